/*
 * Keeps at most one progress dialog, held in a static field shared by all callers.
 */
package com.zennolio.gamesdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog shown while a request runs.
 */
public class XxLoadingDialog {
    private static ProgressDialog mLoadingDialog;

    public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
        // Dismissing any previous dialog first keeps only one on screen when requests overlap.
        cancelDialogForLoading();
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so a repeated cancel does
        // nothing.
        mLoadingDialog = null;
    }
}
