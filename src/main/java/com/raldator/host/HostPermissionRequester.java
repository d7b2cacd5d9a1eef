/*
 * Requests go through a headless RequestFragment added with commitNow, so its onCreate sends the
 * system request before requestPermissions returns, and the fragment removes itself once the
 * answer arrives. The callback runs at most once per call and only on a full grant; a denial or
 * partial grant ends without any call.
 */
package com.raldator.host;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.draveno.AdLoader;
import app.draveno.SuccessCallback;
import app.muse.share.GrantCallback;
import app.muse.share.PermissionRequester;

/**
 * The host's permission requester: AdLoader and PermissionRequester are one contract under two
 * names. It calls back at once when the permissions are granted and asks for them otherwise,
 * calling back when the user grants them all.
 */
public class HostPermissionRequester implements AdLoader, PermissionRequester {

    @Override
    public void loadAd(BFYBaseActivity activity, String key, String reason, String[] permissions, SuccessCallback callback) {
        // SuccessCallback is adapted to GrantCallback by a method reference, so both entry points
        // share one flow.
        requestPermissions(activity, key, reason, permissions, callback::onSuccess);
    }

    @Override
    public void requestPermissions(BFYBaseActivity activity, String key, String reason, String[] permissions, GrantCallback callback) {
        // An empty permissions array counts as all granted.
        if (allGranted(activity, permissions)) {
            callback.onSuccess();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        // commitNow runs the add immediately and throws if the activity has already saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitNow();
    }

    private static boolean allGranted(android.content.Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that receives the permission result for its activity. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        GrantCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The outer class sets permissions and callback before adding the fragment; request
            // code 1 is fixed.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // grantResults is not read; the stored permissions are checked again, so a permission
            // counts only if it is actually granted now.
            requireFragmentManager().beginTransaction().remove(this).commit();
            if (allGranted(requireContext(), this.permissions)) {
                callback.onSuccess();
            }
        }
    }
}
