/*
 * Cursor-backed RecyclerView adapter for a photo picker grid. Each cursor row supplies a file path
 * from the media store DATA column. That path is drawn as a square, center-cropped thumbnail sized
 * to one column of the screen width, and reported to the listener when tapped. The image loader
 * comes from the ImageLoaderHolder singleton and must be set before any item is created.
 */
package app.puzzle.layout;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.jigsawtwo.R;
import com.raldator.jigsawtwo.imagepicker.activity.PhotoPickerActivity;
import com.raldator.jigsawtwo.imagepicker.widget.SquareRelativeLayout;

import java.io.File;
import java.util.ArrayList;

import app.util.ScreenHelper;

public class PhotoGridAdapter extends CursorAdapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    public OnPhotoSelectListener listener;
    /**
     * Pixel edge of each cell: screen width divided by the column count using integer division, so
     * 1080 px over 4 columns gives 270. A count of 0 throws ArithmeticException.
     */
    public final int itemSize;
    public int spanCount = 1;

    public interface OnPhotoSelectListener {
        void onPhotoSelected(String path);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public SquareRelativeLayout cell;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.cell = itemView.findViewById(R.id.photo_cell);
        }
    }

    public PhotoGridAdapter(PhotoPickerActivity activity, Cursor cursor, int flag, int columnNumber) {
        super(activity, cursor);
        this.inflater = LayoutInflater.from(activity);
        this.itemSize = ScreenHelper.getScreenWidth() / columnNumber;
        this.selectedPaths = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.picker_photo_item_j2, parent, false);
        SquareRelativeLayout cell = view.findViewById(R.id.photo_cell);
        ImageLoader imageLoader = ImageLoaderHolder.getInstance().imageLoader;
        Context context = parent.getContext();
        // Makes a missing loader fail when an item is created, not later when it is bound.
        if (imageLoader == null) {
            throw new NullPointerException();
        }
        ImageView photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The ImageView is built in code and handed to the square cell; binding draws into
        // cell.photoView.
        cell.setPhotoView(photoView);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        ImageView photoView = ((PhotoViewHolder) holder).cell.photoView;
        ((GlideImageLoader) ImageLoaderHolder.getInstance().imageLoader).displayImage(photoView, Uri.fromFile(new File(path)), this.itemSize, this.itemSize);
        // listener is read only when a tap happens, so it must be assigned before the first tap.
        holder.itemView.setOnClickListener(v -> this.listener.onPhotoSelected(path));
    }


    public ArrayList<String> selectedPaths;

}
