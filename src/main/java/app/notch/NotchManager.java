/*
 * Singleton helper for display cutouts: attach lets a window draw under a short-edge cutout, and
 * getNotchInfo reports the cutout's rectangles through a callback. Below API 28 attach changes
 * nothing, and getNotchInfo still calls back, with an empty NotchInfo.
 */
package app.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

/**
 * Reads the display cutout (API 28+) of an activity's window; a window without one reports no
 * notch.
 */
public class NotchManager {
    private static final NotchManager INSTANCE = new NotchManager();

    public static NotchManager getInstance() {
        return INSTANCE;
    }

    /** Lets the activity's content extend into the cutout area. */
    public void attach(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Short-edge mode lets content reach into a cutout on the screen's short edges; the
            // change applies only once the attributes are set back on the window.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Reports the cutout once the decor view is laid out. */
    public void getNotchInfo(Activity activity, NotchScreen.NotchCallback callback) {
        View decor = activity.getWindow().getDecorView();
        // Posting defers the read until the decor view has been attached and laid out, because
        // root window insets are null before that; the callback then runs on the main thread.
        decor.post(() -> {
            NotchScreen.NotchInfo info = new NotchScreen.NotchInfo();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && decor.getRootWindowInsets() != null) {
                DisplayCutout cutout = decor.getRootWindowInsets().getDisplayCutout();
                if (cutout != null) {
                    info.notchRects.addAll(cutout.getBoundingRects());
                    // A cutout that reports no bounding rects still counts as no notch.
                    info.hasNotch = !info.notchRects.isEmpty();
                }
            }
            callback.onResult(info);
        });
    }
}
