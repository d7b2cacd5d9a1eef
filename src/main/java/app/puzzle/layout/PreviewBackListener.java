/*
 * Click handler that makes a view act like the back key by calling the preview activity's
 * onBackPressed.
 */
package app.puzzle.layout;

import android.view.View;

import com.raldator.jigsawtwo.imagepicker.activity.PickerPreviewActivity;

public class PreviewBackListener implements View.OnClickListener {
    public final PickerPreviewActivity activity;

    public PreviewBackListener(PickerPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
