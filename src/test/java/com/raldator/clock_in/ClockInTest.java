/*
 * Drives the clock-in module from the launcher entry. A first visit lands on the target list,
 * where one chosen title is stored in preferences before the focus page opens. When hadTarget is
 * set, the launcher goes straight to the focus page, which counts at most one clock-in per
 * calendar day. The tests share state only through PreferenceUtil and StatusBarUtil.lastClickTime,
 * so freshStart sets both up before every test.
 */
package com.raldator.clock_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.host.LauncherActivityTest;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import fruit.card.StatusBarUtil;
import util.helper.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    @Before
    public void freshStart() {
        // Robolectric gives each test a new application, so PreferenceUtil must be bound again
        // before any put or get; zeroing lastClickTime keeps an earlier tap from landing inside
        // the 500 ms throttle.
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        StatusBarUtil.lastClickTime = 0;
    }

    /** Opens the launcher, taps the clock-in entry and returns the intent it starts. */
    private static Intent fromLauncher() {
        return LauncherActivityTest.openEntry(R.string.entry_clock_in);
    }

    /**
     * The class check proves the launcher chose the list, which it does only while hadTarget is
     * unset. setup runs the whole create-to-resume sequence, and idling the looper lets posted
     * layout finish so rows exist before callers read or tap them.
     */
    private static TargetListActivity openList() {
        Intent intent = fromLauncher();
        assertEquals(TargetListActivity.class.getName(), intent.getComponent().getClassName());
        TargetListActivity list = Robolectric.buildActivity(TargetListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Reads titles from the adapter's data rather than from views, so it covers rows that have not
     * been laid out.
     */
    private static List<String> titles(TargetListActivity list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            titles.add(list.adapter.targets.get(i).title);
        }
        return titles;
    }

    /**
     * Only works for positions already laid out on screen, since findViewHolderForAdapterPosition
     * has no holder for the others; the tests use positions 0 to 2.
     */
    private static View row(TargetListActivity list, int position) {
        RecyclerView rcv = list.findViewById(R.id.rcv_target_list_clock_in);
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chooseTarget() {
        // An empty target and a non-zero focusDays stand for earlier state; choosing a target
        // later must reset focusDays from 5 to 0.
        PreferenceUtil.put("target", "");
        PreferenceUtil.put("focusDays", 5);
        TargetListActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvSecurity).getVisibility());
        List<String> shown = titles(list);
        // The list holds 15 distinct titles, and a second open must give a different order, so
        // titles are arranged anew on each creation.
        assertEquals(15, new HashSet<>(shown).size());
        assertNotEquals(shown, titles(openList()));

        // With nothing selected, next only shows a toast and starts no activity.
        View next = list.findViewById(R.id.tv_target_list_next_clock_in);
        next.performClick();
        assertEquals("请选择一项你的目标！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Selecting row 2 after row 0 must clear row 0, so at most one row is selected; the loop
        // checks positions 0, 1 and 2.
        row(list, 0).performClick();
        ShadowLooper.idleMainLooper();
        row(list, 2).performClick();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, row(list, i).isSelected());
        }
        // The row's item view is itself the TextView holding the title.
        assertEquals(shown.get(2), ((TextView) row(list, 2)).getText().toString());

        // A tap within 500 ms of the last accepted one is ignored.
        StatusBarUtil.lastClickTime = System.currentTimeMillis();
        next.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());

        // With the throttle cleared, the accepted tap stores the chosen title, sets hadTarget,
        // zeroes focusDays, starts FocusActivity and finishes the list.
        StatusBarUtil.lastClickTime = 0;
        next.performClick();
        assertEquals(shown.get(2), PreferenceUtil.getString("target", null));
        assertTrue(PreferenceUtil.getBoolean("hadTarget", false));
        assertEquals(0, PreferenceUtil.getInt("focusDays", -1));
        Intent focus = shadowOf(list).getNextStartedActivity();
        assertEquals(FocusActivity.class.getName(), focus.getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void backClosesList() {
        TargetListActivity list = openList();
        list.findViewById(R.id.iv_target_list_back_clock_in).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void returnVisitSkipsList() {
        PreferenceUtil.put("hadTarget", true);
        // hadTarget alone decides the route; the list is skipped entirely.
        Intent intent = fromLauncher();
        assertEquals(FocusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", intent.getStringExtra("security"));
    }

    @Test
    public void focusPage() {
        // The focus page reads target and focusDays from preferences and renders the day count
        // into its text.
        PreferenceUtil.put("hadTarget", true);
        PreferenceUtil.put("target", "多喝水");
        PreferenceUtil.put("focusDays", 7);
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class, fromLauncher()).setup().get();
        assertEquals(View.VISIBLE, focus.findViewById(R.id.tvSecurity).getVisibility());
        assertEquals("多喝水", ((TextView) focus.findViewById(R.id.tv_focus_target_clock_in)).getText().toString());
        assertEquals("已坚持 7 天", days(focus));
        focus.findViewById(R.id.iv_focus_back_clock_in).performClick();
        assertTrue(focus.isFinishing());
    }

    private static String days(FocusActivity focus) {
        return ((TextView) focus.findViewById(R.id.tv_focus_days_clock_in)).getText().toString();
    }

    @Test
    public void clockInCountsOncePerDay() {
        PreferenceUtil.put("hadTarget", true);
        PreferenceUtil.put("focusDays", 7);
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class, fromLauncher()).setup().get();
        TextView clockIn = focus.findViewById(R.id.tv_focus_check_in_clock_in);
        assertEquals("打卡", clockIn.getText().toString());
        clockIn.performClick();
        assertEquals("已坚持 8 天", days(focus));
        // Back later the same day: the day kept in preferences stops a second count.
        focus = Robolectric.buildActivity(FocusActivity.class, fromLauncher()).setup().get();
        focus.findViewById(R.id.tv_focus_check_in_clock_in).performClick();
        assertEquals("已坚持 8 天", days(focus));
        assertEquals(8, PreferenceUtil.getInt("focusDays", -1));
        PreferenceUtil.put("lastClockInDay", DateUtil.formatDate(System.currentTimeMillis() - 86400000L));
        focus.findViewById(R.id.tv_focus_check_in_clock_in).performClick();
        assertEquals("已坚持 9 天", days(focus));
    }
}
