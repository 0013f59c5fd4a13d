/*
 * Shows the signed-in account's settings panel and decides which entries appear from the session
 * object, SDK configuration and login channel. Each view is found by its id name, and clicks on it
 * send an interval report. A click then opens another dialog through DialogManager, starts a web
 * page, or runs the unsubscribe flow. initView registers the fragment on the default EventBus and
 * onDestroyView unregisters it. Between those two calls, account-change, upgrade, authentication
 * and bind-phone events refresh the entries or close the panel. Five taps on the title check the
 * device id against a configured list before a simulated pay report is sent.
 */
package com.zennolio.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.dialog.callback.LogOutListern;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.CheckBindPhonesBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.mobile.eventbus.AccountChangeEvent;
import com.zennolio.mobile.eventbus.AccountUpgradeEvent;
import com.zennolio.mobile.eventbus.AuthenticationEvent;
import com.zennolio.mobile.eventbus.BindPhoneEvent;
import de.greenrobot.event.EventBus;

public class AccountDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView xinxin_tv_top_title;
    private TextView xinxin_change_psd;
    private TextView xinxin_tv_binding_phone;
    private TextView xinxin_tv_registration;
    private TextView xinxin_tv_unsubscribe;
    private TextView xinxin_tv_account_upgrade;
    private ImageView xinxin_iv_close_dia;
    private TextView xinxin_tv_del_account;
    private TextView xinxin_tv_account;
    private TextView xinxin_tv_agreement;
    private TextView xinxin_tv_person_info;
    private TextView xinxin_tv_share_info;

    /**
     * Set only by the one-argument constructor. When it is null, a successful unsubscribe skips it
     * and still reports the result, clears auto login and closes.
     */
    private LogOutListern logOutListern;

    /**
     * A public no-arg constructor lets the framework re-create the fragment. An instance made this
     * way has no logOutListern, so its unsubscribe tells only the game's result listener.
     */
    public AccountDialog() {
    }

    /**
     * The listener is kept in a field, not in the fragment arguments, so a copy that the framework
     * re-creates uses the no-argument constructor and loses it.
     */
    @SuppressLint("ValidFragment")
    public AccountDialog(LogOutListern logoutListern) {
        logOutListern = logoutListern;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_account";
    }

    @Override
    public void initView(View view) {
        // Paired with unregister in onDestroyView. The greenrobot bus throws if the same object is
        // registered twice, so initView must not run again before the view is destroyed.
        EventBus.getDefault().register(this);
        // The views given listeners here are dereferenced at once, so the layout must contain each
        // of them.
        xinxin_change_psd = view.findViewById(XxUtils.addRInfo("id", "xinxin_change_psd"));
        xinxin_change_psd.setOnClickListener(this);
        xinxin_tv_top_title = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_top_title"));
        xinxin_tv_top_title.setOnClickListener(this);
        xinxin_tv_binding_phone = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_binding_phone"));
        xinxin_tv_binding_phone.setOnClickListener(this);
        xinxin_tv_registration = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_registration"));
        xinxin_tv_registration.setOnClickListener(this);
        xinxin_tv_unsubscribe = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_unsubscribe"));
        xinxin_tv_unsubscribe.setOnClickListener(this);
        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);
        xinxin_tv_account_upgrade = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_account_upgrade"));
        xinxin_tv_account_upgrade.setOnClickListener(this);
        xinxin_tv_del_account = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_del_account"));
        xinxin_tv_del_account.setOnClickListener(this);
        // The account and agreement views are only read or shown, and both are null-checked before
        // use.
        xinxin_tv_account = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_account"));
        xinxin_tv_agreement = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_agreement"));
        xinxin_tv_person_info = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_person_info"));
        xinxin_tv_share_info = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_share_info"));
        if (xinxin_tv_account != null) {
            // Shows the user name, or an empty string when there is no user or the user has no
            // name.
            xinxin_tv_account.setText(XXSDK.getInstance().getUser() != null && XXSDK.getInstance().getUser().getUsername() != null ? XXSDK.getInstance().getUser().getUsername() : "");
        }
        // Only the agreement view is null-checked. When the flag is on, the layout must also
        // contain the personal-info and share-info views, because they are set up without a check.
        if (xinxin_tv_agreement != null && DataUtil.getInstance().isShowAgreement()) {
            xinxin_tv_agreement.setVisibility(View.VISIBLE);
            xinxin_tv_agreement.setOnClickListener(this);
            xinxin_tv_person_info.setVisibility(View.VISIBLE);
            xinxin_tv_person_info.setOnClickListener(this);
            xinxin_tv_share_info.setVisibility(View.VISIBLE);
            xinxin_tv_share_info.setOnClickListener(this);
        }

        // Unsubscribe is made visible only for these three logo values. For any other value it
        // keeps the visibility set in the layout.
        if("rural".equals(XxBaseInfo.gXinxinLogo) || "ecy".equals(XxBaseInfo.gXinxinLogo) || "qiji".equals(XxBaseInfo.gXinxinLogo)) {
            xinxin_tv_unsubscribe.setVisibility(View.VISIBLE);
        }
        // Upgrade is offered only to accounts not yet upgraded (0) that did not log in through a
        // third party. With no session it is hidden.
        if(XxBaseInfo.gSessionObj != null && XxBaseInfo.gSessionObj.getIs_account_up() == 0 && ! LoginControl.getInstance().isThirdLogin(mContext)) {
            xinxin_tv_account_upgrade.setVisibility(View.VISIBLE);
        } else {
            xinxin_tv_account_upgrade.setVisibility(View.GONE);
        }
        // Real-name registration is hidden once the session's adult value is nonzero. With no
        // session, or with adult 0, it stays visible.
        if (XxBaseInfo.gSessionObj != null && XxBaseInfo.gSessionObj.getAdult() != 0) {
            xinxin_tv_registration.setVisibility(View.GONE);
        } else {
            xinxin_tv_registration.setVisibility(View.VISIBLE);
        }
        // Only a bind-phone value of exactly "1" hides the entry. A null, empty or any other value
        // shows it.
        if (XxBaseInfo.gSessionObj != null && !TextUtils.isEmpty(XxBaseInfo.gSessionObj.getBindPhone())) {
            if (XxBaseInfo.gSessionObj.getBindPhone().equals("1")) {
                xinxin_tv_binding_phone.setVisibility(View.GONE);
            } else {
                xinxin_tv_binding_phone.setVisibility(View.VISIBLE);
            }
        } else {
            xinxin_tv_binding_phone.setVisibility(View.VISIBLE);
        }

        // Only the value 1 shows delete-account. Any value other than 0 or 1 falls into default,
        // which runs on into case 0 and hides it.
        switch (DataUtil.getInstance().DELETE_ACCOUNT()) {
            default:
            case 0:
                xinxin_tv_del_account.setVisibility(View.GONE);
                break;
            case 1:
                xinxin_tv_del_account.setVisibility(View.VISIBLE);
                break;
        }


        // This block must come after the checks above, because it overrides them: off the Xinxin
        // channel, password, phone, registration and upgrade are hidden whatever the session says.
        // Unsubscribe, delete and the agreement links are not touched here.
        if (!XxConnectSDK.getInstance().isXinxin()) {
            xinxin_change_psd.setVisibility(View.GONE);
            xinxin_tv_binding_phone.setVisibility(View.GONE);
            xinxin_tv_registration.setVisibility(View.GONE);
            xinxin_tv_account_upgrade.setVisibility(View.GONE);
        }

        /**
         * 显示上报
         */
        addViewInflateFinishReport(view, "200");
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields, and a view with no matching
        // branch does nothing.
        if (xinxin_change_psd == v) {
            /**
             * 点击上报
             */
            LogReportUtils.getDefault().onIntervalReport("260");
            DialogManager.getDefault().showChangePsdDialog();

        } else if (xinxin_iv_close_dia == v) {
            dismiss();
        } else if (v == xinxin_tv_binding_phone) {
            /**
             * 点击上报
             */
            LogReportUtils.getDefault().onIntervalReport("300");
            DialogManager.getDefault().showBindPhone(mContext, null);
        } else if (v == xinxin_tv_registration) {
            /**
             * 点击上报
             */
            LogReportUtils.getDefault().onIntervalReport("340");
            // The verify dialog gets its action code through this bundle.
            Bundle bundle = new Bundle();
            bundle.putString("action", "350");
            DialogManager.getDefault().showVerifyDialog(mContext, bundle);

        } else if (v == xinxin_tv_unsubscribe) {
            /**
             * 点击上报
             */
            LogReportUtils.getDefault().onIntervalReport("370");
            // On the Xinxin channel, logout goes through the unLogin service and the dialog stays
            // open until it succeeds. Otherwise XinxinUser logs out and the dialog closes at once,
            // with no result callback and no listener call.
            if (XxConnectSDK.getInstance().isXinxin()) {
                ServicesUtil.unLogin(mContext, new UnLoginServiceCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure only the server message is shown; the dialog stays open and
                        // auto login is not changed.
                        ToastUtils.toastShow(mContext, msg);
                    }

                    @Override
                    public void onNext() {
                        // On success, result code 8 is reported first, then the listener (if any)
                        // is told, then auto login is switched off, then the dialog closes.
                        XXSDK.getInstance().onResult(XXSDK.LOGOUT, "logout success");
                        if (logOutListern != null) {
                            logOutListern.logOut();
                        }
                        SPUtils.put(mContext, "isautologin", false);
                        // This runs from an asynchronous callback. The activity's state may
                        // already be saved by then, and a plain dismiss would throw in that case.
                        dismissAllowingStateLoss();
                    }
                });


            } else {
                XinxinUser.getInstance().logout();
                dismissAllowingStateLoss();
            }
        } else if (v == xinxin_tv_account_upgrade) {
            /**
             * 点击上报
             */
            LogReportUtils.getDefault().onIntervalReport("210");
            checkAccountUpgrade();
        } else if (v == xinxin_tv_top_title) {
            // Taps are counted over the fragment's lifetime, with no time limit. Taps one to four
            // do nothing; the fifth resets the count to 0 and runs the report, so taps ten,
            // fifteen and so on run it again.
            titleClickCount++;
            if (titleClickCount >= 5) {
                titleClickCount = 0;
                simulatePayReport();
            }
        } else if (v == xinxin_tv_del_account) {
            // The delete dialog is opened first, then this panel is closed.
            DialogManager.getDefault().showDelAccountDialog();
            dismissAllowingStateLoss();
        } else if (v == xinxin_tv_agreement) {
            // These three links are reachable only when initView made them visible, which needs
            // the agreement flag.
            mContext.startActivity(new Intent(mContext, XxCommonWebActivity.class).putExtra("url", DataUtil.getInstance().getAgreementUrl()));
        } else if (v == xinxin_tv_person_info) {
            // The config and gamedict chain is dereferenced without null checks, so both must be
            // loaded before this tap.
            mContext.startActivity(new Intent(mContext, XxCommonWebActivity.class).putExtra("url", DataUtil.getInstance().getInitConfig().getGamedict().getGamePersonInfoUrl()));
        } else if (v == xinxin_tv_share_info) {
            mContext.startActivity(new Intent(mContext, XxCommonWebActivity.class).putExtra("url", DataUtil.getInstance().getInitConfig().getGamedict().getGameShareInfoUrl()));
        }

    }

    /**
     * The upgrade dialog is opened only after the server confirms that a phone is bound, so
     * upgrading always goes through the phone check.
     */
    private void checkAccountUpgrade() {
        checkBindPhone();
    }

    private void checkBindPhone() {
        XxLoadingDialog.showDialogForLoading(mContext, "正在加载", false);
        // Posts checkBindPhones with the user token and the session uid. The user and gSessionObj
        // must be non-null, or this throws before any request is sent.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("checkBindPhones")
                .addParams("phpsessid", XXSDK.getInstance().getUser().getToken())
                .addParams("uid", XxBaseInfo.gSessionObj.getUid())
                .build()
                .execute(new Callback<CheckBindPhonesBean>(CheckBindPhonesBean.class) {
                    @Override
                    protected void onError(int code, String errorStr) {
                        // An error code of -16 gets the same bind-phone prompt as a -16 result in
                        // onNext. The right button opens phone binding and the left button only
                        // closes the prompt.
                        if (code == -16) {
                            DialogManager.getDefault().showCommonDialog(mContext, "账号升级", "您尚未绑定手机,\n为了账户安全,请绑定后再进行账号升级", true, true, true, new ClickCallback() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    DialogManager.getDefault().showBindPhone(mContext, null);
                                }
                            });

                        } else {
                            ToastUtils.toastShow(getActivity(), errorStr);
                        }
                    }

                    @Override
                    protected void onNext(CheckBindPhonesBean checkBindPhonesBean) {
                        // A result of 1 opens the upgrade dialog and -16 shows the bind-phone
                        // prompt. Any other code shows the server message as a toast.
                        if (checkBindPhonesBean.getCode() == 1) {
                            // 已绑定手机号
                            DialogManager.getDefault().showAccountUpgradeDialog();

                        } else if (checkBindPhonesBean.getCode() == -16) {
                            // 未绑定手机号
                            DialogManager.getDefault().showCommonDialog(mContext, "账号升级", "您尚未绑定手机,\n为了账户安全,请绑定后再进行账号升级", true, true, true, new ClickCallback() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    DialogManager.getDefault().showBindPhone(mContext, null);
                                }
                            });
                        } else {
                            ToastUtils.toastShow(getActivity(), checkBindPhonesBean.getMsg());
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register call in initView, so no events reach a fragment
        // whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The dismiss may throw if the activity's state is already saved, and
     * that exception is caught and printed.
     */
    public void onEventMainThread(AccountChangeEvent event) {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain onEvent runs on the thread that posted the event. gSessionObj is read without a null
     * check. The order is: refresh the upgrade entry, show the toast, log out, then close.
     */
    public void onEvent(AccountUpgradeEvent event) {
        if (XxBaseInfo.gSessionObj.getIs_account_up() == 0) {
            xinxin_tv_account_upgrade.setVisibility(View.VISIBLE);
        } else {
            xinxin_tv_account_upgrade.setVisibility(View.GONE);
        }
        ToastUtils.toastShow(mContext, "账号升级成功，请重新登录");
        //切换账号
        XxAPI.getInstance().logout(mContext);
        dismissAllowingStateLoss();
    }

    /**
     * Uses the same adult rule as initView, so the entry follows the latest authentication result.
     */
    public void onEvent(AuthenticationEvent event) {
        if (XxBaseInfo.gSessionObj != null && XxBaseInfo.gSessionObj.getAdult() != 0) {
            xinxin_tv_registration.setVisibility(View.GONE);
        } else {
            xinxin_tv_registration.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This only ever hides the entry. A null event or a false flag leaves it as it is.
     */
    public void onEvent(BindPhoneEvent event) {
        if (event != null && event.isBindPhone()) {
            xinxin_tv_binding_phone.setVisibility(View.GONE);
        }
    }

    /**
     * Kept for the life of the fragment instance and never reset on dismiss.
     */
    private int titleClickCount;

    /**
     * On Android 10 and later the id comes from gOAId; earlier versions read it through
     * Util.getDeviceId. An empty id shows a toast and stops.
     */
    private void simulatePayReport() {
        String deviceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = XxBaseInfo.gOAId;
        } else {
            deviceId = Util.getDeviceId(mContext);
        }
        Log.i("xinxin","deviceId: " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.toastShow(mContext, "获取设备id失败");
            return;
        }

        String[] whitelistImeis = DataUtil.getInstance().WHITELIST_IMEIS();
        // With no list, or an empty one, the method returns with no report and no message.
        if (whitelistImeis != null && whitelistImeis.length > 0) {
            String toutiaoId = "";
            try {
                // A missing entry or a failing read leaves toutiaoId empty, and so does any value
                // of 0 or less. That case ends in the toast below.
                int id = XXHttpUtils.getIntFromMateData(mContext, "TOUTIAO_ID");
                if (id > 0) {
                    toutiaoId = id + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(toutiaoId)) {
                for (int i = 0; i < whitelistImeis.length; i++) {
                    // This is a substring match, not an equality test. For example, device id
                    // "AB12345678" matches the list entry "2345". The first match sends the report
                    // and returns, and if nothing matches a toast is shown.
                    if (deviceId.contains(whitelistImeis[i])) {
                        // 开始仿付
                        LogReportUtils.getDefault().onSimulatePayReport(deviceId,true);
                        return;
                    }

                }
                ToastUtils.toastShow(mContext, "没有匹配到设备id");
            } else {
                ToastUtils.toastShow(mContext, "获取头条id失败");
            }

        }
    }
}
