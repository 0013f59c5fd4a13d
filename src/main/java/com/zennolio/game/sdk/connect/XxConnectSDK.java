/*
 * Shared instance that tells whether the SDK runs on its own channel, which is the negation of
 * XxBaseInfo.isYsdk.
 */
package com.zennolio.game.sdk.connect;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class XxConnectSDK {
    private static final XxConnectSDK instance = new XxConnectSDK();

    public static XxConnectSDK getInstance() {
        return instance;
    }

    /**
     * 自有渠道，即不是 ysdk 渠道
     */
    public boolean isXinxin() {
        return !XxBaseInfo.isYsdk;
    }
}
