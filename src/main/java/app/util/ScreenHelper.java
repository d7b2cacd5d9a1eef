/*
 * Reads the width from the system's display metrics, not from any activity window.
 */
package app.util;

import android.content.res.Resources;

public class ScreenHelper {
    /** Screen width in px. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
