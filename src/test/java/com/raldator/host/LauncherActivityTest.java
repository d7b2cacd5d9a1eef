package com.raldator.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /** The start: opens the launcher and prints its buttons. */
    @Test
    public void start() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        LinearLayout entries = activity.findViewById(R.id.ll_entries);
        System.out.println("Launcher shows " + entries.getChildCount() + " module entries:");
        for (int i = 0; i < entries.getChildCount(); i++) {
            System.out.println("  [" + ((Button) entries.getChildAt(i)).getText() + "]");
        }
        assertEquals(7, entries.getChildCount());
    }

    /** Opens the launcher, taps the entry with that label and returns the intent it starts. */
    public static Intent openEntry(int label) {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        LinearLayout entries = launcher.findViewById(R.id.ll_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button button = (Button) entries.getChildAt(i);
            if (button.getText().toString().equals(launcher.getString(label))) {
                button.performClick();
            }
        }
        return shadowOf(launcher).getNextStartedActivity();
    }
}
