/*
 * Listens to preview animations: it hides the header when one starts and clears the activity's
 * animating flag when it ends.
 */
package app.puzzle.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.raldator.jigsawtwo.imagepicker.activity.PickerPreviewActivity;

/**
 * 预览页动画监听
 */
public class PreviewAnimatorListener extends AnimatorListenerAdapter {
    public final PickerPreviewActivity activity;
    public PreviewAnimatorListener(PickerPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        // A header that is already hidden is left alone. Nothing here shows the header again.
        if (activity.headerView.getVisibility() == View.VISIBLE) {
            activity.headerView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the flag is cleared in both cases.
        PickerPreviewActivity.setAnimating(activity, false);
    }
}
