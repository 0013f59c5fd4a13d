/*
 * Configurable confirm dialog: setContent must run before the dialog is shown, because initView
 * copies the stored title, message and button visibility into the layout. A hidden button uses
 * GONE, so it takes no space. Clicking either button first dismisses the dialog and then calls the
 * matching ClickCallback method.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * A title, a message and up to two buttons; each button closes the dialog after its callback.
 */
public class CommonDialog extends BaseDialogFragment implements View.OnClickListener {
    private String mTitle;
    private String mMessage;
    private boolean isShowLeft;
    private boolean isShowRight;
    private ClickCallback mClickCallback;
    private View mTvLeft;

    /**
     * cancelable goes to DialogFragment.setCancelable, so false blocks closing by back press or
     * outside touch; clickCallback must be non-null, since onClick calls it without a check.
     */
    public void setContent(String title, String message, boolean isShowLeft, boolean isShowRight, boolean cancelable, ClickCallback clickCallback) {
        mTitle = title;
        mMessage = message;
        this.isShowLeft = isShowLeft;
        this.isShowRight = isShowRight;
        setCancelable(cancelable);
        mClickCallback = clickCallback;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_common";
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_common_tv_title"))).setText(mTitle);
        ((TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_common_tv_message"))).setText(mMessage);
        mTvLeft = view.findViewById(XxUtils.addRInfo("id", "xinxin_common_tv_left"));
        mTvLeft.setVisibility(isShowLeft ? View.VISIBLE : View.GONE);
        mTvLeft.setOnClickListener(this);
        View tvRight = view.findViewById(XxUtils.addRInfo("id", "xinxin_common_tv_right"));
        tvRight.setVisibility(isShowRight ? View.VISIBLE : View.GONE);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        // Any click other than the left view is treated as the right button.
        if (v == mTvLeft) {
            mClickCallback.onLeftClick();
        } else {
            mClickCallback.onRightClick();
        }
    }
}
