package app.muse.share;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {
    /**
     * Implementations request the permissions in strArr for activity and report a grant through
     * grantCallback.
     */
    void requestPermissions(BFYBaseActivity activity, String str, String str2, String[] strArr, GrantCallback grantCallback);
}
