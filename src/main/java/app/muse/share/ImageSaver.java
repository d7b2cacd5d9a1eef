/*
 * Writes a bitmap as a PNG file into a configured directory, creating the directory and the file
 * when they are absent. It then asks the media scanner to index the new file. Any exception is
 * printed and swallowed, so callers are not told about a failure.
 */
package app.muse.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {
    public Context context;
    public String directory;

    /**
     * Empty marker type; SaveBitmapRunnable casts it to the concrete callback it needs.
     */
    public interface SaveCallback {
    }

    public ImageSaver(Context context, String directory) {
        this.context = context;
        this.directory = directory;
    }

    public static void saveBitmap(ImageSaver saver, Bitmap bitmap, String fileName) {
        try {
            File dir = new File(saver.directory);
            String savePath = saver.directory + "/" + fileName;
            File file = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            // The scan broadcast with a file URI asks the media scanner to index this one file.
            saver.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + savePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
