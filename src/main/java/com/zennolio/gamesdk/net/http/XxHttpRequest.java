/*
 * Builder for one POST request: addDo and addParams collect parameters in insertion order, and
 * showProgress records an Activity and a message for a loading box. build joins the parameters
 * into mParameters and wraps this request in a RequestCall with the POST method.
 */
package com.zennolio.gamesdk.net.http;

import android.app.Activity;

import com.zennolio.gamesdk.okhttp3.OkHttpManger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: its url, its parameters and the key=value&.. body built from them.
 */
public class XxHttpRequest {
    public String url;
    /**
     * LinkedHashMap keeps insertion order in the body; adding a key again replaces its value but
     * keeps its first position.
     */
    public Map<String, String> params = new LinkedHashMap<>();
    public String mParameters = "";
    public ParamsBean paramsBean;

    public XxHttpRequest(String url) {
        this.url = url;
    }

    public XxHttpRequest addDo(String doX) {
        return addParams("do", doX);
    }

    public XxHttpRequest addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * 请求期间在 activity 上显示加载框
     */
    public XxHttpRequest showProgress(Activity activity, String diaMsg) {
        paramsBean = new ParamsBean(activity, diaMsg);
        return this;
    }

    public RequestCall build() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value becomes an empty string; for example {do=login, uid=null} builds
            // "do=login&uid=".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        mParameters = sb.toString();
        return new RequestCall(this, OkHttpManger.PostMethod);
    }

    public static class ParamsBean {
        private final Activity mActivity;
        private final String diaMsg;

        ParamsBean(Activity activity, String diaMsg) {
            mActivity = activity;
            this.diaMsg = diaMsg;
        }

        /**
         * Calling showProgress with a null Activity leaves the loading box off.
         */
        public boolean isShowprogressDia() {
            return mActivity != null;
        }

        public Activity getmActivity() {
            return mActivity;
        }

        public String getDiaMsg() {
            return diaMsg;
        }
    }
}
