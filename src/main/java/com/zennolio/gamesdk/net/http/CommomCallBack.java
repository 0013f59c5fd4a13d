package com.zennolio.gamesdk.net.http;

/**
 * What RequestCall reports back: the reply, a failure with its flag, or a failure to show the user.
 */
public interface CommomCallBack {
    void onAfter(String result, String url, XxHttpRequest request);

    void onFailure(int code, String msg);

    void onFailWithTip(int code, String msg);
}
