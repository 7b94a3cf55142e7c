/*
 * Handles one permission request at a time. requestPermission answers at once when checkPermission
 * already passes. Otherwise it attaches a RequestFragment synchronously, and the fragment either
 * opens a settings screen (overlay, or all-files access on Android 11 and later) or shows the
 * system dialog. The fragment's result callback re-checks or reads the grant, removes the fragment
 * and calls the listener once. Below Android 11, MANAGE_EXTERNAL_STORAGE is treated as
 * WRITE_EXTERNAL_STORAGE both when checking and when asking.
 */
package com.quanera.fye.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permissions with the plain Android API. SYSTEM_ALERT_WINDOW and MANAGE_EXTERNAL_STORAGE
 * are special permissions: they are checked through their own calls and asked for on their
 * settings screens; the others through the permission dialog. The answer comes back through a
 * small fragment added to the asking activity.
 */
public class PermissionUtils {

    private static final String FRAGMENT_TAG = "permission_request";
    /**
     * Matched in both result callbacks, so only this fragment's own request is reported.
     */
    private static final int REQUEST_CODE = 7001;

    public interface OnPermissionListener {
        /**
         * The code in this class always passes true for all, since it asks for one permission at a
         * time.
         */
        void onGranted(List<String> permissions, boolean all);

        /**
         * never is true when the user denied and the system will no longer show the dialog.
         * Results from a settings screen always report false.
         */
        void onDenied(List<String> permissions, boolean never);

        /** 1: the user went to the settings screen; 0: the user declined. */
        default void toAppSetting(int type) {
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            // Before Android 6 drawing overlays needs no runtime grant, so it counts as granted.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            // Below Android 11 there is no all-files access, so the old write permission is
            // checked instead.
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array returns true; the loop stops at the first permission that is missing.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String permission, OnPermissionListener listener) {
        if (checkPermission(activity, permission)) {
            listener.onGranted(Collections.singletonList(permission), true);
            return;
        }
        // The cast needs a FragmentActivity; a plain Activity throws ClassCastException here.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.listener = listener;
        // commitNow attaches the fragment before ask runs. ask calls requireContext, which would
        // throw on a fragment that is not yet attached.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.ask();
    }

    /** Tells the user the permission (by its label) is off and offers the app's settings screen. */
    public static void showToAppSettingDialog(Activity activity, String label, OnPermissionListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("需要" + label + "，请在设置中开启")
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> listener.toAppSetting(0))
                .setPositiveButton("去设置", (dialog, which) -> {
                    // Opens this app's details page in system settings, where the user can switch
                    // permissions on by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                    listener.toAppSetting(1);
                })
                .show();
    }

    private static Intent settingsIntent(Context context, String permission) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        }
        // On older versions this returns null, so ask falls back to the permission dialog.
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        return null;
    }

    /** Asks for one permission and reports the answer to the listener, then removes itself. */
    public static class RequestFragment extends Fragment {
        String permission;
        OnPermissionListener listener;

        void ask() {
            Intent intent = settingsIntent(requireContext(), permission);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                // Uses the same mapping as checkPermission, so the dialog asks for the permission
                // the later check reads.
                requestPermissions(new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission}, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) {
                // A settings screen returns no grant result, so the permission is checked again.
                // never is false because the user can still go back to settings.
                report(checkPermission(requireContext(), permission), false);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                // An empty grantResults means the request was interrupted, and it counts as a
                // denial.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // After a denial the rationale check returns false when the system will no longer
                // show the dialog, which is reported as never.
                report(granted, !granted && !shouldShowRequestPermissionRationale(permission));
            }
        }

        private void report(boolean granted, boolean never) {
            List<String> list = new ArrayList<>();
            list.add(permission);
            // The fragment is removed before the listener runs, so a listener that asks again adds
            // a fresh fragment. Allowing state loss avoids an exception when the result arrives
            // after the activity saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            if (granted) {
                listener.onGranted(list, true);
            } else {
                listener.onDenied(list, never);
            }
        }
    }
}
