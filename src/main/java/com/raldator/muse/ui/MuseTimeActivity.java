/*
 * Focus screen with a fixed ten-minute countdown. The "flag" extra (1 to 3) sets the background
 * and loops the matching track. Each second the clock text and progress bar update. When the timer
 * ends, the screen opens MuseFinishActivity with the same flag. Leaving early goes through a
 * confirm dialog whose ExitCallback cancels countDownTimer. paused and finishPending hold back the
 * finish navigation while the screen is in the background, until onResume.
 */
package com.raldator.muse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.muse.share.AudioPlayer;
import app.muse.share.ShareUtils;

/**
 * Muse项目专注页面
 */
public class MuseTimeActivity extends BFYBaseActivity implements AudioPlayer.PlayCompletionListener {
    public int flag;
    public ConstraintLayout bcgLayout;
    public ImageView bcgView1;
    public ImageView bcgView2;
    public TextView timerText;
    public BGAProgressBar progressBar;
    public CountDownTimer countDownTimer;
    public Button finishButton;
    /**
     * Mirrors the lifecycle: onPause sets it and onResume clears it; goToFinishPage reads it.
     */
    public boolean paused = false;
    /**
     * Set when the timer ends while the screen is paused, so that onResume performs the
     * navigation.
     */
    public boolean finishPending;

    public MuseTimeActivity() {
        new Handler();
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_time_muse;
    }

    @Override
    public void initBaseView(@Nullable Bundle savedInstanceState) {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ShareUtils.adjustHeightToStatusBar(this, findViewById(R.id.iv_screen));
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 0);
        //视图绑定
        finishButton = findViewById(R.id.iv_finish);
        timerText = findViewById(R.id.iv_timer);
        progressBar = findViewById(R.id.pb);
        bcgView1 = findViewById(R.id.iv_bcg1);
        bcgView2 = findViewById(R.id.iv_bcg2);
        //进度条
        countDownTimer = new CountDownTimer(600000, 1000) {

            public void onTick(long millisUntilFinished) {
                timerText.setText(formatTime(millisUntilFinished));
                // Progress runs 0 to 100 as elapsed ms divided by 6000, using long division. For
                // example, 540500 ms left gives 59500 elapsed, which gives 9.
                int progress = (int) Math.ceil((600000L - millisUntilFinished) / 6000L);
                progressBar.setProgress(progress);
                Log.e("MuseTimeActivity", ":" + progress);
            }

            public void onFinish() {
                // Sets 100 explicitly, since the last tick can leave the bar short of it.
                progressBar.setProgress(100);
                goToFinishPage();
            }
        };
        countDownTimer.start();
        //动画背景
        bcgLayout = findViewById(R.id.iv_bcgLayout);
        // A flag of 0 (missing extra) matches no case, so the background stays unchanged and no
        // music starts.
        switch (flag) {
            case 1:
                bcgLayout.setBackgroundResource(R.mipmap.icon_home_bcg1_muse);
                AudioPlayer.play(null, getResources().openRawResourceFd(R.raw.bgm1_muse), this);
                break;
            case 2:
                bcgLayout.setBackgroundResource(R.mipmap.icon_home_bcg2_muse);
                AudioPlayer.play(null, getResources().openRawResourceFd(R.raw.bgm2_muse), this);
                break;
            case 3:
                bcgLayout.setBackgroundResource(R.mipmap.icon_home_bcg3_muse);
                AudioPlayer.play(null, getResources().openRawResourceFd(R.raw.bgm3_muse), this);
                break;
        }
        //设置动画
        ShareUtils.setTouchScale(finishButton);
        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bcg1_anim_muse);
        bcgView1.startAnimation(anim);
        Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bcg2_anim_muse);
        bcgView2.startAnimation(anim2);
    }

    public final void showExitDialog() {
        ShareUtils.showConfirmDialog(MuseTimeActivity.this, new ExitCallback(MuseTimeActivity.this));
    }

    @Override
    public void onBackPressed() {
        // The back key also goes through the confirm dialog, so the timer is cancelled before the
        // screen closes.
        ShareUtils.showConfirmDialog(MuseTimeActivity.this, new ExitCallback(MuseTimeActivity.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Completes a finish that was deferred; paused is already false here, so the navigation
        // proceeds.
        if (finishPending) {
            goToFinishPage();
        }
    }

    @Override
    public void onPlayCompleted(String path) {
        // Replays the flag's track whenever one finishes, looping it for the whole session.
        switch (flag) {
            case 1:
                AudioPlayer.play(null, getResources().openRawResourceFd(R.raw.bgm1_muse), this);
                break;
            case 2:
                AudioPlayer.play(null, getResources().openRawResourceFd(R.raw.bgm2_muse), this);
                break;
            case 3:
                AudioPlayer.play(null, getResources().openRawResourceFd(R.raw.bgm3_muse), this);
                break;
        }
    }

    /**
     * @param millis 毫秒
     */
    public String formatTime(long millis) {
        // Whole minutes are taken first and the rest becomes seconds, with leftover ms dropped and
        // the hour always "00". For example, 545300 gives 9 min, leaves 5300, gives 5 s, and
        // returns "00:09:05".
        int minutes = 0;
        int seconds = 0;
        if (millis >= 60000) {
            minutes = (int) (millis / 60000);
        }
        millis = millis - 60000 * minutes;
        if (millis >= 1000) {
            seconds = (int) (millis / 1000);
        }
        String minut = "";
        String second = "";
        if (minutes < 10) {
            minut = "0" + minutes;
        } else {
            minut = String.valueOf(minutes);
        }
        if (seconds < 10) {
            second = "0" + seconds;
        } else {
            second = String.valueOf(seconds);
        }
        return "00:" + minut + ":" + second;
    }

    public void goToFinishPage() {
        // Navigates only while the screen is in the foreground, and both branches pause the audio.
        // finish() removes the timer, so going back from the share screen does not return to it.
        if (!paused) {
            Intent intent = new Intent(MuseTimeActivity.this, MuseFinishActivity.class);
            intent.putExtra("flag", flag);
            AudioPlayer.pause();
            startActivity(intent);
            finish();
        } else {
            AudioPlayer.pause();
            finishPending = true;
        }
    }
    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initAnylayerShow() {
    }
}
