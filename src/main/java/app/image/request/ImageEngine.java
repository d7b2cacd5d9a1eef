package app.image.request;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image request built step by step and handed on to Glide by show(). Glide's caches are
 * skipped, since a photo can change under the same uri (a retake).
 */
public class ImageEngine {
    private final Activity activity;
    private Uri uri;
    private RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

    private ImageEngine(Activity activity) {
        this.activity = activity;
    }

    public static ImageEngine with(Activity activity) {
        return new ImageEngine(activity);
    }

    public ImageEngine load(Uri uri) {
        this.uri = uri;
        return this;
    }

    public ImageEngine setLoadingImage(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public ImageEngine setErrorImage(int resId) {
        options = options.error(resId);
        return this;
    }

    public ImageEngine resize(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    /** Centre crop. */
    public ImageEngine applyTransform() {
        options = options.centerCrop();
        return this;
    }

    public void show(ImageView imageView) {
        Glide.with(activity).load(uri).apply(options).into(imageView);
    }
}
