package com.raldator.clock_in;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * Shows the saved target and how many days it has been kept.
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
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), security) ? View.GONE : View.VISIBLE);

        TextView targetView = findViewById(R.id.tv_focus_target_clock_in);
        targetView.setText(PreferenceUtil.getString("target", ""));
        TextView daysView = findViewById(R.id.tv_focus_days_clock_in);
        daysView.setText(getString(R.string.focus_days_clock_in, PreferenceUtil.getInt("focusDays", 0)));
        findViewById(R.id.iv_focus_back_clock_in).setOnClickListener(v -> finish());
    }
}
