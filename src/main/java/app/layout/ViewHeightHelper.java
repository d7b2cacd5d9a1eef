/*
 * Sizes a status-bar placeholder view from the device's notch info, and offers a 500 ms click
 * debounce that keeps its own timestamp.
 */
package app.layout;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.notch.NotchManager;
import app.notch.NotchScreen;

public class ViewHeightHelper {
    public static long lastClickTime;
    public static int counter = 0;
    public static long pendingTime = 0;

    public synchronized static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * The activity is attached to NotchManager before notch info is requested; the height is then
     * set in the result callback.
     */
    public static void attachHeightListener(Activity activity, final View statusBarTv) {
        NotchManager.getInstance().attach(activity);
        NotchManager.getInstance().getNotchInfo(activity, result -> applyHeight(statusBarTv, result));
    }

    // Height of the first notch, or 10dp when there is none
    public static void applyHeight(final View statusBarTv, NotchScreen.NotchInfo result) {
        ViewGroup.LayoutParams params = statusBarTv.getLayoutParams();
        // A notch flag with an empty rect list also falls back to 10dp. Otherwise the first rect's
        // bottom edge, in pixels, becomes the height; the fallback is 30px at density 3.
        if (result.hasNotch && result.notchRects.size() > 0) {
            params.height = result.notchRects.get(0).bottom;
        } else {
            final float scale = Resources.getSystem().getDisplayMetrics().density;
            params.height = (int) (10.0f * scale + 0.5f);
        }
        statusBarTv.setLayoutParams(params);
    }
}
