/*
 * Supplies its layout resource to the base class. In initView it shows or hides the security
 * notice, based on a check of the activity's package name against the given string.
 */
package com.raldator.who_is_undercover.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.security.SecurityVerify;
import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.base.BaseWhoIsUndercoverConstraintLayout;

/**
 * The entry's view when the security check refuses: it shows the security notice.
 */
public class WhoIsUndercoverView extends BaseWhoIsUndercoverConstraintLayout {

    public WhoIsUndercoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.view_who_is_undercover_undercover;
    }

    public void initView(Activity activity, String security) {
        // Visibility is set only here, so it reflects the check made in the latest initView call.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), security) ? View.GONE : View.VISIBLE);
    }
}
