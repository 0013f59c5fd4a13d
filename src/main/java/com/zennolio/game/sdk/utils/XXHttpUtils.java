/*
 * Reads values from the app's manifest meta-data: integers through the statistics Util helper, and
 * raw values straight from the package manager.
 */
package com.zennolio.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zennolio.gamesdk.statistics.util.Util;

public class XXHttpUtils {

    public static int getIntFromMateData(Context context, String name) {
        return Util.getIntFromMateData(context, name);
    }

    /**
     * 读取 manifest meta-data 的原始值，不存在时返回 null
     */
    public static Object getObjectFromMateData(Context context, String name) {
        try {
            Bundle bundle = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest with no meta-data gives a null bundle, so a missing block and a missing
            // key both return null.
            return bundle != null ? bundle.get(name) : null;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure also returns null, so callers cannot tell it from a missing key.
            return null;
        }
    }
}
