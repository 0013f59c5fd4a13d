package com.zennolio.game.sdk;

import android.content.Context;

/**
 * Holds the context that the game hands to the SDK at start; the SDK's utilities read it from here.
 */
public class XXSDKContext {
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }
}
