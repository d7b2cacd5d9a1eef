package app.puzzle.layout;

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
        // -1 is Activity.RESULT_OK. It is set before finish so the caller receives it.
        activity.setResult(-1);
        activity.finish();
    }
}
