/*
 * Sets up an edge-to-edge status bar.
 */
package app.window.style;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class WindowStyleHelper {
    /** A transparent status bar with the content laid out behind it. */
    public static void applyStyle(Window window) {
        // Replaces every existing system UI visibility flag rather than adding to them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
