/*
 * Reports whether the app holds every permission in a fixed list, checking each one through
 * ContextCompat and stopping at the first denial. Both lists are empty, so both checks return
 * true.
 */
package org.renreria.crash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static final String[] STRORAGEPERMISSIONS = new String[0];

    /**
     * Refers to the same array as STRORAGEPERMISSIONS, so both methods check the same entries.
     */
    public static final String[] PERMISSIONS = STRORAGEPERMISSIONS;

    public static boolean checkPermissionGranted(Context context) {
        boolean ret = true;
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // One missing permission makes the whole result false, so the loop breaks because
            // later entries cannot change it.
            if (ContextCompat.checkSelfPermission(context, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    public static boolean checkStoragePermissionGranted(Context context) {
        boolean ret = true;
        for (int i = 0; i < STRORAGEPERMISSIONS.length; i++) {
            if (ContextCompat.checkSelfPermission(context, STRORAGEPERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                ret = false;
                break;
            }
        }
        return ret;
    }

}
