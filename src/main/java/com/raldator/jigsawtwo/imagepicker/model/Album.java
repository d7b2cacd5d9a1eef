/*
 * Holds one mutable album id; the constant marks the entry that covers all photos.
 */
package com.raldator.jigsawtwo.imagepicker.model;

/**
 * A photo album (a MediaStore bucket); ALBUM_ID_ALL stands for all photos.
 */
public class Album {
    public static final String ALBUM_ID_ALL = "-1";
    public String id;
}
