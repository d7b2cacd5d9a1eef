package com.raldator.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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

    /** The requester asks for what is missing and hands on once the user grants it. */
    @Test
    public void requesterAsksThenOpensOnGrant() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] calls = new int[1];
        launcher.requester.requestPermissions(launcher, "", "", storage, () -> calls[0]++);
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertArrayEquals(storage, request.requestedPermissions);
        launcher.onRequestPermissionsResult(request.requestCode, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, calls[0]);

        launcher.requester.requestPermissions(launcher, "", "", storage, () -> calls[0]++);
        request = shadowOf(launcher).getLastRequestedPermission();
        shadowOf(launcher.getApplication()).grantPermissions(storage);
        launcher.onRequestPermissionsResult(request.requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, calls[0]);
        launcher.requester.requestPermissions(launcher, "", "", storage, () -> calls[0]++);
        assertEquals(2, calls[0]);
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
