/*
 * Shared entry that creates the account centre's dialogs and shows each on the given Activity's
 * fragment manager, tagged with its class's simple name. Change-password, account-upgrade and
 * delete-account use the Activity stored by XXSDK.init, so init must have run. Delete-account
 * chains a CommonDialog with a session request: on a code-1 reply it removes the saved account,
 * toasts and logs out through XxAPI, which clears the session and sends LOGOUT to the game.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LoginInfoUtils;

/**
 * Opens the account centre's dialogs; those without an Activity argument open on the SDK's Activity.
 */
public class DialogManager {
    private static final DialogManager instance = new DialogManager();

    public static DialogManager getDefault() {
        return instance;
    }

    /**
     * Casts the context stored by XXSDK.init; it is null before init, and show then throws in
     * getFragmentManager.
     */
    private static Activity sdkActivity() {
        return (Activity) XXSDKContext.getContext();
    }

    private void show(Activity activity, DialogFragment dialog, Bundle bundle) {
        // Arguments must be set before show; a null bundle is allowed and leaves getArguments
        // null, which VerifyDialog checks for.
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void showChangePsdDialog() {
        show(sdkActivity(), new ChangePsdDialog(), null);
    }

    public void showBindPhone(Activity activity, Bundle bundle) {
        show(activity, new BindPhoneDialog(), bundle);
    }

    public void showVerifyDialog(Activity activity, Bundle bundle) {
        show(activity, new VerifyDialog(), bundle);
    }

    public void showAccountUpgradeDialog() {
        show(sdkActivity(), new AccountUpgradeDialog(), null);
    }

    public void showCommonDialog(Activity activity, String title, String message, boolean isShowLeft, boolean isShowRight,
                                 boolean cancelable, ClickCallback clickCallback) {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setContent(title, message, isShowLeft, isShowRight, cancelable, clickCallback);
        show(activity, commonDialog, null);
    }

    /**
     * 删除帐号：确认后服务器删除帐号，本地保存的帐号移除，会话结束
     */
    public void showDelAccountDialog() {
        final Activity activity = sdkActivity();
        // Left cancels and does nothing; right confirms the deletion.
        showCommonDialog(activity, "删除账号", "删除后账号的数据将无法恢复,确定删除吗?", true, true, true, new ClickCallback() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Read before the request so the saved account can still be removed after logout
                // clears the session.
                final String username = XXSDK.getInstance().getUser().getUsername();
                XxHttpUtils.getInstance().postSession("delAccount")
                        .showProgress(activity, "正在删除")
                        .build()
                        .execute(new Callback<BaseData>(BaseData.class) {
                            @Override
                            protected void onNext(BaseData data) {
                                if (data.getCode() != 1) {
                                    // Sends a refused reply to the same toast as a failure.
                                    onError(data.getCode(), data.getMsg());
                                    return;
                                }
                                LoginInfoUtils.delAccountFormSDCard(username);
                                ToastUtils.toastShow(activity, "账号已删除");
                                // Logout comes last, after the saved account is removed, so the
                                // game's LOGOUT listener finds the session already cleared.
                                XxAPI.getInstance().logout(activity);
                            }

                            @Override
                            protected void onError(int code, String msg) {
                                ToastUtils.toastShow(activity, msg);
                            }
                        });
            }
        });
    }
}
