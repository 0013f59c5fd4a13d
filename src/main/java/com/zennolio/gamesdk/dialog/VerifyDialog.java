/*
 * Real-name dialog: initView reports the "action" argument when one is given, and the button posts
 * "realName" with the name and id number under the session. On a code-1 reply only the adult value
 * from the reply is copied into the stored session, then a toast, dismissal and
 * AuthenticationEvent follow.
 */
package com.zennolio.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;

import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.AuthenticationEvent;

import de.greenrobot.event.EventBus;

/**
 * Real-name registration: name and id number; the reply carries the session's new adult value.
 * The "action" argument is the show report it sends.
 */
public class VerifyDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_verify";
    }

    @Override
    public void initView(View view) {
        view.findViewById(XxUtils.addRInfo("id", "xinxin_verify_btn_confirm")).setOnClickListener(this);
        // Both checks are needed because DialogManager may pass a null bundle, and a bundle may
        // lack "action".
        if (getArguments() != null && getArguments().getString("action") != null) {
            addViewInflateFinishReport(view, getArguments().getString("action"));
        }
    }

    @Override
    public void onClick(View v) {
        String name = textOf(getView(), "xinxin_verify_et_name");
        String idCard = textOf(getView(), "xinxin_verify_et_id_card");
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.toastShow(mContext, "姓名或身份证号不能为空");
            return;
        }
        sessionRequest("realName")
                .addParams("name", name)
                .addParams("id_card", idCard)
                .build()
                .execute(new ReplyCallback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onSuccess(LoginReturn reply) {
                        XxBaseInfo.gSessionObj.setAdult(reply.getAdult());
                        ToastUtils.toastShow(mContext, "实名认证成功");
                        dismissAllowingStateLoss();
                        EventBus.getDefault().post(new AuthenticationEvent());
                    }
                });
    }
}
