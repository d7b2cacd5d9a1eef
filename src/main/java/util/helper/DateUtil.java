/*
 * Static helpers that send a Umeng analytics event, format epoch-millisecond times in the default
 * time zone, pad one-digit strings, and add a press-scale effect to views. Each formatting call
 * builds its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package util.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {


    public static void trackEvent(Context context, String label) {
        // A null label sends nothing. Otherwise the label is sent as both the event id and its
        // value.
        if (label == null) {
            return;
        }

        MobclickAgent.onEvent(context, label, label);
    }

    public static String formatDate(long date) {
        // The result depends on the device time zone. Example: 0 ms gives 1970-01-01 in UTC.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
    }
    public static String formatChineseDate(long date) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(date));
    }

    public static String format(long date, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(date));
    }

    public static String formatTime(long date) {
        return new SimpleDateFormat("HH:mm").format(new Date(date));
    }

    /**
     * The hour is formatted as text and then parsed, giving 0 to 23.
     */
    public static int getHour(long date) {
        return Integer.parseInt(new SimpleDateFormat("HH").format(new Date(date)));
    }

    public static int getMinute(long date) {
        return Integer.parseInt(new SimpleDateFormat("mm").format(new Date(date)));
    }

    public static int getSecond(long date) {
        return Integer.parseInt(new SimpleDateFormat("ss").format(new Date(date)));
    }

    /**
     * Example: midnight on 1970-01-01 formats as 19700101000000.
     */
    public static String formatCompactDateTime(long date) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(date));
    }
    public static String padTwoDigits(String str) {
        // Only a one-character string gets a leading zero: "7" becomes "07", while "12" is
        // returned unchanged. A null string throws.
        return str.length() == 1 ? "0" + str : str;
    }

    /**
     * Shrinks the view to 92% on press and restores it on release or cancel. Returning false
     * leaves the touch unconsumed, so click handling still runs.
     */
    public static void addPressFeedback(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Other actions, such as a move, leave the scale as it is.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }

}
