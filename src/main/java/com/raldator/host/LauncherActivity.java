/*
 * Builds its button list in code. initBaseView first installs a GlideImageLoader in
 * ImageLoaderHolder, then adds one button per module, so screens opened later find a loader. The
 * two entries that take a requester share this activity's single HostPermissionRequester.
 */
package com.raldator.host;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldator.clock_in.TargetListActivity;
import com.raldator.draveno.ui.DraveNoActivity;
import com.raldator.earlyedu_kc_fruit.ui.EarlyEduKCFruitActivity;
import com.raldator.jigsawtwo.imagepicker.activity.CaptureTempActivity;
import com.raldator.jigsawtwo.imagepicker.activity.PhotoPickerActivity;
import com.raldator.muse.ui.MuseStartActivity;
import com.raldator.who_is_undercover.WhoIsUndercoverActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.io.File;

import app.puzzle.layout.GlideImageLoader;
import app.puzzle.layout.ImageLoaderHolder;

/**
 * The host's part: one button per module entry, each opening it through its static start with an
 * empty security string (no key exists).
 */
public class LauncherActivity extends BFYBaseActivity {
    /**
     * One instance, shared by every entry that needs permissions.
     */
    public final HostPermissionRequester requester = new HostPermissionRequester();
    private LinearLayout entries;

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        entries = findViewById(R.id.ll_entries);
        // Has to be set before any picker screen opens, because the preview pager casts the held
        // loader to GlideImageLoader.
        ImageLoaderHolder.getInstance().imageLoader = new GlideImageLoader(this);
        addEntry(R.string.entry_fruit, () -> EarlyEduKCFruitActivity.startActivity(this, ""));
        addEntry(R.string.entry_draveno, () -> DraveNoActivity.startActivity(this, "", requester));
        addEntry(R.string.entry_muse, () -> MuseStartActivity.startActivity(this, "", requester));
        addEntry(R.string.entry_clock_in, () -> TargetListActivity.startActivity(this, ""));
        addEntry(R.string.entry_undercover, () -> WhoIsUndercoverActivity.startActivity(this, ""));
        addEntry(R.string.entry_picker_album, () -> startActivity(new Intent(this, PhotoPickerActivity.class)));
        // The camera target is capture.jpg in the external cache directory, so each capture
        // overwrites the same file.
        addEntry(R.string.entry_picker_capture, () -> startActivity(new Intent(this, CaptureTempActivity.class)
                .putExtra("capture_uri", Uri.fromFile(new File(getExternalCacheDir(), "capture.jpg")))));
    }

    @Override
    public void initAnylayerShow() {
    }

    /**
     * Buttons are appended to ll_entries in call order; start runs on each click, not when the
     * button is added.
     */
    private void addEntry(int label, Runnable start) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> start.run());
        entries.addView(button);
    }
}
