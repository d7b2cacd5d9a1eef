/*
 * Start screen for choosing a scene. Selecting one of the three banner pages sets the background
 * and bgmIndex, and restarts that page's track when musicOn is set. The play button toggles music
 * based on the shared AudioPlayer.paused and turns banner auto-play off while music plays. The
 * start button stops the music and passes bgmIndex as "flag" to MuseTimeActivity. As the playback
 * completion listener, the screen replays the current track so it loops.
 */
package com.raldator.muse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.to.aboomy.pager2banner.Banner;

import app.muse.share.AudioPlayer;
import app.muse.share.BannerAdapter;
import app.muse.share.BannerItem;
import app.muse.share.PermissionRequester;
import app.muse.share.ShareUtils;
import app.pager.transformer.BannerTransformer;
import app.draveno.ViewUtils;

import java.util.ArrayList;

/**
 * Muse项目开始页面
 */
public class MuseStartActivity extends BFYBaseActivity implements AudioPlayer.PlayCompletionListener {
    public TextView securityText;
    public Banner banner;
    public ArrayList<BannerItem> bannerItems = new ArrayList<>();
    public ConstraintLayout bcgLayout;
    public ImageView playView;
    public ImageView backView;
    public Button startButton;
    /**
     * Selected scene, always the banner position plus 1; it starts at 1 to match the first page.
     */
    public int bgmIndex = 1;
    /**
     * Whether a page change should start the new page's track right away.
     */
    public boolean musicOn = false;

