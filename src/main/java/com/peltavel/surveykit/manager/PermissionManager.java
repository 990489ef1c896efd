/*
 * The runtime permissions the flight screen needs (location, storage, phone state, microphone).
 * requestAllPermission asks for the missing ones; both it and checkAllPermission report to the
 * listener once all are granted, so a screen that checks again on resume goes on after the user
 * has answered the request.
 */
package com.peltavel.surveykit.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final int REQUEST_CODE = 1002;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
    private static final PermissionManager permissionManager = new PermissionManager();

    public interface OnPermissionListener {
        void onPermissionSuccess();
    }

    public static PermissionManager getPermissionManager() {
        return permissionManager;
    }

    private List<String> missing(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS)
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        return missing;
    }

    public void requestAllPermission(Activity activity, OnPermissionListener listener) {
        List<String> missing = missing(activity);
        if (missing.isEmpty()) {
            listener.onPermissionSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void checkAllPermission(Activity activity, OnPermissionListener listener) {
        if (missing(activity).isEmpty()) listener.onPermissionSuccess();
    }
}
