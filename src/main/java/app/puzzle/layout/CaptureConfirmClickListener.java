package app.puzzle.layout;

import android.app.Activity;
import android.view.View;

import com.raldator.jigsawtwo.imagepicker.activity.CaptureConfirmActivity;

/**
 * 确认后返回 RESULT_OK 并关闭页面
 *
 */
public class CaptureConfirmClickListener implements View.OnClickListener {
    public final CaptureConfirmActivity activity;
    public CaptureConfirmClickListener(CaptureConfirmActivity captureConfirmActivity) {
        this.activity = captureConfirmActivity;
    }
    @Override
    public void onClick(View view) {
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
