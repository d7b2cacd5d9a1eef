/*
 * Background task that saves a bitmap through ImageSaver. If the owning activity is still alive,
 * it then posts a ShareResultRunnable to that activity's UI thread.
 */
package app.muse.share;

import android.graphics.Bitmap;

import com.raldator.muse.ui.MuseFinishActivity;

public class SaveBitmapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final ImageSaver.SaveCallback callback;
    public final String fileName;
    public final ImageSaver saver;

    public SaveBitmapRunnable(ImageSaver saver, Bitmap bitmap, String fileName, ImageSaver.SaveCallback callback) {
        this.saver = saver;
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageSaver.saveBitmap(this.saver, this.bitmap, this.fileName);
        // The callback must be a MuseFinishActivity.SaveResultCallback; any other SaveCallback
        // throws ClassCastException here.
        MuseFinishActivity.SaveResultCallback resultCallback = (MuseFinishActivity.SaveResultCallback) this.callback;
        // A finishing activity gets no share step, so no UI work is posted to a screen that is
        // closing.
        if (!resultCallback.activity.isFinishing()) {
            resultCallback.activity.runOnUiThread(new ShareResultRunnable(resultCallback));
        }
    }
}
