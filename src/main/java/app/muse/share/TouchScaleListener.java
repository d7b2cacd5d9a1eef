package app.muse.share;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a view to 92% while pressed and restores it on release or cancel, each over 50 ms.
 */
public final class TouchScaleListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Returning false lets clicks still reach the view.
        if (action == MotionEvent.ACTION_DOWN) {
            v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
            return false;
        } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return false;
        } else {
            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
            return false;
        }
    }
}
