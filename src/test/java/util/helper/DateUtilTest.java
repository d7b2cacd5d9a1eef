/*
 * Runs under Robolectric and checks two helpers against fixed inputs: DateUtil's formats for one
 * local moment, and the height ViewHeightHelper gives a bar view. The height test expects a 10 dp
 * fallback when no notch is known, then the notch rect's pixel height once a notch is applied.
 */
package util.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.layout.ViewHeightHelper;
import app.notch.NotchScreen;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void formatsAndPads() {
        Calendar calendar = Calendar.getInstance();
        // MARCH is month index 2, so it prints as 03; the milliseconds are left from the current
        // time, but no pattern here shows them.
        calendar.set(2024, Calendar.MARCH, 7, 14, 5, 9);
        long millis = calendar.getTimeInMillis();
        assertEquals("2024.03.07", DateUtil.format(millis, "yyyy.MM.dd"));
        assertEquals("2024-03-07", DateUtil.formatDate(millis));
        assertEquals("2024年03月07日", DateUtil.formatChineseDate(millis));
        assertEquals("14:05", DateUtil.formatTime(millis));
        assertEquals(14, DateUtil.getHour(millis));
        assertEquals("20240307140509", DateUtil.formatCompactDateTime(millis));
        assertEquals("07", DateUtil.padTwoDigits("7"));
        // A string that is already two or more characters long comes back unchanged.
        assertEquals("123", DateUtil.padTwoDigits("123"));
    }

    @Test
    public void viewHeightFollowsNotchOrTenDp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View bar = new View(activity);
        activity.setContentView(bar, new FrameLayout.LayoutParams(10, 1));
        ViewHeightHelper.attachHeightListener(activity, bar);
        // Drains pending main-looper tasks so that any queued layout or listener work runs before
        // the height is read.
        ShadowLooper.idleMainLooper();
        int tenDp = (int) (10.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        assertEquals(tenDp, bar.getLayoutParams().height);

        NotchScreen.NotchInfo notch = new NotchScreen.NotchInfo();
        notch.hasNotch = true;
        notch.notchRects.add(new Rect(0, 0, 100, 80));
        ViewHeightHelper.applyHeight(bar, notch);
        // Rect (0, 0, 100, 80) is 80 px tall, and that figure is expected as is, with no dp
        // conversion.
        assertEquals(80, bar.getLayoutParams().height);
    }
}
