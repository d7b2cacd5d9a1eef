/*
 * Shows a just-captured photo so the user can keep it, retake it or drop it. start launches this
 * screen with request code 123 and the photo's uri. onCreate adds a centre-cropped image above the
 * operation bar, loads the uri through the shared image loader and hands this activity to the
 * three button listeners. Its caller, CaptureTempActivity, returns success on RESULT_OK for code
 * 123, cancels on RESULT_CANCELED and treats result code 5 as a retake.
 */
package com.raldator.jigsawtwo.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldator.jigsawtwo.R;

import app.puzzle.layout.CancelCaptureClickListener;
import app.puzzle.layout.CaptureConfirmClickListener;
import app.puzzle.layout.GlideImageLoader;
import app.puzzle.layout.ImageLoaderHolder;
import app.puzzle.layout.ResetCaptureClickListener;

public class CaptureConfirmActivity extends BasePickerActivity {
    public Uri imageUri;
    public RelativeLayout container;
    public ImageView cancelButton;
    public ImageView confirmButton;
    public ImageView resetButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_confirm_j2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        imageUri = intent.getParcelableExtra("uri");
        container = findViewById(R.id.captureContainer);

        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        resetButton = findViewById(R.id.reset);

        RelativeLayout.LayoutParams
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Keeps the image above the operation bar rather than under the buttons.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.operation_container);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image view is built in code, so the layout only supplies the container.
        container.addView(imageView, layoutParams);
        ((GlideImageLoader) ImageLoaderHolder.getInstance().imageLoader).displayImage(imageView, imageUri);

        resetButton.setOnClickListener(new ResetCaptureClickListener(this));
        cancelButton.setOnClickListener(new CancelCaptureClickListener(this));
        confirmButton.setOnClickListener(new CaptureConfirmClickListener(this));
    }

    public static void start(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.setClass(activity, CaptureConfirmActivity.class);
        intent.putExtra("uri", uri);
        // CaptureTempActivity matches 123 in onActivityResult and then finishes the whole capture
        // with success.
        activity.startActivityForResult(intent, 123);
    }
}
