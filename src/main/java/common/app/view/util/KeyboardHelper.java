/*
 * A static helper for touch events. It tests a down event's raw screen position against each
 * view's visible rectangle and, when no rectangle contains it, dismisses the keyboard for the
 * focused view.
 */
package common.app.view.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class KeyboardHelper {

    /**
     * A touch that starts outside every one of the views hides the soft keyboard and clears the focus.
     */
    public static void hideKeyboardOnTouch(Activity activity, MotionEvent ev, List<View> views) {
        // Only the start of a gesture counts, so moves and lifts never hide the keyboard.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        Rect rect = new Rect();
        for (View view : views) {
            // A view with no visible part returns false here and so never keeps the keyboard open.
            if (view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return;
            }
        }
        View focus = activity.getWindow().getDecorView().findFocus();
        // With nothing focused there is no window token to use, so nothing happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }
    }
}
