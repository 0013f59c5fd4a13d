/*
 * Ends the player's session on the server by posting an unLogin request with the session attached,
 * showing a progress dialog while it runs. On a reply with code 1 it clears the local session,
 * tells the caller, then posts AccountChangeEvent so open views can react. Any other reply or a
 * request error goes to the caller's onError.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.content.Context;

import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.mobile.eventbus.AccountChangeEvent;

import de.greenrobot.event.EventBus;

public class ServicesUtil {

    /**
     * 注销：服务器结束当前会话，成功后本地会话也结束
     */
    public static void unLogin(Context context, final UnLoginServiceCallback callback) {
        // The context is cast to Activity for the progress dialog, so callers must pass an
        // Activity.
        XxHttpUtils.getInstance().postSession("unLogin")
                .showProgress((Activity) context, "正在注销")
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData data) {
                        // Any code other than 1 is a refusal and leaves XxBaseInfo.gSessionObj
                        // untouched.
                        if (data.getCode() != 1) {
                            callback.onError(data.getCode(), data.getMsg());
                            return;
                        }
                        // The session is cleared before the callback and the event, so both
                        // already see no session.
                        XxBaseInfo.gSessionObj = null;
                        callback.onNext();
                        EventBus.getDefault().post(new AccountChangeEvent());
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Transport and HTTP errors reach the same caller method as server
                        // refusals, with their own code and message.
                        callback.onError(code, msg);
                    }
                });
    }
}
