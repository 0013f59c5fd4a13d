package com.zennolio.gamesdk.okhttp3;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the reply on OkHttp's thread and hands the outcome to the main thread: the body to
 * onResponse, a failure status to onFail(e, status), a failed connection to onFailWithTip, and a
 * cancelled call to onFail(e). OkHttp cancels a call whose interceptor threw, such as a v2 reply
 * that does not decrypt.
 */
public abstract class XinxinCallBack implements Callback {
    public static final int NETWORK_ERROR = -1;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(final Call call, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    onFail(e);
                } else {
                    onFailWithTip(e, NETWORK_ERROR);
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        final int code = response.code();
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        final String result = body;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    onResponse(result);
                } else {
                    onFail(new IOException("HTTP " + code), code);
                }
            }
        });
    }

    public abstract void onResponse(String result);

    public abstract void onFail(Exception e);

    public abstract void onFail(Exception e, int flag);

    public abstract void onFailWithTip(Exception e, int flag);
}
