/*
 * Looks up resource ids by type and name at runtime in the running app's package. Also wraps
 * SPUtils with typed getters and setters for string and boolean settings.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.zennolio.game.sdk.XXSDKContext;

public class XxUtils {

    /**
     * 按名称取资源 id，资源在运行中应用的包下
     *
     * @param type 资源类型，如 "id"、"layout"
     * @param name 资源名
     */
    public static int addRInfo(String type, String name) {
        Context context = XXSDKContext.getContext();
        // getIdentifier returns 0 when no resource of that type and name exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getStringKeyForValue(Context context, String key) {
        // Missing keys read as "" and false. Each cast holds because SPUtils picks its getter from
        // the type of the default passed here.
        return (String) SPUtils.get(context, key, "");
    }

    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return (Boolean) SPUtils.get(context, key, false);
    }

    public static void setSharePreferences(Context context, String key, String value) {
        SPUtils.put(context, key, value);
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        SPUtils.put(context, key, value);
    }
}
