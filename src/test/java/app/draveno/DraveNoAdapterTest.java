/*
 * Uses Robolectric to check two things. It checks the view type and holder class DraveNoAdapter
 * picks for each of seven positions. It also checks ViewUtils.numberToChinese on values covering
 * zero, tens, missing digits and four digits.
 */
package app.draveno;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DraveNoAdapterTest {

    @Test
    public void viewTypesAndLayoutsOverPositions() {
        DraveNoAdapter adapter = new DraveNoAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Collections.nCopies(7, new NoteItem())));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int[] types = {0, 1, 2, 1, 4, 1, 0};
        Class<?>[] holders = {DraveNoAdapter.FirstItemViewHolder.class, DraveNoAdapter.SecondItemViewHolder.class,
                DraveNoAdapter.ThirdItemViewHolder.class};
        // Maps each position to a holder. Types 0, 1, 2 and 4 map to the first, second, third and
        // third holder.
        int[] layouts = {0, 1, 2, 1, 2, 1, 0};
        for (int position = 0; position < 7; position++) {
            int type = adapter.getItemViewType(position);
            assertEquals(types[position], type);
            assertEquals(holders[layouts[position]], adapter.onCreateViewHolder(parent, type).getClass());
        }
    }

    @Test
    public void numberToChinese() {
        int[] numbers = {0, 10, 12, 105, 300, 1010, 1234};
        // 1010 needs one 零 for the missing hundreds, and 10 alone is written 十, with no leading 一.
        String[] words = {"零", "十", "十二", "一百零五", "三百", "一千零一十", "一千二百三十四"};
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(words[i], ViewUtils.numberToChinese(numbers[i]));
        }
    }
}
