/*
 * Dialog with two buttons that share onClick: the get-code button posts "reg_msg" with only the
 * phone number and no session, and the confirm button posts "bindPhone" with phone, code and the
 * session. On a code-1 bind reply the session is marked as phone-bound with "1", the dialog closes
 * and BindPhoneEvent(true) is posted; a code request only toasts that the code was sent.
 */
package com.zennolio.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;

import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.BindPhoneEvent;

import de.greenrobot.event.EventBus;

/**
 * Binds a phone to the session account with the code that the server sent to it.
 */
public class BindPhoneDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Kept so onClick can tell the get-code button from the confirm button by identity.
     */
    private View mBtnGetCode;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_bind_phone";
    }

    @Override
    public void initView(View view) {
        mBtnGetCode = view.findViewById(XxUtils.addRInfo("id", "xinxin_bind_phone_btn_get_code"));
        mBtnGetCode.setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_bind_phone_btn_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = textOf(getView(), "xinxin_bind_phone_et_phone");
        String code = textOf(getView(), "xinxin_bind_phone_et_code");
        // The code field is required only for confirm; for example, a filled phone with an empty
        // code passes for get-code but stops confirm at the toast.
        if (TextUtils.isEmpty(phone) || (v != mBtnGetCode && TextUtils.isEmpty(code))) {
            ToastUtils.toastShow(mContext, "手机号或验证码不能为空");
            return;
        }
        if (v == mBtnGetCode) {
            // Uses the plain account request, so asking for a code does not read the session, and
            // no loading box is shown.
            XxHttpUtils.getInstance().postBASE_URL()
                    .addDo("reg_msg")
                    .addParams("phone", phone)
                    .build()
                    .execute(new ReplyCallback<BaseData>(BaseData.class) {
                        @Override
                        protected void onSuccess(BaseData data) {
                            ToastUtils.toastShow(mContext, "验证码已发送");
                        }
                    });
            return;
        }
        sessionRequest("bindPhone")
                .addParams("phone", phone)
                .addParams("code", code)
                .build()
                .execute(new ReplyCallback<BaseData>(BaseData.class) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        XxBaseInfo.gSessionObj.setBindPhone("1");
                        ToastUtils.toastShow(mContext, "绑定成功");
                        dismissAllowingStateLoss();
                        EventBus.getDefault().post(new BindPhoneEvent(true));
                    }
                });
    }
}
