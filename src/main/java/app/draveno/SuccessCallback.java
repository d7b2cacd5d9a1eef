/*
 * No-argument callback that AdLoader.loadAd is given to signal success.
 */
package app.draveno;

public interface SuccessCallback {
    void onSuccess();
}
