package app.puzzle.layout;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldator.jigsawtwo.R;

public class GlideImageLoader implements ImageLoader {
    public Activity activity;

    public GlideImageLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The same placeholder serves for both loading and error. The image is resized to width by
     * height. Glide's caches are skipped, since a photo can change under the same uri (a retake).
     */
    public void displayImage(ImageView imageView, Uri imageUri, int width, int height) {
        Glide.with(activity)
                .load(imageUri)
                .placeholder(R.mipmap.icon_image_background)
                .error(R.mipmap.icon_image_background)
                .override(width, height)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Same as above but without resize.
     */
    public void displayImage(ImageView imageView, Uri imageUri) {
        Glide.with(activity)
                .load(imageUri)
                .placeholder(R.mipmap.icon_image_background)
                .error(R.mipmap.icon_image_background)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
