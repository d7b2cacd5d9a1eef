/*
 * Cancel control of the crop screen: it finishes the crop activity with RESULT_CANCELED and writes
 * nothing to the output path.
 */
package app.puzzle.layout;

import android.app.Activity;
import android.view.View;

import com.raldator.jigsawtwo.imagepicker.activity.CropImageActivity;

public class CropCancelClickListener implements View.OnClickListener {
    public final CropImageActivity activity;

    public CropCancelClickListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
