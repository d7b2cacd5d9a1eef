/*
 * Reads an image's size from a uri and decodes sampled regions of it, with clearing and
 * availability checks.
 */
package app.puzzle.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageDecoder {
    Point getSize(Context context, Uri uri);

    Bitmap decodeRegion(Rect rect, int sampleSize);

    void clear();

    boolean isAvailable();
}
