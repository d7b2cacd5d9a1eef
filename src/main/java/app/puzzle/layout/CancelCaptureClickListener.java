/*
 * Cancel control of the capture-confirm screen: it ends that activity with RESULT_CANCELED, so the
 * activity that started it for a result sees the capture as dropped.
 */
package app.puzzle.layout;

import android.app.Activity;
import android.view.View;

import com.raldator.jigsawtwo.imagepicker.activity.CaptureConfirmActivity;

public class CancelCaptureClickListener implements View.OnClickListener {
    public final CaptureConfirmActivity activity;

    public CancelCaptureClickListener(CaptureConfirmActivity captureConfirmActivity) {
        this.activity = captureConfirmActivity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
