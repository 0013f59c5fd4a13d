/*
 * Dialog that reads a new account name and password, posts them with the current session as
 * "accountUp", and on a code-1 reply marks the session as upgraded, saves the new credentials,
 * closes and posts AccountUpgradeEvent. Empty fields stop at a toast, while server refusals and
 * failures show their message through ReplyCallback. A session must exist, since sessionRequest
 * reads its token and uid.
 */
package com.zennolio.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;

import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.AccountUpgradeEvent;

import de.greenrobot.event.EventBus;

/**
 * Gives the session account a new account name and password; the new account is saved for the next
 * login.
 */
public class AccountUpgradeDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_account_upgrade";
    }

    @Override
    public void initView(View view) {
        view.findViewById(XxUtils.addRInfo("id", "xinxin_upgrade_btn_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // textOf trims both fields, so input of only spaces counts as empty.
        final String username = textOf(getView(), "xinxin_upgrade_et_account");
        final String password = textOf(getView(), "xinxin_upgrade_et_password");
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.toastShow(mContext, "账号或密码不能为空");
            return;
        }
        sessionRequest("accountUp")
                .addParams("new_username", username)
                .addParams("new_password", password)
                .build()
                .execute(new ReplyCallback<BaseData>(BaseData.class) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        // Updates the local session object so later code sees the account as
                        // upgraded without another login.
                        XxBaseInfo.gSessionObj.setIs_account_up(1);
                        LoginInfoUtils.addLoginInfoToSDCard(mContext, username, password, true);
                        dismissAllowingStateLoss();
                        EventBus.getDefault().post(new AccountUpgradeEvent());
                    }
                });
    }
}
