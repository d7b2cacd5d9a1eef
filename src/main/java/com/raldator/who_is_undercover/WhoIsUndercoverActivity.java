/*
 * Entry screen that either skips straight to game options or shows its own setup view. It checks
 * the package name against the "security" extra. On a match it opens GameOptionsActivity and
 * finishes. Otherwise it passes the same extra to the layout's WhoIsUndercoverView and wires a
 * back icon that closes the screen.
 */
package com.raldator.who_is_undercover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raldator.security.SecurityVerify;
import com.raldator.who_is_undercover.game.GameOptionsActivity;
import com.raldator.who_is_undercover.ui.WhoIsUndercoverView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public class WhoIsUndercoverActivity extends BFYBaseActivity {


    public WhoIsUndercoverView undercoverView;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_who_is_undercover_undercover;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Both branches read the extra attached by the static startActivity below; if the extra is
        // missing, getStringExtra hands null to the check.
        if (SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            startActivity(new Intent(this, GameOptionsActivity.class));
            finish();
        } else {
            undercoverView = findViewById(R.id.menstruationCalculatorView);
            undercoverView.initView(this, getIntent().getStringExtra("security"));
            findViewById(R.id.iv_poster_back_menstruation_calculator).setOnClickListener(view -> finish());
        }
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Launching through here attaches the "security" extra that initBaseView checks.
     */
    public static void startActivity(Context context, String security) {
        context.startActivity(new Intent(context, WhoIsUndercoverActivity.class).putExtra("security", security));
    }
}