    /**
     * Entry point: stores the requester statically for the later share screen, then passes the
     * security string that initBaseView checks against the package name.
     */
    public static void startActivity(Context context, String security, PermissionRequester requester) {
        MuseFinishActivity.permissionHandler = requester;
        Intent intent = new Intent(context, MuseStartActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_start_muse;
    }

    @Override
    public void initBaseView(@Nullable Bundle savedInstanceState) {
        // Forces the shared flag to paused so the first tap on playView always takes the play
        // branch.
        AudioPlayer.paused = true;
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ShareUtils.adjustHeightToStatusBar(this, findViewById(R.id.iv_screen));

        // 绑定 ID
        securityText = findViewById(R.id.tvSecurity);
        startButton = findViewById(R.id.iv_start);
        banner = findViewById(R.id.start_banner);
        bcgLayout = findViewById(R.id.iv_bcgLayout);
        playView = findViewById(R.id.iv_play);
        backView = findViewById(R.id.iv_back);

        //设置动画
        ShareUtils.setTouchScale(startButton);
        ShareUtils.setTouchScale(backView);

        // 暂停或播放背景音乐
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch depends on the shared AudioPlayer.paused, not on musicOn.
                if (!AudioPlayer.paused) {
                    // 暂停
                    musicOn = false;
                    // Auto-play runs only while music is off, so pages, and with them the tracks,
                    // never change by themselves during playback.
                    banner.setAutoPlay(true);
                    AudioPlayer.pause();
                    playView.setImageResource(R.mipmap.icon_play_muse);
                } else {
                    // 播放
                    musicOn = true;
                    banner.setAutoPlay(false);
                    playView.setImageResource(R.mipmap.icon_pause_muse);
                    // The track follows the current page; a bgmIndex outside 1 to 3 plays nothing,
                    // yet the icon still shows pause.
                    switch (bgmIndex) {
                        case 1:
                            AudioPlayer.play(null, getResources().openRawResourceFd(R.raw.bgm1_muse), MuseStartActivity.this);
                            break;
                        case 2:
                            AudioPlayer.play(null, getResources().openRawResourceFd(R.raw.bgm2_muse), MuseStartActivity.this);
                            break;
                        case 3:
                            AudioPlayer.play(null, getResources().openRawResourceFd(R.raw.bgm3_muse), MuseStartActivity.this);
                            break;
                    }
                }
            }
        });

        // 开始专注按钮点击
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                if (ShareUtils.isFastClick()) {
                    return; // 防抖：忽略重复点击
                }
                Intent intent = new Intent(MuseStartActivity.this, MuseTimeActivity.class);
                intent.putExtra("flag", bgmIndex);
                // Stops the music and resets the toggle state before leaving, so this screen is in
                // its stopped state on return; the time screen starts its own playback from the
                // flag.
                AudioPlayer.pause();
                musicOn = false;
                banner.setAutoPlay(true);
                playView.setImageResource(R.mipmap.icon_play_muse);
                startActivity(intent);
            }
        });

        // 点击 back
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the shared player so the music does not keep playing after this screen
                // closes.
                AudioPlayer.pause();
                finish();
            }
        });
        //校验包名
        if (!SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            // On a failed check the notice becomes visible, but the rest of the screen works as
            // usual.
            securityText.setVisibility(View.VISIBLE);
        }
        // 设置状态栏样式
        setBarForWhite();
        // The items must exist before initBanner, because the adapter is built from bannerItems.
        initBannerData();
        initBanner();
    }

    public final void initBanner() {
        BannerAdapter adapter = new BannerAdapter(this, bannerItems);
        Banner bannerView = banner;
        bannerView.setPageMargin(ViewUtils.dpToPx(90.0F), ViewUtils.dpToPx(10.0F));
        bannerView.addPageTransformer(new BannerTransformer());
        bannerView.setAdapter(adapter);
        // Only onPageSelected does anything; the other two overrides just call super.
        banner.setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 0 to 2 maps to bgmIndex 1 to 3. For example, selecting position 1 sets
                // the second background and, if musicOn, plays bgm2_muse.
                switch (position){
                    case 0:
                        bcgLayout.setBackgroundResource(R.mipmap.icon_home_bcg1_muse);
                        if (musicOn) {
                            AudioPlayer.play(null,getResources().openRawResourceFd(R.raw.bgm1_muse),MuseStartActivity.this);
                        }
                        bgmIndex = 1;
                        break;
                    case 1:
                        bcgLayout.setBackgroundResource(R.mipmap.icon_home_bcg2_muse);
                        if (musicOn) {
                            AudioPlayer.play(null,getResources().openRawResourceFd(R.raw.bgm2_muse),MuseStartActivity.this);
                        }
                        bgmIndex = 2;
                        break;
                    case 2:
                        bcgLayout.setBackgroundResource(R.mipmap.icon_home_bcg3_muse);
                        if (musicOn) {
                            AudioPlayer.play(null,getResources().openRawResourceFd(R.raw.bgm3_muse),MuseStartActivity.this);
                        }
                        bgmIndex = 3;
                        break;
                }
            }
        });
    }

    /**
     * The order of insertion sets the page order that the position switch in initBanner depends
     * on.
     */
    public final void initBannerData() {
        BannerItem item1 = new BannerItem();
        BannerItem item2 = new BannerItem();
        BannerItem item3 = new BannerItem();
        item1.imageRes = R.mipmap.icon_img1_muse;
        item1.text = "静谧森林";
        item2.imageRes = R.mipmap.icon_img2_muse;
        item2.text = "溪水潺潺";
        item3.imageRes = R.mipmap.icon_img3_muse;
        item3.text = "微风轻拂";
        bannerItems.add(item1);
        bannerItems.add(item2);
        bannerItems.add(item3);
    }

    @Override
    public void onPlayCompleted(String path) {
        Log.e("MuseStartActivity","回调");
        switch (bgmIndex){
            case 1:
                AudioPlayer.play(null,getResources().openRawResourceFd(R.raw.bgm1_muse),MuseStartActivity.this);
                break;
            case 2:
                AudioPlayer.play(null,getResources().openRawResourceFd(R.raw.bgm2_muse),MuseStartActivity.this);
                break;
            case 3:
                AudioPlayer.play(null,getResources().openRawResourceFd(R.raw.bgm3_muse),MuseStartActivity.this);
                break;
        }
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initAnylayerShow() {
    }
}
