/*
 * Sends HTTP requests through one shared OkHttp client whose interceptor rewrites bodies. Every
 * outgoing body is re-sent as UTF-8 plain text. For URLs whose path contains "v2", the form
 * parameters become JSON and are DES-encrypted, and successful responses are decrypted before
 * callers see them. getInstance creates the object lazily, and the constructor builds the client
 * and a header builder that execute and postAsynBackString copy into each request. syncExecute
 * wraps execute to return the body as a string.
 */
package com.zennolio.gamesdk.okhttp3;

import android.os.Build;
import android.webkit.WebSettings;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.http.SSLSocketClient;
import com.zennolio.gamesdk.utils.DesUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求，v2 接口的请求与响应使用 DES 加解密
 */

public class OkHttpManger {
    /**
     * Any method value other than PostMethod is sent as GET by execute and postAsynBackString.
     */
    public static int PostMethod = 1;
    public static int GetMethod = 2;
    /**
     * Static and replaced each time the constructor runs, so every instance uses the client built
     * last.
     */
    private static OkHttpClient okHttpClient;
    private static volatile OkHttpManger instance;
    private String url = "";
    private String encode = "utf-8";
    private String method = "POST";
    private RequestBody requestBody;
    private Headers.Builder headers;
    /**
     * Timeouts in milliseconds, read only when the constructor builds the client.
     */
    private int readTimeout = 10000;
    private int connectTimeout = 10000;
    private int writeTimeout = 10000;

    public OkHttpManger() {
        // Up to 10 idle connections are pooled for 10 seconds each; redirects are followed, and
        // the SSL socket factory comes from SSLSocketClient.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))
                .sslSocketFactory(new SSLSocketClient().getSSLSocketFactory())
                .followRedirects(true)
                .build();
        // Built once and shared; each request calls build() on it, so every request gets the same
        // headers, including game ids from manifest meta-data (empty strings when absent).
        headers = new Headers.Builder()
                .add("Accept-Charset", encode)
                .add("Accept-Encoding", encode)
                .add("Accept", encode)
                .add("Content-Type", "application/x-www-form-urlencoded")
                .add("Cache-Control", "no-cache")
                .add("Pragma", "no-cache")
                .add("User-Agent", getUserAgent())
                .add("root_game_id", getHeaderFromManifest("XINXIN_ROOT_GAME_ID"))
                .add("main_game_id", getHeaderFromManifest("XINXIN_MAIN_GAME_ID"))
                .add("game_id", getHeaderFromManifest("XINXIN_GAME_ID"))
                .add("platform", "android");
    }

    /**
     * 从 manifest meta-data 读取请求头的值，不存在时返回空串
     * @param key
     * @return
     */
    private String getHeaderFromManifest(String key) {
        Object value = XXHttpUtils.getObjectFromMateData(XXSDKContext.getContext(), key);
        return value != null ? String.valueOf(value):"";
    }


