/*
 * Share screen shown after a focus session. The "flag" extra picks the background images. Two
 * share buttons first ask the static permissionHandler for storage permission, then share a PNG of
 * cardLayout to a WeChat friend (shareType 0) or to Moments (shareType 1). If the PNG already
 * exists at filePath it is reused. Otherwise the card is captured and saved on a background
 * thread, and SaveResultCallback carries the share type. fileName and filePath are chosen once per
 * activity instance, so both buttons use the same image.
 */
package com.raldator.muse.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.muse.share.ImageSaver;
import app.muse.share.PermissionRequester;
import app.muse.share.SaveBitmapRunnable;
import app.muse.share.ShareUtils;
import app.tools.utils.BitmapUtils;

import java.io.File;

/**
 * Muse项目分享页面
 */
public class MuseFinishActivity extends BFYBaseActivity {
    /**
     * Background variant from the intent, 1 to 3; any other value leaves the backgrounds defined
     * in the layout.
     */
    public int flag;
    public ConstraintLayout cardLayout;
    public ConstraintLayout bcgLayout;
    public ImageView shareMomentsView;
    public ImageView shareWechatView;
    public ImageView backView;
    /**
     * An empty name means no image has been named yet. The first share tap fills in both fields,
     * and every later tap reuses them.
     */
    public String filePath = "";
    public String fileName = "";
    /**
     * Static, set by MuseStartActivity.startActivity before this screen exists; while it is null,
     * both share buttons do nothing.
     */
    public static PermissionRequester permissionHandler;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_finish_muse;
    }

    /**
     * The bitmap is captured here on the calling thread and only the saving moves to a new thread.
     * This catch covers only failures before the thread starts: it hides the progress dialog and
     * shows a toast.
     */
    public final void saveViewAsImage(View view, int shareType) {
        try {
            ImageSaver imageSaver = new ImageSaver(this, ShareUtils.getSaveDirectory());
            ImageSaver.SaveCallback saveCallback = new SaveResultCallback(this, shareType);
            Bitmap bitmap = BitmapUtils.capture(view);
            new Thread(new SaveBitmapRunnable(imageSaver, bitmap, fileName, saveCallback)).start();
        } catch (Exception e) {
            e.printStackTrace();
            // Skips the UI work when the activity is already finishing, because the dialog and
            // toast would target a closing window.
            if (isFinishing()) {
                // Activity 已销毁，不更新 UI
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareUtils.dismissDialog();
                    Toast.makeText(MuseFinishActivity.this, "图片生成中失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void initBaseView(@Nullable Bundle savedInstanceState) {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ShareUtils.adjustHeightToStatusBar(this, findViewById(R.id.iv_screen));
        bcgLayout = findViewById(R.id.iv_bcgLayout);
        cardLayout = findViewById(R.id.finish_card);
        backView = findViewById(R.id.iv_back);
        shareWechatView = findViewById(R.id.iv_shareVx);
        shareMomentsView = findViewById(R.id.iv_shareVx2);
        shareWechatView.setOnClickListener(new View.OnClickListener() {
            private void shareToWechat() {
                // The name comes from the current time in milliseconds plus ".png", and the path
                // is the save directory plus "/" plus that name.
                if (fileName.equals("")) {
                    fileName = System.currentTimeMillis() + ".png";
                    filePath = ShareUtils.getSaveDirectory() + "/" + fileName;
                }
                // Only the first successful tap creates the file; later taps share the existing
                // file directly.
                if (new File(filePath).exists()) {
                    ShareUtils.shareImageToWechat(MuseFinishActivity.this, filePath);
                } else {
                    ShareUtils.showProductionDialog(MuseFinishActivity.this, "图片制作中...");
                    saveViewAsImage(cardLayout, 0);
                }
            }

            @Override
            public void onClick(View v) {                if (ShareUtils.isFastClick()) {
                    return; // 防抖：忽略重复点击
                }
                if (permissionHandler != null) {
                    // shareToWechat is reached only through the callback passed here, so sharing
                    // always follows the requester's handling of the two storage permissions.
                    permissionHandler.requestPermissions(MuseFinishActivity.this,
                        "muse_storage1_general",
                        "存储权限:保存图片到系统相册并转发给微信好友",
                        new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        () -> shareToWechat());
                }
            }
        });
        shareMomentsView.setOnClickListener(new View.OnClickListener() {
            private void shareToMoments() {
                if (fileName.equals("")) {
                    fileName = System.currentTimeMillis() + ".png";
                    filePath = ShareUtils.getSaveDirectory() + "/" + fileName;
                }
                if (new File(filePath).exists()) {
                    ShareUtils.shareToTimeline(MuseFinishActivity.this, filePath);
                } else {
                    ShareUtils.showProductionDialog(MuseFinishActivity.this, "图片制作中...");
                    saveViewAsImage(cardLayout, 1);
                }
            }

            @Override
            public void onClick(View v) {                if (ShareUtils.isFastClick()) {
                    return; // 防抖：忽略重复点击
                }
                if (permissionHandler != null) {
                    // Same flow as the WeChat button, with a different request key and rationale,
                    // and shareType 1 when saving.
                    permissionHandler.requestPermissions(MuseFinishActivity.this,
                        "muse_storage2_general",
                        "存储权限:保存图片到系统相册并分享到朋友圈",
                        new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        () -> shareToMoments());
                }
            }
        });
        ShareUtils.setTouchScale(backView);
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no case below.
        flag = intent.getIntExtra("flag", 0);
        //绑定背景
        switch (flag) {
            case 1:
                bcgLayout.setBackgroundResource(R.mipmap.icon_home_bcg1_muse);
                cardLayout.setBackgroundResource(R.mipmap.icon_finish_bcg1_muse);
                break;
            case 2:
                bcgLayout.setBackgroundResource(R.mipmap.icon_home_bcg2_muse);
                cardLayout.setBackgroundResource(R.mipmap.icon_finish_bcg2_muse);
                break;
            case 3:
                bcgLayout.setBackgroundResource(R.mipmap.icon_home_bcg3_muse);
                cardLayout.setBackgroundResource(R.mipmap.icon_finish_bcg3_muse);
                break;
        }
        //返回按钮点击
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MuseFinishActivity.this.finish();
            }
        });
    }

    /**
     * Carries the activity and the share type (0 for a friend, 1 for Moments) from saveViewAsImage
     * to the ImageSaver save step.
     */
    public static class SaveResultCallback implements ImageSaver.SaveCallback {
        public final MuseFinishActivity activity;
        public final int shareType;

        public SaveResultCallback(MuseFinishActivity activity, int shareType) {
            this.activity = activity;
            this.shareType = shareType;
        }
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initAnylayerShow() {
    }
}
