/*
 * Shared factory for account requests: each request targets BaseService's account URL, and
 * postSession also adds the action and the session's token and uid.
 */
package com.zennolio.gamesdk.net.http;

import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * 请求入口：XxHttpUtils.getInstance().postBASE_URL().addDo(..).addParams(..).build().execute(callback)
 */
public class XxHttpUtils {
    private static final XxHttpUtils instance = new XxHttpUtils();

    public static XxHttpUtils getInstance() {
        return instance;
    }

    /**
     * 帐号接口(v2)的 POST 请求
     */
    public XxHttpRequest postBASE_URL() {
        return new XxHttpRequest(BaseService.getInstance().BASE_ACCOUNT_URL());
    }

    /**
     * 帐号接口(v2)的 POST 请求，带当前会话
     */
    public XxHttpRequest postSession(String doX) {
        // Reads XxBaseInfo.gSessionObj, so calling this while no session is stored throws a
        // NullPointerException.
        return postBASE_URL()
                .addDo(doX)
                .addParams("phpsessid", XxBaseInfo.gSessionObj.getToken())
                .addParams("uid", XxBaseInfo.gSessionObj.getUid());
    }
}
