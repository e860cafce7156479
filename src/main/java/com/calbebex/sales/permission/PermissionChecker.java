/*
 * Maps a numeric group code to the runtime permission names it covers, and checks through a stored
 * Context whether any of a given set of permissions is currently denied to the app. The two parts
 * are independent: the static lookup needs no instance, and its array can be passed straight to
 * hasDeniedPermission.
 */
package com.calbebex.sales.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionChecker {

    private final Context context;

    // Permission names group.
    public static String[] getPermissionsForGroup(int group) {
        // Background location is added only on API 29 (Q) and later; on older versions the
        // location group holds just fine and coarse location.
        int currentApiVersion = Build.VERSION.SDK_INT;
        ArrayList<String> perms = new ArrayList<>();
        switch (group) {
            case 1:
                perms.add(Manifest.permission.GET_ACCOUNTS);
                break;
            case 2:
                perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
                perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (currentApiVersion >= Build.VERSION_CODES.Q) {
                    perms.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                }
                break;
            case 3:
                perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case 4:
                perms.add(Manifest.permission.CALL_PHONE);
                break;
            // Any code other than 1 to 4, including 0 or negatives, yields storage plus location,
            // e.g. five names on API 29 and later, four below it.
            default:
                perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
                perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (currentApiVersion >= Build.VERSION_CODES.Q) {
                    perms.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                }
                break;
        }

        return perms.toArray(new String[0]);
    }

    public PermissionChecker(Context context) {
        this.context = context;
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stops at the first denied permission; an empty argument list returns false, so no
     * permissions counts as nothing denied.
     */
    public boolean hasDeniedPermission(String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }

        return false;
    }
}
