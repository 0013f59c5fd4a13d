/*
 * Pairs a permission name with whether it was granted, and gives a Chinese label for the
 * permission's group.
 */
package com.zennolio.gamesdk.utils.permissions.bean;

import android.Manifest;

public class Permission {
    private final String permissionName;
    private final boolean granted;

    public Permission(String permissionName, boolean granted) {
        this.permissionName = permissionName;
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }

    /**
     * 权限的中文说明，同一类权限说明相同
     */
    public String getPermissionNameDesc() {
        // Read and write storage share one label, as do fine and coarse location. Any name not
        // listed is returned unchanged as its own label. A null name throws NullPointerException,
        // as any switch on a null String does.
        switch (permissionName) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储权限";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话权限";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置权限";
            case Manifest.permission.CAMERA:
                return "相机权限";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风权限";
            default:
                return permissionName;
        }
    }
}
