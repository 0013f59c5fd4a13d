/*
 * Shared instance that answers whether login goes through a third party, which is the same flag as
 * XxBaseInfo.isYsdk and the opposite of XxConnectSDK.isXinxin.
 */
package com.zennolio.gamesdk;

import android.content.Context;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class LoginControl {
    private static final LoginControl instance = new LoginControl();

    public static LoginControl getInstance() {
        return instance;
    }

    /**
     * ysdk 渠道的登录由第三方(QQ/微信)完成
     */
    public boolean isThirdLogin(Context context) {
        return XxBaseInfo.isYsdk;
    }
}
