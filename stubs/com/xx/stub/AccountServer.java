/*
 * Stand-in for the SDK's account server and its report endpoints; not the real server. It serves
 * HTTPS on this machine for the names in stubs/hosts, holds accounts in memory, answers each "do"
 * of the v2 protocol (DES both ways, through the SDK's own DesUtil) from what it holds, and records
 * every report call it gets.
 */
package com.xx.stub;

import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.DesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class AccountServer extends Dispatcher {
    /** The root of the reply key, as OkHttpManger's interceptor reads replies. */
    private static final String RESPONSE_ROOT_KEY = "YOUR_RESPONSE_ROOT_KEY_HERE";
    private static final String ACCOUNT_PATH = "/mpsw/v2/index.php";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10000;
    /** The init config that "init" answers with; a test or run may change it. */
    public final JSONObject config;

    public static class Account {
        public String uid;
        public String username;
        public String password;
        public String phone = "";
        public int adult;
        public int isAccountUp;
    }

    public AccountServer() throws JSONException {
        config = new JSONObject()
                .put("show_agreement", 1)
                .put("delete_account", 1)
                .put("whitelist_imeis", new JSONArray())
                .put("gamedict", new JSONObject()
                        .put("gametitle", "用户协议与隐私政策")
                        .put("gametext", "欢迎来到游戏！请阅读《用户协议》和《隐私政策》，同意后开始游戏。")
                        .put("gametextment", "《用户协议》")
                        .put("gametextpriv", "《隐私政策》"));
    }

    /**
     * Starts serving and points the SDK's DOMAIN at this server.
     */
    public AccountServer start() throws IOException, JSONException {
        HeldCertificate.Builder certificate = new HeldCertificate.Builder();
        for (String name : new String[]{"localhost", "face.localhost", "poster.localhost", "image.localhost",
                "bdlogs.localhost", "adnotify.localhost"}) {
            certificate.addSubjectAlternativeName(name);
        }
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate.build()).build()
                .sslSocketFactory(), false);
        server.setDispatcher(this);
        server.start();
        BaseService.getInstance().DOMAIN = "localhost:" + server.getPort();
        config.getJSONObject("gamedict").put("gamepriv", "https://image." + BaseService.getInstance().DOMAIN + "/html/privacy.html");
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public synchronized Account addAccount(String username, String password, String phone) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.username = username;
        account.password = password;
        account.phone = phone;
        accounts.put(username, account);
        return account;
    }

    public Account account(String username) {
        return accounts.get(username);
    }

    /** The code last sent to this phone, as the player would read it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Each report call received: its path, a space, its body. */
    public List<String> reports() {
        return reports;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String body = request.getBody().readUtf8();
        if (!request.getPath().startsWith(ACCOUNT_PATH)) {
            reports.add(request.getPath() + " " + body);
            return new MockResponse().setBody("{\"code\":1,\"msg\":\"ok\"}");
        }
        try {
            JSONObject reply = answer(decode(body));
            if (reply == null) {
                return new MockResponse().setResponseCode(400);
            }
            return new MockResponse().setBody(encode(reply.toString()));
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
    }

    /** body = DES(json, key1 + key2) + key2 + (length of key1 + key2, less 32, two digits). */
    private static JSONObject decode(String body) throws JSONException {
        String key1 = DesUtil.createKey();
        int key2Length = Integer.parseInt(body.substring(body.length() - 2)) + 32 - key1.length();
        int key2Start = body.length() - 2 - key2Length;
        String json = DesUtil.decyptByDes(body.substring(0, key2Start), key1 + body.substring(key2Start, body.length() - 2));
        return new JSONObject(json);
    }

    /** reply = DES(json, root key + k) + k + (length of k, two digits). */
    private static String encode(String json) {
        String key = DesUtil.randomKey();
        return DesUtil.encryptByDes(json, RESPONSE_ROOT_KEY + key) + key + String.format("%02d", key.length());
    }

    private static JSONObject reply(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private synchronized JSONObject answer(JSONObject params) throws JSONException {
        String doX = params.optString("do");
        switch (doX) {
            case "init":
                return new JSONObject(config.toString()).put("code", 1).put("msg", "ok");
            case "login": {
                Account account = accounts.get(params.optString("username"));
                if (account == null) {
                    return reply(-1, "账号不存在");
                }
                if (!account.password.equals(params.optString("password"))) {
                    return reply(-2, "密码错误");
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, account);
                return reply(1, "登录成功").put("uid", account.uid).put("username", account.username).put("token", token)
                        .put("adult", account.adult).put("bindPhone", account.phone.isEmpty() ? "0" : "1")
                        .put("is_account_up", account.isAccountUp);
            }
            case "reg_msg": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(params.optString("phone"), code);
                return reply(1, "验证码已发送");
            }
            default:
                break;
        }
        Account account = sessions.get(params.optString("phpsessid"));
        if (account == null) {
            return reply(-100, "登录已失效,请重新登录");
        }
        switch (doX) {
            case "checkBindPhones":
                return account.phone.isEmpty() ? reply(-16, "未绑定手机") : reply(1, "已绑定手机");
            case "bindPhone": {
                String phone = params.optString("phone");
                if (!params.optString("code").equals(smsCodes.get(phone))) {
                    return reply(-3, "验证码错误");
                }
                smsCodes.remove(phone);
                account.phone = phone;
                return reply(1, "绑定成功");
            }
            case "updatePwd":
                if (!account.password.equals(params.optString("old_password"))) {
                    return reply(-2, "原密码错误");
                }
                account.password = params.optString("new_password");
                return reply(1, "修改成功");
            case "realName": {
                int age = age(params.optString("id_card"));
                if (age < 0 || params.optString("name").isEmpty()) {
                    return reply(-4, "身份信息错误");
                }
                account.adult = age >= 18 ? 1 : 2;
                return reply(1, "认证成功").put("adult", account.adult);
            }
            case "unLogin":
                sessions.remove(params.optString("phpsessid"));
                return reply(1, "注销成功");
            case "accountUp": {
                String username = params.optString("new_username");
                if (accounts.containsKey(username)) {
                    return reply(-5, "账号已存在");
                }
                accounts.remove(account.username);
                account.username = username;
                account.password = params.optString("new_password");
                account.isAccountUp = 1;
                accounts.put(username, account);
                return reply(1, "升级成功");
            }
            case "delAccount":
                accounts.remove(account.username);
                sessions.values().removeIf(held -> held == account);
                return reply(1, "删除成功");
            default:
                return null;
        }
    }

    /** Age from the birth date in an 18-character id number, or -1 when it holds none. */
    private static int age(String idCard) {
        if (idCard.length() != 18) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(format.parse(idCard.substring(6, 14)));
        } catch (ParseException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }
}
