/*
 * Covers the host launcher, its permission requester and the shared openEntry helper that the
 * module tests use to reach their screens. The launcher fills ll_entries with one button per
 * module. openEntry taps the button whose text matches a string resource and returns the intent
 * that tap started. answer feeds permission results back the way the system delivers them, so the
 * requester's callback can be counted.
 */
package com.raldator.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
        // Prints the labels for a readable run log, then asserts that exactly seven entries exist.
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        LinearLayout entries = activity.findViewById(R.id.ll_entries);
        System.out.println("Launcher shows " + entries.getChildCount() + " module entries:");
        for (int i = 0; i < entries.getChildCount(); i++) {
            System.out.println("  [" + ((Button) entries.getChildAt(i)).getText() + "]");
        }
        assertEquals(7, entries.getChildCount());
    }

    /** The requester asks for what is missing and hands on once the user grants it, not when denied or interrupted. */
    @Test
    public void requesterAsksThenOpensOnGrant() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A one-element array serves as a counter the lambda can change.
        int[] calls = new int[1];
        // Both permissions are requested together. A denied answer and an interrupted one, with
        // null data, must each leave the callback unrun.
        launcher.requester.requestPermissions(launcher, "", "", storage, () -> calls[0]++);
        assertArrayEquals(storage, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        answer(launcher, storage, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertEquals(0, calls[0]);
        launcher.requester.requestPermissions(launcher, "", "", storage, () -> calls[0]++);
        answer(launcher, null);
        assertEquals(0, calls[0]);

        launcher.requester.requestPermissions(launcher, "", "", storage, () -> calls[0]++);
        // Granting in the shadow application as well as answering makes both permissions held
        // afterwards. The grant answer runs the callback once, and the next request, with nothing
        // missing, runs it at once with no new system request.
        shadowOf(launcher.getApplication()).grantPermissions(storage);
        answer(launcher, storage, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, calls[0]);
        launcher.requester.requestPermissions(launcher, "", "", storage, () -> calls[0]++);
        assertEquals(2, calls[0]);
    }

    /** Answers the pending permission request as the system does; without names it was interrupted (empty arrays). */
    private static void answer(LauncherActivity launcher, String[] names, int... results) {
        // The two extras carry the requested names and the matching results; null data stands for
        // an interrupted request.
        Intent data = names == null ? null : new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Pops the pending permission request so its intent can be matched, then returns RESULT_OK
        // with the answer.
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** Opens the launcher, taps the entry with that label and returns the intent it starts. */
    public static Intent openEntry(int label) {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        LinearLayout entries = launcher.findViewById(R.id.ll_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button button = (Button) entries.getChildAt(i);
            // Every button whose text equals the resource string is clicked. If none matches,
            // nothing is started and getNextStartedActivity returns null.
            if (button.getText().toString().equals(launcher.getString(label))) {
                button.performClick();
            }
        }
        return shadowOf(launcher).getNextStartedActivity();
    }
}
