/*
 * Clock-in screen whose state lives in PreferenceUtil keys. target is only read here, focusDays
 * counts clock-ins, and lastClockInDay holds the formatted date of the latest clock-in. launch
 * passes the security string, and initBaseView checks it against the package name.
 */
package com.raldator.clock_in;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import util.helper.DateUtil;

/**
 * Shows the saved target and how many days it has been kept, and clocks in once a day.
 */
public class FocusActivity extends BFYBaseActivity {

    @Override
    public void onPrepareCreate() {

    }

    public static void launch(Context context, String security) {
        Intent intent = new Intent(context, FocusActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_focus_clock_in;
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        String security = getIntent().getStringExtra("security");
        // A failed check shows tvSecurity and a passing check hides it; the rest of the screen
        // works either way.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), security) ? View.GONE : View.VISIBLE);

        TextView targetView = findViewById(R.id.tv_focus_target_clock_in);
        targetView.setText(PreferenceUtil.getString("target", ""));
        TextView daysView = findViewById(R.id.tv_focus_days_clock_in);
        daysView.setText(getString(R.string.focus_days_clock_in, PreferenceUtil.getInt("focusDays", 0)));
        // One clock-in a calendar day: the day of the last one is kept beside focusDays.
        findViewById(R.id.tv_focus_check_in_clock_in).setOnClickListener(v -> {
            // Days are compared as formatted strings, so two taps on the same date add 1 and a tap
            // on the next date adds another.
            String today = DateUtil.formatDate(System.currentTimeMillis());
            if (!today.equals(PreferenceUtil.getString("lastClockInDay", ""))) {
                PreferenceUtil.put("lastClockInDay", today);
                int days = PreferenceUtil.getInt("focusDays", 0) + 1;
                PreferenceUtil.put("focusDays", days);
                // Shows the value just stored rather than reading it back.
                daysView.setText(getString(R.string.focus_days_clock_in, days));
            }
        });
        findViewById(R.id.iv_focus_back_clock_in).setOnClickListener(v -> finish());
    }
}
