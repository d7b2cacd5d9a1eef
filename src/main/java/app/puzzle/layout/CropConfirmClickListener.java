/*
 * Confirm control of the crop screen; after one click the activity always finishes, whichever way
 * the write went.
 */
package app.puzzle.layout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.raldator.jigsawtwo.imagepicker.activity.CropImageActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the framed square to the crop screen's output path as a JPEG and returns RESULT_OK.
 */
public class CropConfirmClickListener implements View.OnClickListener {
    public final CropImageActivity activity;

    public CropConfirmClickListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public void onClick(View view) {
        // try-with-resources closes the stream on both paths; opening it creates or truncates the
        // file at activity.path.
        try (FileOutputStream out = new FileOutputStream(activity.path)) {
            activity.clipLayout.clip().compress(Bitmap.CompressFormat.JPEG, 90, out);
            activity.setResult(Activity.RESULT_OK);
        } catch (IOException e) {
            e.printStackTrace();
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
