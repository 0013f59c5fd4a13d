/*
 * Dialog that posts the old and new passwords with the session as "updatePwd". On a code-1 reply
 * it toasts, updates the saved login for the session's username with the new password, and closes.
 * Empty fields stop at a toast before any request is made.
 */
package com.zennolio.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * Changes the session account's password; the saved password follows.
 */
public class ChangePsdDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_change_psd";
    }

    @Override
    public void initView(View view) {
        view.findViewById(XxUtils.addRInfo("id", "xinxin_change_psd_btn_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String oldPassword = textOf(getView(), "xinxin_change_psd_et_old");
        // Final so the success callback can still save it when the reply arrives.
        final String newPassword = textOf(getView(), "xinxin_change_psd_et_new");
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtils.toastShow(mContext, "密码不能为空");
            return;
        }
        sessionRequest("updatePwd")
                .addParams("old_password", oldPassword)
                .addParams("new_password", newPassword)
                .build()
                .execute(new ReplyCallback<BaseData>(BaseData.class) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        ToastUtils.toastShow(mContext, "密码修改成功");
                        // The username is read from the session when the reply arrives; the third
                        // argument is the boolean stored under "xinxin_issave".
                        LoginInfoUtils.addLoginInfoToSDCard(mContext, XXSDK.getInstance().getUser().getUsername(), newPassword,
                                XxUtils.getStringKeyForBoolValue(mContext, "xinxin_issave"));
                        dismissAllowingStateLoss();
                    }
                });
    }
}
