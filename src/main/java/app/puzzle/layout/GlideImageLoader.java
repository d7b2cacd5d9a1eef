package app.puzzle.layout;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.raldator.jigsawtwo.R;

import app.image.request.ImageEngine;

public class GlideImageLoader implements ImageLoader {
    public Activity activity;

    public GlideImageLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The same placeholder serves for both loading and error. The image is resized to width by
     * height.
     */
    public void displayImage(ImageView imageView, Uri imageUri, int width, int height) {
        ImageEngine.with(activity)
                .load(imageUri)
                .setLoadingImage(R.mipmap.icon_image_background)
                .setErrorImage(R.mipmap.icon_image_background)
                .resize(width, height)
                .applyTransform()
                .show(imageView);
    }

    /**
     * Same as above but without resize.
     */
    public void displayImage(ImageView imageView, Uri imageUri) {
        ImageEngine.with(activity)
                .load(imageUri)
                .setLoadingImage(R.mipmap.icon_image_background)
                .setErrorImage(R.mipmap.icon_image_background)
                .applyTransform()
                .show(imageView);
    }
}
