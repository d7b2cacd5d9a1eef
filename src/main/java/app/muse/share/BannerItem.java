/*
 * Plain data for one banner card: an image resource id and its label.
 */
package app.muse.share;

public class BannerItem {

    public int imageRes;
    public String text;
}
