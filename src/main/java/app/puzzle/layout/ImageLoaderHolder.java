/*
 * Process-wide singleton whose imageLoader stays null until it is assigned; readers get whatever
 * loader was set last.
 */
package app.puzzle.layout;

/**
 * Holds the image loader the picker screens show photos with; the host sets it first.
 */
public class ImageLoaderHolder {
    private static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();
    public ImageLoader imageLoader;

    public static ImageLoaderHolder getInstance() {
        return INSTANCE;
    }
}
