/*
 * Login dialog: initView fills both fields from the last saved login, and the button posts "login"
 * with the entered name and password, without a session and with a loading box. On a code-1 reply
 * the LoginReturn becomes XxBaseInfo.gSessionObj, the credentials are saved, the game gets
 * LOGIN_SUCCESS, AccountChangeEvent is posted and the dialog closes. Other codes and failures only
 * toast, leaving any earlier session untouched.
 */
package com.zennolio.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginInfo;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.AccountChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * Account login, filled with the last saved account. A good login becomes the session.
 */
public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_login";
    }

    @Override
    public void initView(View view) {
        // Depends on mContext, which onCreateView sets before calling initView.
        LoginInfo lastLoginInfo = LoginInfoUtils.getLastLoginInfo(mContext, LoginInfoUtils.getLoginInfoFormSDCard());
        ((TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_login_et_account"))).setText(lastLoginInfo.getU());
        ((TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_login_et_password"))).setText(lastLoginInfo.getP());
        view.findViewById(XxUtils.addRInfo("id", "xinxin_login_btn_login")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String username = textOf(getView(), "xinxin_login_et_account");
        final String password = textOf(getView(), "xinxin_login_et_password");
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.toastShow(mContext, "账号或密码不能为空");
            return;
        }
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("login")
                .addParams("username", username)
                .addParams("password", password)
                .showProgress(mContext, "正在登录")
                .build()
                .execute(new ReplyCallback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onSuccess(LoginReturn loginReturn) {
                        // The session must be stored before onResult, because the game may call
                        // getUser or start a session request from its listener.
                        XxBaseInfo.gSessionObj = loginReturn;
                        // Saves the name and password as entered after textOf trimmed them.
                        LoginInfoUtils.addLoginInfoToSDCard(mContext, username, password, true);
                        XXSDK.getInstance().onResult(XXSDK.LOGIN_SUCCESS, "login success");
                        EventBus.getDefault().post(new AccountChangeEvent());
                        dismissAllowingStateLoss();
                    }
                });
    }
}
