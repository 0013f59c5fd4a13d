package com.zennolio.gamesdk.net.http;

import com.google.gson.Gson;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LogUtil;

/**
 * Parses the reply into T with Gson and hands it to onNext; the caller reads its code. A reply that
 * does not parse and every failure go to onError.
 */
public abstract class Callback<T> implements CommomCallBack {
    public static final int PARSE_ERROR = -1;
    private final Class<T> clazz;

    public Callback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onAfter(String result, String url, XxHttpRequest request) {
        T bean;
        try {
            bean = new Gson().fromJson(result, clazz);
        } catch (Exception e) {
            LogUtil.e("parse error: " + e.getMessage());
            bean = null;
        }
        if (bean == null) {
            onError(PARSE_ERROR, "数据解析错误");
        } else {
            onNext(bean);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    @Override
    public void onFailWithTip(int code, String msg) {
        ToastUtils.toastShow(XXSDKContext.getContext(), "网络异常,请稍后重试");
        onError(code, msg);
    }

    protected abstract void onNext(T t);

    protected abstract void onError(int code, String msg);
}
