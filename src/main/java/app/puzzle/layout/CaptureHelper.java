/*
 * Launches the system camera intent from a held activity; that activity's onActivityResult must
 * handle request code 1111.
 */
package app.puzzle.layout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the camera writing its photo to a uri; the result comes back with request 1111.
 */
public class CaptureHelper {
    public final Activity activity;

    public CaptureHelper(Activity activity) {
        this.activity = activity;
    }

    public void startCapture(Uri uri) {
        // Without a uri no intent is sent, so no result ever arrives for request 1111.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, 1111);
    }
}
