/*
 * Subclasses must implement onGranted; onDenied by default shows a short toast and returns false,
 * and may be overridden.
 */
package com.editor.start.screen.callback.permission.handler;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

// What PermissionRequester reports back.
public abstract class PermissionCallback {

    public abstract void onGranted();

    public boolean onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission denied.", Toast.LENGTH_SHORT).show();
        return false;
    }
}
