/*
 * Retake control of the capture-confirm screen: it finishes with the custom result code 5 rather
 * than OK or CANCELED, so the caller has to check for 5 explicitly.
 */
package app.puzzle.layout;

import android.view.View;

import com.raldator.jigsawtwo.imagepicker.activity.CaptureConfirmActivity;

/**
 * Retake: result 5 makes CaptureTempActivity start the camera again.
 */
public class ResetCaptureClickListener implements View.OnClickListener {
    public final CaptureConfirmActivity activity;

    public ResetCaptureClickListener(CaptureConfirmActivity captureConfirmActivity) {
        this.activity = captureConfirmActivity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(5);
        activity.finish();
    }
}