    private static Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // A plain substring test on the encoded path, so /api/v2/login and /v20/x both count
            // as v2. The same flag decides both body encryption and response decryption.
            boolean isV2 = request.url().encodedPath().contains("v2");
            RequestBody requestBody = request.body();
            MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
            Request copyRequest = request;
            // GET 请求没有请求体，原样发出
            if (requestBody != null) {
                // Writing the body into a buffer yields its form text, e.g. a=1&b=2.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                String bodyStr = buffer.readUtf8();
                buffer.close();
                if (isV2) {
                    //采用des进行加密
                    String key1 = DesUtil.createKey();
                    String key2 = DesUtil.randomKey();
                    String subKey = key1 + key2;
                    bodyStr = DesUtil.encryptByDes(paramToJson(bodyStr).toString(), subKey) + key2 + DesUtil.getDoubleKeyLength(subKey);
                }
                // Every non-null body, v2 or not, is re-sent as text/plain UTF-8, and the
                // Content-Type header is overwritten to match.
                requestBody = RequestBody.create(mediaType, bodyStr);
                copyRequest = request.newBuilder()
                        .header("Content-Type", requestBody.contentType().toString())
                        .method(request.method(), requestBody).build();
            }
            Response response = chain.proceed(copyRequest);
            if (!isV2)
                return response;
            // Only 200 responses are decrypted; other v2 status codes reach the caller with the
            // raw body.
            if (response.code() == 200) {
                ResponseBody responseBody = response.body();
                String source = responseBody.string();
                // DesUtil recovers the per-response key from the tail of the body, and a fixed
                // prefix is joined to it to form the decryption key. Example: a 100-character body
                // whose recovered key has 8 characters has its first 90 characters decrypted.
                String subKey = DesUtil.decodeRandomKey(source);
                String key = "YOUR_RESPONSE_ROOT_KEY_HERE" + subKey;
                // 去掉末尾的随机密钥及其两位长度后解密
                String content = DesUtil.decyptByDes(source.substring(0, source.length() - 2 - subKey.length()), key);
                // string() has consumed the original body, so a new text/plain body holding the
                // plaintext replaces it on the response.
                responseBody.close();
                responseBody = ResponseBody.create(mediaType, content);
                response = response.newBuilder().body(responseBody).build();
            }
            return response;
        }
    };

    /**
     * 获取okhttp实例
     */
    public static OkHttpManger getInstance() {
        // Double-checked locking on the volatile field lets later calls skip the lock once the
        // instance exists.
        if (instance == null) {
            synchronized (OkHttpManger.class) {
                if (instance == null) {
                    instance = new OkHttpManger();
                }
            }
        }
        return instance;
    }

    private String getUserAgent() {
        String userAgent = "";
        StringBuffer sb = new StringBuffer();
        try {
            // Below API 17 WebSettings.getDefaultUserAgent is unavailable, so the http.agent
            // property is used; the same property is the fallback if the WebView call throws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgent = System.getProperty("http.agent") + "; JXTW";
            } else {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(XXSDKContext.getContext()) + "; JXTW";
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent") + "; JXTW";
                }
            }
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                //判断字符是否为127,它表示删除符
                if (c > 31 && c < 127) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
        } catch (Exception e) {
            // On any exception the partly built string is returned, possibly empty.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 将 key=value&key=value 形式的参数转换为 JSON
     */
    private static JSONObject paramToJson(String paramString) {
        JSONObject paramsJson = new JSONObject();
        // The split on "=" uses limit 2, so a later "=" stays in the value: token=a=b gives token
        // -> a=b, a bare flag gives flag -> "", and a repeated key keeps its last value. Values
        // are not URL-decoded.
        String[] keyValues = paramString.split("&");
        for (String kv : keyValues) {
            String[] keyAndValue = kv.split("=", 2);
            String key = keyAndValue[0];
            String value = keyAndValue.length > 1 ? keyAndValue[1] : "";
            try {
                paramsJson.put(key, value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return paramsJson;
    }


    /**
     * 同步请求，返回类型:response
     */
    public Response execute(String url, int method, String params) throws IOException {
        if (PostMethod == method) {
            this.method = "POST";
        } else {
            this.method = "GET";
        }
        Request.Builder builder = new Request.Builder()
                .url(url);
        Headers requestHeaders = headers.build();
        builder.headers(requestHeaders);
        // params only travel in a POST body; a GET carries no body, and params are not added to
        // the URL.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params);
        // GET 请求不带请求体
        builder.method(this.method, "POST".equals(this.method) ? requestBody : null);
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // Blocks until the response arrives; the caller owns the Response and must close it, as
        // syncExecute does by reading the body.
        return call.execute();
    }

    /**
     * 异步请求，结果通过 callback 返回
     */
    public String postAsynBackString(String url, int method, String params, Callback callback) {
        if (PostMethod == method) {
            this.method = "POST";
        } else {
            this.method = "GET";
        }
        Request.Builder builder = new Request.Builder()
                .url(url);
        Headers requestHeaders = headers.build();
        builder.headers(requestHeaders);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params);
        // For GET no method is set, and Request.Builder defaults to GET, so params are dropped.
        if (requestBody != null && "POST".equals(this.method)) {
            builder.method(this.method, requestBody);
        }
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // The callback runs on an OkHttp dispatcher thread after the interceptor has decrypted v2
        // responses; this method returns null in every case.
        call.enqueue(callback);
        return null;
    }

    /**
     * 同步请求，返回类型:String
     */
    public String syncExecute(String url, int method, String params) throws IOException {
        // string() reads the whole body and closes it; a v2 body has already been decrypted by the
        // interceptor.
        return execute(url, method, params).body().string();
    }

}
