/*
 * Runs on the UI thread after a save. It closes the ShareUtils dialog, then shares the activity's
 * saved file: through shareImageToWechat when shareType is 0, and through shareToTimeline for any
 * other value.
 */
package app.muse.share;

import com.raldator.muse.ui.MuseFinishActivity;

public class ShareResultRunnable implements Runnable {
    public final MuseFinishActivity.SaveResultCallback callback;

    public ShareResultRunnable(MuseFinishActivity.SaveResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ShareUtils.dismissDialog();
        if (this.callback.shareType == 0) {
            ShareUtils.shareImageToWechat(this.callback.activity, this.callback.activity.filePath);
        } else {
            ShareUtils.shareToTimeline(this.callback.activity, this.callback.activity.filePath);
        }
    }
}
