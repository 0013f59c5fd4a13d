/*
 * Wraps one prepared XxHttpRequest and sends it through OkHttpManger in one of two ways:
 * asynchronously, with results routed to a CommomCallBack, or synchronously, returning the raw
 * okhttp3 Response. The asynchronous path checks connectivity first. It then shows a loading
 * dialog when the request's paramsBean asks for one, posts the request, and in the response and
 * failure branches dismisses the dialog before notifying the callback. The callback field is
 * shared between execute and the anonymous XinxinCallBack, so it must be stored before doGetData
 * runs. The three timeout fields are only stored and read back by this class.
 */
package com.zennolio.gamesdk.net.http;

import android.content.DialogInterface;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.okhttp3.OkHttpManger;
import com.zennolio.gamesdk.okhttp3.XinxinCallBack;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import okhttp3.Response;

import java.io.IOException;

public class RequestCall implements DialogInterface.OnCancelListener {
    private XxHttpRequest xxHttpRequest;
    /**
     * Request method code, passed unchanged to OkHttpManger on both the async and sync paths.
     */
    private int method;
    private long writeTimeOut;
    private long readTimeOut;
    private long connTimeOut;
    /**
     * Null unless execute(CommomCallBack) was used; every branch that reports to it checks for
     * null first.
     */
    private CommomCallBack callback;

    public RequestCall(XxHttpRequest request, int method) {
        xxHttpRequest = request;
        this.method = method;

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Uses whatever callback was stored earlier, possibly none, in which case outcomes only reach
     * the log.
     */
    public void execute() {
        doGetData();
    }

    public void execute(CommomCallBack callback) {
        this.callback = callback;
        doGetData();
    }

    /**
     * With no network it shows a toast and reports code 555 to the callback, then returns before
     * any dialog is shown or any request is made.
     */
    public void doGetData() {
        // 检测网络连接
        if (!CommonFunctionUtils.isNetWorkAvailable(XXSDKContext.getContext())) {
            ToastUtils.toastShow(XXSDKContext.getContext(), "网络错误");
            if (callback != null) {
                callback.onFailure(555, "网络异常");
            }
            return;
        }

        // The dialog appears only when paramsBean exists and its show flag is set; otherwise the
        // request is sent with no visible progress.
        if (xxHttpRequest.paramsBean != null) {
            if (xxHttpRequest.paramsBean.isShowprogressDia())
                XxLoadingDialog.showDialogForLoading(xxHttpRequest.paramsBean.getmActivity(),
                        xxHttpRequest.paramsBean.getDiaMsg(), true);
        }
        callWithOkHttp();
    }

    private void callWithOkHttp() {
        // Logs the URL and the serialized parameter string that is actually posted, not the params
        // map.
        LogUtil.i("url-" + xxHttpRequest.url + "\n" + xxHttpRequest.mParameters);
        OkHttpManger.getInstance().postAsynBackString(xxHttpRequest.url, method, xxHttpRequest.mParameters,
                new XinxinCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // Used only in the log line below; it stays empty when params has no "do"
                        // key or when "do" is "reg_msg".
                        String doX = "";
                        try {
                            // On success the dialog is dismissed only for requests whose "do" is
                            // present and not "reg_msg". A null params map or a null "do" value
                            // throws here, and the catch lets the callback still run.
                            if (xxHttpRequest.params.containsKey("do")
                                    && !xxHttpRequest.params.get("do").equals("reg_msg")) {
                                doX = xxHttpRequest.params.get("do");
                                XxLoadingDialog.cancelDialogForLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != callback) {
                            // Passes the raw response string together with the URL and the
                            // request, so one callback can tell several requests apart.
                            callback.onAfter(result, xxHttpRequest.url, xxHttpRequest);
                        }
                        LogUtil.er(xxHttpRequest.url + ">>>do=" + doX + "\n" + result);
                    }

                    @Override
                    public void onFail(Exception e) {
                        try {
                            XxLoadingDialog.cancelDialogForLoading();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e, int flag) {
                        XxLoadingDialog.cancelDialogForLoading();
                        if (callback != null) {
                            // The failure flag and the exception message go to onFailure; the
                            // message may be null.
                            callback.onFailure(flag, e.getMessage());
                        }
                        LogUtil.e("error----------------->" + xxHttpRequest.url + "," + flag + "," + e.getMessage());
                    }

                    @Override
                    public void onFailWithTip(Exception result, int flag) {
                        try {
                            XxLoadingDialog.cancelDialogForLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onFailWithTip(flag, result.getMessage());
                        }
                    }
                });
    }

    /**
     * Blocks the calling thread until OkHttpManger.execute returns. It skips the network check,
     * the dialog and the callback, and the caller must close the returned Response.
     */
    public Response syncWithOkhttp() throws IOException {
        return syncWithOkhttp(xxHttpRequest.url, method, xxHttpRequest.mParameters);
    }

    /**
     * @param url    请求url
     * @param method 请求方式
     * @param params 请求参数
     */
    public Response syncWithOkhttp(String url, int method, String params) throws IOException {
        return OkHttpManger.getInstance().execute(url, method, params);
    }

    /**
     * None of the three timeouts is passed to OkHttpManger by this class.
     */
    public long getConnTimeOut() {
        return connTimeOut;
    }

    public void setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public void setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }
}
