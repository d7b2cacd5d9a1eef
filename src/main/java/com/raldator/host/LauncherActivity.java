package com.raldator.host;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldator.who_is_undercover.WhoIsUndercoverActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * The host's part: one button per module entry, each opening it through its static start with an
 * empty security string (no key exists).
 */
public class LauncherActivity extends BFYBaseActivity {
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
        addEntry(R.string.entry_undercover, () -> WhoIsUndercoverActivity.startActivity(this, ""));
    }

    @Override
    public void initAnylayerShow() {
    }

    private void addEntry(int label, Runnable start) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> start.run());
        entries.addView(button);
    }
}
