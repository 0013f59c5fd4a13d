/*
 * Reports whether any permission listed in perms or storagePerms is not granted, using the results
 * of SoulPermission's checkPermissions, and builds a user-facing message naming the missing ones.
 * It also returns the permissions the app declares in its manifest. Both arrays start empty.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zennolio.gamesdk.utils.permissions.bean.Permission;

import java.util.Arrays;
import java.util.List;

public class PermissionUtil {
    /**
     * Public and assignable, so other code can set the permissions that checkNeedPermission and
     * getPermissionDes check.
     */
    public static String[] perms={};

    private static String[] storagePerms = {};


    public static boolean checkNeedPermission(){
        Permission[] permissions = SoulPermission.getInstance().checkPermissions(perms);
        // A null result from checkPermissions is treated as nothing missing, and the method
        // returns false.
        if (permissions!=null){
            for (int i = 0; i < permissions.length; i++) {
                if(!permissions[i].isGranted()){
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkNeedStoragePermission(){
        Permission[] permissions = SoulPermission.getInstance().checkPermissions(storagePerms);
        if (permissions!=null){
            for (int i = 0; i < permissions.length; i++) {
                if(!permissions[i].isGranted()){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 获取应用程序Manifest中声明的权限列表
     *
     * @param context
     * @return
     */
    public static List<String> getManifestPermissions(Context context)
    {
        try
        {
            // GET_PERMISSIONS makes requestedPermissions available; if the package is not found,
            // the exception is printed and null is returned.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] permissionStrings = packageInfo.requestedPermissions;
            return Arrays.asList(permissionStrings);

        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    public static String getPermissionDes(){
        Permission[] permissions = SoulPermission.getInstance().checkPermissions(perms);
        String des = "当前游戏缺少以下必要权限:";
        if (permissions!=null){
            for (int i = 0; i < permissions.length; i++) {
                if(!permissions[i].isGranted()){
                    // The contains test on the text built so far keeps a description from
                    // appearing twice when several missing permissions share it.
                    if(!des.contains(permissions[i].getPermissionNameDesc())){
                        des = des+"\n"+permissions[i].getPermissionNameDesc();
                    }
                }
            }
        }
        // The closing instruction line is appended even when no permission is missing, so the
        // result then holds only the header and this line.
        des= des+"\n"+"请前往设置－>权限管理，打开权限后重新启动游戏";
        return des;
    }

}
