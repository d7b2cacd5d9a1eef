/*
 * Handles the confirm action of the exit dialog on the focus screen. It pauses the shared audio,
 * then cancels the activity's countdown so its onFinish cannot open the share page, and then
 * closes the activity.
 */
package com.raldator.muse.ui;

import android.util.Log;

import app.muse.share.AudioPlayer;
import app.muse.share.ShareUtils;

/**
 * 退出回调类
 */
public class ExitCallback implements ShareUtils.ConfirmListener {
    public final MuseTimeActivity activity;

    public ExitCallback(MuseTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Log.e("ExitCallback", "jiesu1");
        AudioPlayer.pause();
        activity.countDownTimer.cancel();
        activity.finish();
    }
}
