/*
 * Reports, for each permission name given, whether the app currently holds it. The check runs
 * against the context that XXSDKContext holds; nothing is requested from the user.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.utils.permissions.bean.Permission;

/**
 * Checks permissions against the app's context.
 */
public class SoulPermission {
    private static final SoulPermission instance = new SoulPermission();

    public static SoulPermission getInstance() {
        return instance;
    }

    public Permission[] checkPermissions(String... permissions) {
        // The result has the same length and order as the arguments, so index i answers
        // permissions[i]. An empty argument list gives an empty array.
        Permission[] result = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = new Permission(permissions[i], ContextCompat.checkSelfPermission(XXSDKContext.getContext(),
                    permissions[i]) == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }
}
