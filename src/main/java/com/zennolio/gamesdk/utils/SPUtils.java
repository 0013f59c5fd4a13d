/*
 * Stores and reads SDK settings in one private SharedPreferences file. Only two kinds are kept:
 * booleans as booleans, and everything else as strings.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地配置，保存在同一个 SharedPreferences 文件中
 */
public class SPUtils {
    private static final String FILE_NAME = "xinxin_sdk_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any non-Boolean value, numbers included, is stored as its String.valueOf text, so a
            // null value becomes the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // commit applies the change before returning, so a get right after put sees the new value.
        editor.commit();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return getSp(context).getBoolean(key, (Boolean) defaultValue);
        }
        // The default's type picks the getter, so a key must be read with the same kind of default
        // it was stored with. A non-String, non-Boolean default fails this cast with
        // ClassCastException.
        return getSp(context).getString(key, (String) defaultValue);
    }
}
