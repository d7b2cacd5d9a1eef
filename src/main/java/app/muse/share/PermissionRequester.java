package app.muse.share;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {
    /**
     * Implementations request the permissions in permissions for activity and report a grant through
     * grantCallback.
     */
    void requestPermissions(BFYBaseActivity activity, String key, String reason, String[] permissions, GrantCallback grantCallback);
}
