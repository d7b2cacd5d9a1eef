/*
 * Status bar helpers that take the window directly.
 */
package app.ui.bar.util;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class BarStyleHelper {
    /** Dark status bar icons when dark is true, light ones otherwise. */
    public static void setBarMode(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; the other visibility flags already on
        // the decor view are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A black status bar. */
    public static void applyBarStyle(Window window) {
        window.setStatusBarColor(Color.BLACK);
    }
}
