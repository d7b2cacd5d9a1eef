/*
 * Static helpers for AnyLayer dialogs, a double-tap guard, status-bar sizing, a save directory,
 * and sharing a saved image to the app with package com.tencent.mm. The static dialog field holds
 * whichever dialog was shown last. dismissDialog therefore closes the progress dialog only if no
 * confirm dialog has replaced it. Both share methods first check that the package is installed.
 * They then turn the image path into a URI the other app can read and start an explicit SEND
 * intent to one of that app's activities.
 */
package app.muse.share;

import android.animation.Animator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldator.muse.ui.R;

import app.notch.NotchManager;

import java.io.File;
import java.io.FileNotFoundException;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class ShareUtils {
    /**
     * Replaced on each showConfirmDialog call; the confirm button runs whichever listener was
     * passed last.
     */
    public static ConfirmListener callback;
    public static AnyLayer dialog;
    /**
     * Time in milliseconds of the last click that isFastClick accepted; it starts at 0.
     */
    public static long lastClickTime;

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Neither a touch outside nor the back key closes this dialog, so the user must press one of
     * its two buttons. Confirm dismisses the dialog before calling the listener; cancel only
     * dismisses.
     */
    public static void showConfirmDialog(Context context, ConfirmListener listener) {
        callback = listener;
        dialog = AnyLayer.with(context);
        dialog.contentView(R.layout.dialog_muse).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).bindData(anyLayer -> {
        }).onClick(R.id.btn_confirm, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                anyLayer.dismiss();
                callback.onConfirm();
            }
        }).onClick(R.id.btn_cancel, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                anyLayer.dismiss();
            }
        }).bindData(anyLayer -> {
            Button cancelButton = anyLayer.getView(R.id.btn_cancel);
            Button confirmButton = anyLayer.getView(R.id.btn_confirm);
            setTouchScale(cancelButton);
            setTouchScale(confirmButton);
        }).show();
    }

    public static void shareToTimeline(Context context, String imagePath) {
        Log.e("ShareUtils", "imagePath=" + imagePath);
        if (!isWechatInstalled(context)) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setAction("android.intent.action.SEND");
        File file = new File(imagePath);
        if (file.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Look up the image in the media store, inserting it if it is not there yet
                String absolutePath = file.getAbsolutePath();
                // Queries the _data column by absolute path so an existing media store row is
                // reused instead of inserting a second one.
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                uri = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
                    }
                    cursor.close();
                }
                // If no row exists, the image is registered as the friend share does it.
                if (uri == null) {
                    try {
                        // insertImage copies the file into the media store, using the file name
                        // without ".png" as the title, so "card.png" becomes "card". A null return
                        // leaves uri null.
                        String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), absolutePath, file.getName().replace(".png", ""), null);
                        uri = inserted == null ? null : Uri.parse(inserted);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                uri = Uri.fromFile(file);
            }
            if (uri == null) {
                Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", uri);
            // A failure to start the share activity is printed and swallowed here.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when called within 500 ms of the last accepted click. Only accepted clicks
     * update lastClickTime. After a click accepted at 1000 ms, a tap at 1300 is rejected, and a
     * tap at 1600 is accepted because 600 is not under 500. Math.abs also rejects times up to 500
     * ms earlier than the stored one.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void adjustHeightToStatusBar(Activity activity, final View layout) {
        NotchManager.getInstance().attach(activity);
        NotchManager.getInstance().getNotchInfo(activity, notchInfo -> {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Uses the bottom edge of the first notch rectangle as the view height.
            if (notchInfo.hasNotch && notchInfo.notchRects.size() > 0) {
                params.height = notchInfo.notchRects.get(0).bottom;
            } else {
                // Converts 20 dp to pixels, adding 0.5 before truncating: density 2.75 gives 55.5,
                // which becomes 55.
                params.height = (int) (Resources.getSystem().getDisplayMetrics().density * 20.0f + 0.5f);
            }
            layout.setLayoutParams(params);
        });
    }

    public static void setTouchScale(View view) {
        view.setOnTouchListener(new TouchScaleListener());
    }

    /**
     * getPackageInfo throws when the package is absent, and any exception is treated as not
     * installed.
     */
    public static boolean isWechatInstalled(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info != null;
    }

    /**
     * Unlike shareToTimeline, this inserts a new media store entry on every call on Android N and
     * later. It also does not catch a failure from startActivity.
     */
    public static void shareImageToWechat(Context context, String imagePath) {
        if (!isWechatInstalled(context)) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setAction("android.intent.action.SEND");
        intent.setType("image/*");
        File file = new File(imagePath);
        Uri uri = null;
        if (file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName().replace(".png", ""), null);
                    uri = inserted == null ? null : Uri.parse(inserted);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                uri = Uri.fromFile(file);
            }
        }
        if (uri == null) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("android.intent.extra.STREAM", uri);
        context.startActivity(intent);
    }

    /**
     * Shows a dialog with msg that cannot be cancelled and slides in and out from the bottom. Its
     * inner layout spins with a linear interpolator, so the rotation speed stays even.
     */
    public static void showProductionDialog(final Context context, String msg) {
        dialog = AnyLayer.with(context);
        // The dialog is kept in the static field so dismissDialog can close it.
        dialog.contentView(R.layout.dialog_id_production_muse).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(context.getResources().getColor(R.color.black_muse_80)).gravity(Gravity.CENTER).contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createBottomInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createBottomOutAnim(target);
            }
        }).bindData(anyLayer -> {
            ((TextView) anyLayer.getView(R.id.tv_id_content)).setText(msg);
            LinearLayout dialogLayout = anyLayer.getView(R.id.ll_dialog_production);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_muse);
            anim.setInterpolator(new LinearInterpolator());
            dialogLayout.startAnimation(anim);
        }).show();
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED. With storage mounted, the result is
     * absolute: the storage root plus "/eduOD". Otherwise it is the relative path "eduOD/".
     */
    public static String getSaveDirectory() {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = Environment.getExternalStorageDirectory();
        }
        if (file != null) {
            return file.toString() + "/eduOD";
        }
        return "eduOD/";
    }

    /**
     * Does nothing when no dialog exists or it is already hidden. Errors thrown by dismiss are
     * printed and ignored.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShow()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
