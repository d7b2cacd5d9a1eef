/*
 * One-method contract taking an activity, key, reason text, permission names and a
 * SuccessCallback.
 */
package app.draveno;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface AdLoader {
    void loadAd(BFYBaseActivity activity, String key, String reason, String[] permissions, SuccessCallback callback);
}
