/*
 * Exercises the SDK's HTTP layer end to end against a local account server. It covers encrypted v2
 * calls built through XxHttpUtils, plain report calls, synchronous calls through OkHttpManger, and
 * the no-network, server-error and refused-connection paths. Each asynchronous call reports into
 * one shared outcome slot through a recording callback, and the test waits with await until the
 * slot is non-null. A test that makes several calls must clear the slot between them with
 * getAndSet(null), or the next await returns at once on the old value.
 */
package com.zennolio.gamesdk.net.http;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zennolio.gamesdk.SdkTest;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.okhttp3.OkHttpManger;
import com.zennolio.gamesdk.utils.DesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpLayerTest extends SdkTest {
    /**
     * Written by the callbacks and read by the test, so an atomic holder is used. It holds either
     * the parsed reply or, on failure, the Integer error code.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    /**
     * Builds a callback that stores the reply parsed as clazz, or stores the error code, so
     * assertions can tell success from failure by type.
     */
    private <T> Callback<T> record(Class<T> clazz) {
        return new Callback<T>(clazz) {
            @Override
            protected void onNext(T t) {
                outcome.set(t);
            }

            @Override
            protected void onError(int code, String msg) {
                outcome.set(code);
            }
        };
    }

    /**
     * Sends a v2 login, waits for its reply, then empties the slot for the next call. If the call
     * fails, the slot holds an Integer and the cast throws.
     */
    private LoginReturn login(String username, String password) throws Exception {
        XxHttpUtils.getInstance().postBASE_URL().addDo("login").addParams("username", username)
                .addParams("password", password).build().execute(record(LoginReturn.class));
        await(() -> outcome.get() != null);
        return (LoginReturn) outcome.getAndSet(null);
    }

    @Test
    public void v2CallRoundTripsThroughDes() throws Exception {
        server.addAccount("player1", "secret1", "");
        LoginReturn reply = login("player1", "secret1");
        assertEquals(1, reply.getCode());
        assertEquals("player1", reply.getUsername());
    }

    @Test
    public void desKeySuffixAndRandomKey() {
        // Forty characters give "08": the suffix is the key length less 32, as two digits.
        assertEquals("08", DesUtil.getDoubleKeyLength(new String(new char[40])));
        // The last two digits, 03, give a key of three characters, taken from just before them:
        // abc.
        assertEquals("abc", DesUtil.decodeRandomKey("cipherabc03"));
        String key = DesUtil.createKey() + DesUtil.randomKey();
        // Encrypting and then decrypting with the same joined key must give the JSON back
        // unchanged.
        assertEquals("{\"a\":1}", DesUtil.decyptByDes(DesUtil.encryptByDes("{\"a\":1}", key), key));
    }

    @Test
    public void paramsKeepEqualsSignsAndEmptyValues() throws Exception {
        // A password holding '=' signs must reach the server whole, so parameter encoding must not
        // split on them.
        server.addAccount("eq", "a=b=c", "");
        assertEquals(1, login("eq", "a=b=c").getCode());
        // An empty username still goes out as a parameter and matches no account, so the server's
        // unknown-account message comes back.
        assertEquals("账号不存在", login("", "x").getMsg());
    }

    @Test
    public void plainCallAndSyncCalls() throws Exception {
        // Report URLs skip the v2 encoding: the server records the raw body action=1.
        new XxHttpRequest(BaseService.getInstance().EVENT_TRACE()).addParams("action", "1")
                .build().execute(record(BaseData.class));
        await(() -> outcome.get() != null);
        assertEquals(1, ((BaseData) outcome.get()).getCode());
        assertEquals("/sdk/event_trace action=1", server.reports().get(0));

        // The sync path returns the raw response, whose body must hold gamedict, a key of the init
        // reply.
        String init = XxHttpUtils.getInstance().postBASE_URL().addDo("init").build().syncWithOkhttp().body().string();
        assertTrue(init.contains("gamedict"));
        String url = BaseService.getInstance().BASE_ACCOUNT_URL();
        assertTrue(OkHttpManger.getInstance().syncExecute(url, OkHttpManger.PostMethod, "do=init").contains("gamedict"));
        assertEquals(200, OkHttpManger.getInstance().execute(url, OkHttpManger.PostMethod, "do=init").code());
    }

    @Test
    public void getCallsGoOutWithoutABody() throws Exception {
        String url = BaseService.getInstance().EVENT_TRACE();
        // A GET must still succeed, though the report check below shows its parameters sent in
        // neither query nor body.
        assertEquals(200, OkHttpManger.getInstance().execute(url, OkHttpManger.GetMethod, "action=1").code());
        // The asynchronous variant stores the status code in the shared slot, or the IOException
        // if the call fails.
        OkHttpManger.getInstance().postAsynBackString(url, OkHttpManger.GetMethod, "action=2", new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                outcome.set(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                outcome.set(response.code());
            }
        });
        await(() -> outcome.get() != null);
        assertEquals(200, outcome.get());
        // Each entry is path, space, body. Both end in a bare space because neither GET carried a
        // body or a query string.
        assertEquals("[/sdk/event_trace , /sdk/event_trace ]", server.reports().toString());
    }

    @Test
    public void noNetworkFailsWith555BeforeAnyRequest() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the SDK treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        XxHttpUtils.getInstance().postBASE_URL().addDo("init").showProgress(activity, "loading")
                .build().execute(record(BaseData.class));
        // This is read without await, so the error callback must run before execute returns.
        assertEquals(555, outcome.get());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // The loading dialog is never shown when the call is refused up front.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverErrorAndRefusedConnectionReachFailureAndDismissLoading() throws Exception {
        server.addAccount("player1", "secret1", "");
        String token = login("player1", "secret1").getToken();
        // A valid session token passes the server's session check, so the unknown do reaches the
        // server and is rejected with HTTP 400.
        XxHttpUtils.getInstance().postBASE_URL().addDo("no_such_do").addParams("phpsessid", token).showProgress(activity, "loading")
                .build().execute(record(BaseData.class));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog is up while the request is in flight and must be dismissed once the failure
        // arrives.
        assertTrue(loading.isShowing());
        await(() -> outcome.get() != null);
        assertEquals(400, outcome.getAndSet(null));
        assertFalse(loading.isShowing());

        // With the server down the connection is refused, which the SDK reports as code -1 with a
        // toast.
        server.stop();
        XxHttpUtils.getInstance().postBASE_URL().addDo("init").build().execute(record(BaseData.class));
        await(() -> outcome.get() != null);
        assertEquals(-1, outcome.get());
        assertEquals("网络异常,请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
