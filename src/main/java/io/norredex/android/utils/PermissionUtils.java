package io.norredex.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks through the fragment, so the result arrives in its onRequestPermissionsResult.
     */
    public static void requestPermission(Fragment fragment, int requestCode, String[] permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
