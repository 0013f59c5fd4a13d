/*
 * Process-wide static settings shared across the SDK: app credentials, channel and OAID values,
 * the current login session and a few mode flags. Other code sets and reads them directly; only
 * the session reference is volatile.
 */
package com.zennolio.gamesdk.net.status;

import com.zennolio.gamesdk.net.model.LoginReturn;

public class XxBaseInfo {
    /** appid **/
    public static String gAppId = "";
    /** appkey **/
    public static String gAppKey = "";

    public static final String gVersion = "3.8.8";

    public static final int gVersionCode = 388;
    /** OAID **/
    public static String gOAId = "";
    /** channel id **/
    public static String gChannelId;
    /** logo title **/
    public static String gXinxinLogo = "xinxin";

    public static String gDes = "";
    /** thread safe **/
    public static volatile LoginReturn gSessionObj;

    public static String MIXED_SDK_URL = "";

    // 判断是否是ysdk
    public static boolean isYsdk = false;

    public static int gAgreementChecked = 1;

    public static boolean SDK_ENTER_BY_URL = false;
}
