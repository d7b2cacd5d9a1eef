/*
 * Static helpers: a click debounce built on a shared last-click time, and sizing a view to the
 * notch height reported by NotchManager.
 */
package fruit.card;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.notch.NotchManager;

 public class StatusBarUtil {

     public static long lastClickTime = 0L;

    /**
     * A call within 500 ms of the last accepted one returns true and keeps the old time; otherwise
     * it stores now. Example: accepted at 1000, then 1400 is fast and 1600 is accepted.
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long delta = Math.abs(currentTime - lastClickTime);
        if (delta < 500L) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    // 将 View 高度设为刘海区域底部，无刘海时为 20dp
    public static void adjustStatusBarHeight(Activity activity, final View targetView) {
        // The activity is attached to the manager before its notch info is requested.
        NotchManager.getInstance().attach(activity);
        NotchManager.getInstance().getNotchInfo(activity, (insets) -> {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            if (insets.hasNotch && insets.notchRects.size() > 0) {
                layoutParams.height = insets.notchRects.get(0).bottom;
            } else {
                // 20 dp converted to pixels and rounded to nearest; at density 3 this is 60 px.
                layoutParams.height = (int) (20 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            }
            targetView.setLayoutParams(layoutParams);
        });
    }
}
