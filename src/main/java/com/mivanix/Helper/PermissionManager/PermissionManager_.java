package com.mivanix.Helper.PermissionManager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/* Asks the user for the permissions a feature needs, by request code; the answer comes to the activity's onRequestPermissionsResult. */
public class PermissionManager_ {

    public static final int PERMISSION_LOCATION = 10;

    private final Activity activity;

    public PermissionManager_(Activity activity) {
        this.activity = activity;
    }

    // asks for those permissions of the request code that are not granted yet
    public void requestPermission(int requestCode) {
        String[] permissions;
        switch (requestCode) {
            case PERMISSION_LOCATION:
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                break;
            default:
                return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (!missing.isEmpty())
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }
}
