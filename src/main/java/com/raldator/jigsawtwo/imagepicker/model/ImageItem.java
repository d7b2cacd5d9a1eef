/*
 * Wraps one image path, fixed in the constructor and read back through getPath.
 */
package com.raldator.jigsawtwo.imagepicker.model;

public class ImageItem {
    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
