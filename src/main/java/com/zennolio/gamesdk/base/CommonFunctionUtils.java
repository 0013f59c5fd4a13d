/*
 * Reports network connectivity by delegating to the statistics Util helper.
 */
package com.zennolio.gamesdk.base;

import android.content.Context;

import com.zennolio.gamesdk.statistics.util.Util;

public class CommonFunctionUtils {
    public static boolean isNetWorkAvailable(Context context) {
        return Util.isNetworkConnected(context);
    }
}
