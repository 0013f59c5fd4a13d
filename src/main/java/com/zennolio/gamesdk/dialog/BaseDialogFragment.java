/*
 * Base for the SDK's dialogs: onCreateView stores the host Activity, inflates the layout named by
 * getLayoutId, then hands the view to initView, so subclasses can use mContext in initView but not
 * before onCreateView. Subclasses build requests with sessionRequest and handle replies through
 * ReplyCallback, which passes code 1 to onSuccess and shows a toast for anything else.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpRequest;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.LogReportUtils;

/**
 * The SDK's dialogs: each names its layout, which is inflated by name, and finds its views in
 * initView. mContext is the host Activity.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Null until onCreateView runs.
     */
    protected Activity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(XxUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }

    public abstract String getLayoutId();

    public abstract void initView(View view);

    /**
     * 界面显示上报
     */
    public void addViewInflateFinishReport(View view, String action) {
        LogReportUtils.getDefault().onIntervalReport(action);
    }

    /**
     * 带当前会话的帐号请求，请求期间显示加载框
     */
    protected XxHttpRequest sessionRequest(String doX) {
        // Needs a stored session; the host Activity shows the loading box while the request runs.
        return XxHttpUtils.getInstance().postSession(doX).showProgress(mContext, "正在加载");
    }

    protected String textOf(View view, String id) {
        // Trimming makes input of only whitespace empty for the TextUtils.isEmpty checks in the
        // subclasses.
        return ((TextView) view.findViewById(XxUtils.addRInfo("id", id))).getText().toString().trim();
    }

    /**
     * Code 1 goes to onSuccess; any other code and every failure show the message.
     */
    protected abstract class ReplyCallback<T extends BaseData> extends Callback<T> {
        public ReplyCallback(Class<T> clazz) {
            super(clazz);
        }

        @Override
        protected void onNext(T t) {
            // Code 1 is the only success; for any other code the server's msg is shown and
            // onSuccess is not called.
            if (t.getCode() == 1) {
                onSuccess(t);
            } else {
                ToastUtils.toastShow(mContext, t.getMsg());
            }
        }

        @Override
        protected void onError(int code, String msg) {
            // Parse errors and network failures arrive here; for failures with a tip, Callback
            // first toasts a network message, so two toasts can show.
            ToastUtils.toastShow(mContext, msg);
        }

        protected abstract void onSuccess(T t);
    }
}
