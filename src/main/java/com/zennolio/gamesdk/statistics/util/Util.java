/*
 * Static helpers for the statistics code: a click throttle, a network check, device identifiers,
 * manifest meta-data readers and a stored activation flag. Device identifiers fall back to the
 * string "null" when the IMEI cannot be read, and getDeviceParams caches its result in a static
 * field for the life of the process. String meta-data is mirrored to a file named after the key in
 * external storage, which is the fallback when the manifest has no usable value. The activation
 * flag key includes XxBaseInfo.gAppId, so that must be set first.
 */
package com.zennolio.gamesdk.statistics.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {
    /**
     * Shared by every caller, so all buttons throttle against the same last accepted click; it
     * starts at 0, so the first call returns false.
     */
    private static long mLastClickTime;
    private static String ANDROID_ID = "";
    private static String UUID = "";

    public static boolean isFastDoubleClick(long doubleClickInterval) {
        long time = System.currentTimeMillis();
        // The timestamp only moves on an accepted click. With an interval of 500, clicks at 1000,
        // 1300 and 1600 give false, true, false, because both later clicks are measured from 1000.
        if (time - mLastClickTime >= doubleClickInterval) {
            mLastClickTime = time;
            return false;
        } else {
            return true;
        }
    }

    /**
     * 网络判断
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * 获取Android 设备指纹: android_id+"-"+deviceId，结果会缓存
     *
     * @param context
     * @return
     */
    public static String getDeviceParams(Context context) {
        // Once computed, the value is returned for every later call, whatever context is passed.
        if (!TextUtils.isEmpty(UUID)) {
            return UUID;
        }
        if (context == null) {
            context = XXSDKContext.getContext();
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "null";
        try {
            // The IMEI is read only below Android 10, when the app also targets below 10 and holds
            // READ_PHONE_STATE; otherwise deviceId stays "null".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q) {
                if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    deviceId = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // String concatenation turns a missing Android id into "null" as well, giving values like
        // "abc123-null".
        UUID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "-" + deviceId;
        return UUID;
    }

    /**
     * 获取设备 IMEI，不可用或无权限时返回 "null"
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            context = XXSDKContext.getContext();
        }
        //getDeviceId() 仅在 Android 10 (29) 以下可用
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "null";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    deviceId = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceId;
    }


    /**
     * Returns 0 when the key is missing, metaData is null or the lookup throws, since exceptions
     * are swallowed.
     */
    public static int getIntFromMateData(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ainfo;
        int code = 0;
        try {
            ainfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ainfo.metaData;
            if (bundle != null) {
                code = bundle.getInt(name);
            }
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * 读取 meta-data 字符串；有值时写入外部存储同名文件，否则从该文件读取
     *
     * @param context
     * @return
     */
    public static String getStringFromMateData(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ainfo;
        // Stays null if metaData is absent or the package lookup fails; the file fallback below
        // still runs in that case.
        String code = null;
        try {
            ainfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ainfo.metaData;
            if (bundle != null) {
                code = bundle.getString(name, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String xinxinfile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name;
        // Empty and "0" count as no value, so the file from an earlier run is read whole in one
        // read sized by available(). If the file is absent, the original null, "" or "0" is
        // returned.
        if (TextUtils.isEmpty(code) || "0".equals(code)) {
            File file = new File(xinxinfile);
            if (file.exists()) {
                try {
                    InputStream is = new FileInputStream(file);
                    byte[] bs = new byte[is.available()];
                    is.read(bs);
                    is.close();
                    code = new String(bs, "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A usable value overwrites the file, so it persists for later runs; write failures
            // are only logged.
            try {
                FileOutputStream outs = new FileOutputStream(xinxinfile);
                outs.write(code.getBytes());
                outs.flush();
                outs.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    /**
     * 保存本地激活标识
     *
     * @param flag
     * @param context
     */
    public static void setActivateFlag(String flag, Context context) {
        // commit writes synchronously, and the key ends with gAppId, so flags for different app
        // ids are kept apart.
        SharedPreferences preference = context.getSharedPreferences("activate_xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putString("xinxinflag" + XxBaseInfo.gAppId, flag);
        edit.commit();
    }
}
