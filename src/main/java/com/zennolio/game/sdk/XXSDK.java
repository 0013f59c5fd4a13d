/*
 * Keeps one shared instance that stores the game's result listener and Activity in init, posts the
 * init request and reports the outcome through onResult. On a reply with code 1 the config is
 * stored and, unless the preference INSTALL_TREATY holds "install", an agreement dialog is shown
 * first, and INIT_SUCCESS only comes from its agree click. login shows the login dialog on the
 * Activity saved by init, so init must run first. getUser reads the session that LoginDialog
 * stores, and onResult is also called by LoginDialog and XxAPI to send LOGIN_SUCCESS and LOGOUT.
 */
package com.zennolio.game.sdk;

import android.app.Activity;

import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.dialog.AgreementDialog;
import com.zennolio.gamesdk.dialog.LoginDialog;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.ConfigBean;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.gamesdk.utils.SPUtils;

/**
 * The game's entry: init with its Activity and a result listener, then login; results reach the
 * listener through onResult with the codes below.
 */
public class XXSDK {
    /**
     * Codes that reach the listener: init sends 1 or 2, LoginDialog sends 5 and XxAPI.logout sends
     * 8.
     */
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 2;
    public static final int LOGIN_SUCCESS = 5;
    public static final int LOGOUT = 8;

    private static final XXSDK instance = new XXSDK();
    /**
     * Replaced by each init call; while it is null, onResult drops every result.
     */
    private OnResultListener mListener;

    public static XXSDK getInstance() {
        return instance;
    }

    /**
     * 初始化：取服务器的初始化配置，未同意过协议时先显示协议弹窗，同意后初始化成功
     */
    public void init(final Activity activity, OnResultListener listener) {
        mListener = listener;
        // Stored before the request so that login, DialogManager and the toasts in Callback can
        // reach this Activity later.
        XXSDKContext.setContext(activity);
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("init")
                .build()
                .execute(new Callback<ConfigBean>(ConfigBean.class) {
                    @Override
                    protected void onNext(ConfigBean config) {
                        // Any code other than 1 fails init with the server's message, and the
                        // config is not stored.
                        if (config.getCode() != 1) {
                            onResult(INIT_FAIL, config.getMsg());
                            return;
                        }
                        DataUtil.getInstance().setInitConfig(config);
                        // Only the exact value "install" skips the dialog; the default "" shows
                        // it.
                        if ("install".equals(SPUtils.get(activity, "INSTALL_TREATY", ""))) {
                            onResult(INIT_SUCCESS, "init success");
                            return;
                        }
                        ConfigBean.Gamedict gamedict = config.getGamedict();
                        AgreementDialog agreementDialog = new AgreementDialog();
                        agreementDialog.setAgreement(false, gamedict.getGametitle(), gamedict.getGametext(),
                                gamedict.getGametextment(), DataUtil.getInstance().getAgreementUrl(),
                                gamedict.getGamepriv(), gamedict.getGametextpriv());
                        agreementDialog.setAgreementCallback(new AgreementCheckCallBack() {
                            @Override
                            public void agreeClick() {
                                // INIT_SUCCESS is sent from this callback, so on this path the
                                // game hears of success only once agreeClick is called.
                                onResult(INIT_SUCCESS, "init success");
                            }
                        });
                        agreementDialog.show(activity.getFragmentManager(), "xinxin_agreement");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Request failures, including a reply that does not parse (code -1 from
                        // Callback), also fail init.
                        onResult(INIT_FAIL, msg);
                    }
                });
    }

    /**
     * 显示登录框
     */
    public void login() {
        // Casts the context saved by init; before init it is null, and getFragmentManager throws a
        // NullPointerException.
        new LoginDialog().show(((Activity) XXSDKContext.getContext()).getFragmentManager(), "xinxin_login");
    }

    public LoginReturn getUser() {
        // Set by LoginDialog on a good login and cleared to null by XxAPI.logout.
        return XxBaseInfo.gSessionObj;
    }

    /**
     * Shared outlet for results from init, LoginDialog and XxAPI.logout.
     */
    public void onResult(int code, String msg) {
        if (mListener != null) {
            mListener.onResult(code, msg);
        }
    }

    public interface OnResultListener {
        void onResult(int code, String msg);
    }
}
