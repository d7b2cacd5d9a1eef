/*
 * Result types for NotchManager: NotchInfo starts with hasNotch false and an empty, mutable rect
 * list, and NotchCallback receives it.
 */
package app.notch;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class NotchScreen {

    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }

    public interface NotchCallback {
        void onResult(NotchInfo result);
    }
}
