/*
 * Crop screen for a picked image. start passes the source path, the output path and the caller's
 * request code. onCreate wires confirm and cancel listeners that receive this activity, and when
 * the source path is non-empty it runs ComputeSampleSizeTask on it. computeInSampleSize returns
 * the power-of-two downscale factor that keeps both sides of the decoded bitmap at 2048 pixels or
 * less.
 */
package com.raldator.jigsawtwo.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raldator.jigsawtwo.R;
import com.raldator.jigsawtwo.imagepicker.widget.ClipImageLayout;

import app.puzzle.layout.ComputeSampleSizeTask;
import app.puzzle.layout.CropCancelClickListener;
import app.puzzle.layout.CropConfirmClickListener;

public class CropImageActivity extends BasePickerActivity {
    public View confirmView;
    public View cancelView;
    public ClipImageLayout clipLayout;
    public int orientation;
    public String originPath;
    public String path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_image_j2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmView = findViewById(R.id.confirm);
        cancelView = findViewById(R.id.cancel);
        clipLayout = findViewById(R.id.clip_layout);

        originPath = getIntent().getStringExtra("param_origin_path");
        path = getIntent().getStringExtra("param_path");
        cancelView.setOnClickListener(new CropCancelClickListener(this));
        confirmView.setOnClickListener(new CropConfirmClickListener(this));

        this.orientation = 0;
        // A null or empty source path starts no task.
        if (!TextUtils.isEmpty(originPath)) {
            new ComputeSampleSizeTask(this, originPath).execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void start(Activity activity, String originPath, int requestCode, String path) {
        Intent intent = new Intent();
        intent.putExtra("param_origin_path", originPath);
        intent.putExtra("param_path", path);
        intent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static int computeInSampleSize(CropImageActivity cropImageActivity, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image bounds, so no pixel memory is allocated for this check.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Bounds that cannot be read, such as those of a missing file, give a fixed factor of 4.
        if (options.outHeight <= 0 || options.outWidth <= 0) {
            return 4;
        }
        int inSampleSize = 1;
        // Doubles until both sides fit: 5000x3000 steps through 1, 2 and 4, ending at 1250x750.
        // Because of integer division, a width of 4096 stops at 2, since 2048 is not above 2048.
        while (options.outHeight / inSampleSize > 2048 || options.outWidth / inSampleSize > 2048) {
            inSampleSize <<= 1;
        }
        return inSampleSize;
    }
}
