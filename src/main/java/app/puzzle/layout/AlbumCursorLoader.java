/*
 * Builds CursorLoaders over the external MediaStore image collection, either for all images or for
 * one album's bucket. Each row gives id, display name, file path and date taken, and rows come
 * newest first.
 */
package app.puzzle.layout;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;
import android.provider.MediaStore;

import com.raldator.jigsawtwo.imagepicker.model.Album;

public class AlbumCursorLoader extends CursorLoader {
    /**
     * The columns returned for each image row, in this order.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN
    };

    public AlbumCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public static CursorLoader createCursorLoader(Context context, Album album) {
        // A null album or the all-images album id takes the unfiltered branch. Any other album is
        // filtered on its bucket id.
        if (album == null || Album.ALBUM_ID_ALL.equals(album.id)) {
            // The single argument "0" binds to the ?, which keeps rows with a positive size and
            // rows whose size is null.
            String selection = MediaStore.Files.FileColumns.SIZE + " > ?" +
                    " or " + MediaStore.Files.FileColumns.SIZE + " is null";
            return new AlbumCursorLoader(
                    context,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    selection, new String[]{0 + ""},
                    MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        }

        // Arguments bind in order: album.id to the bucket ?, then "0" to the size ?. The
        // parentheses stop the or from bypassing the bucket filter.
        return new AlbumCursorLoader(
                context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                MediaStore.Files.FileColumns.BUCKET_ID + " = ? and " +
                        "(" + MediaStore.Files.FileColumns.SIZE + " > ?" +
                        " or " + MediaStore.Files.FileColumns.SIZE + " is null)",
                new String[]{album.id, 0 + ""},
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
    }
}
