/*
 * Shared UI helpers: paired background resource arrays, a 500 ms tap debounce, dp-to-pixel
 * conversion, Chinese numerals for one- to four-digit numbers, and a press-scale touch effect. All
 * members are static; isRapidTap updates lastTapTime under the class lock.
 */
package app.draveno;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;

import com.raldator.draveno.ui.R;

public class ViewUtils {
    /**
     * Parallel to correspondingIds: entry i here pairs with entry i there, so both arrays must
     * keep the same length and order.
     */
    public static int[] backgroundIds = {
            R.mipmap.bg_tree_hole_one,
            R.mipmap.bg_tree_hole_two,
            R.mipmap.bg_tree_hole_three,
            R.mipmap.bg_tree_hole_four,
            R.mipmap.bg_tree_hole_five,
            R.mipmap.bg_tree_hole_six,
            R.mipmap.bg_tree_hole_seven
    };
    public static int[] correspondingIds = {
            R.mipmap.bg_tree_hole_one_correspond,
            R.mipmap.bg_tree_hole_two_correspond,
            R.mipmap.bg_tree_hole_three_correspond,
            R.mipmap.bg_tree_hole_four_correspond,
            R.mipmap.bg_tree_hole_five_correspond,
            R.mipmap.bg_tree_hole_six_correspond,
            R.mipmap.bg_tree_hole_seven_correspond,
    };
    public static long lastTapTime;

    /**
     * Only accepted taps move lastTapTime, so taps every 300 ms go: 0 accepted, 300 rejected, 600
     * accepted. abs() also rejects a tap when the clock steps back by less than 500 ms.
     */
    public synchronized static boolean isRapidTap() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastTapTime) < 500) {
            return true;
        }
        lastTapTime = currentTime;
        return false;
    }

    public static int dpToPx(float dp) {
        // Uses the system display density rather than a Context's. The added 0.5 rounds to nearest
        // before truncation; e.g. density 3 turns 8dp into 24.5, which truncates to 24.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // 将数字转换为中文的方法
    public static String numberToChinese(int num) {
        // Works from the decimal digit count: first the leading digit plus its unit word, then the
        // rest according to length. E.g. 20 gives 二十, 105 gives 一百零五, and 1234 recurses on 234 to
        // give 一千二百三十四.
        String str = String.valueOf(num);
        int len = str.length();

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (len > 1) {
            // num divided by 10^(len-1) is the leading digit. Passing len as units drops a leading
            // 1 only for two-digit numbers, so 12 reads 十二.
            builder.append(digitToChinese(num / (int) Math.pow(10, len - 1), len));
            switch (len) {
                case 2:
                    builder.append("十");
                    break;
                case 3:
                    builder.append("百");
                    break;
                case 4:
                    builder.append("千");
                    break;
                default:
                    break;
            }
            // Round values such as 300 stop here, with no trailing digits.
            if (num % (int) (Math.pow(10, len - 1)) == 0) {
                return builder.toString();
            }
        }
        // Zero has one digit and becomes 零.
        if (len == 1) {
            builder.append(digitToChinese(num, 1));
        }
        if (len == 2) {
            builder.append(digitToChinese(num % 10, 0));
        }
        if (len == 3) {
            int tmp = num % 100;
            // A zero tens digit inserts 零, as in 105; otherwise, e.g. 315 becomes 三百一十五.
            if (tmp < 10) {
                builder.append("零").append(digitToChinese(tmp, 3));
            } else {
                builder.append(digitToChinese(tmp / 10, 3))
                        .append("十").append(digitToChinese(num % 10, 0));
            }

        }
        if (len == 4) {
            int tmp = num % 1000;
            if (tmp < 10) {
                builder.append("零").append(digitToChinese(tmp, 3));
            } else {
                // 1050 gives 一千零五十; the trailing 0 vanishes because units 0 maps digit 0 to an
                // empty string.
                if (tmp < 100) {
                    builder.append("零").append(digitToChinese(tmp / 10, 3))
                            .append("十").append(digitToChinese(num % 10, 0));
                } else {
                    builder.append(numberToChinese(tmp));
                }
            }
        }
        return builder.toString();
    }


    // 将数字转换为中文的方法
    public static String digitToChinese(int digit, int units) {
        // units matters only for 0 and 1: 0 becomes 零 when units is 1 and empty otherwise, and 1
        // becomes empty when units is 2. Values outside 0–9 give an empty string.
        switch (digit) {
            case 0:
                if (units == 1) {
                    return "零";
                } else {
                    return "";
                }
            case 1:
                if (units == 2) {
                    return "";
                } else {
                    return "一";
                }
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            default:
                return "";
        }
    }

    /**
     * Shrinks the view to 92% on press and restores it on release or cancel, each over 50 ms.
     * Returning false leaves the event to the view's own click handling.
     */
    public static void addPressFeedback(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP://抬起
                    case MotionEvent.ACTION_CANCEL://取消
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }
}
