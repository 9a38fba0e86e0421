/*
 * Checks each permission with ContextCompat and collects those not granted; only when none is
 * missing does it call back at once. Otherwise Android is asked with request code 100, and the
 * answer goes to the activity's onRequestPermissionsResult, which must handle code 100.
 */
package com.editor.start.screen.callback.permission.handler;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionRequester {

    // Calls onGranted when every permission is held, else asks Android for the missing ones.
    public static void check(Activity activity, String[] permissions, String rationale, String options, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 100);
        }
    }
}
