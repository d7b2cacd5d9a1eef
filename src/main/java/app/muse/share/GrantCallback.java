/*
 * Called with no arguments after the requested permissions are granted.
 */
package app.muse.share;

public interface GrantCallback {
    void onSuccess();
}
