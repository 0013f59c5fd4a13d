/*
 * Keeps remembered logins as a JSON array in logininfo.ini in the app's files directory, and the
 * last account, password and save flag in shared preferences through XxUtils. Each array element
 * is an object whose single key is a username mapped to its password, or to an empty string when
 * it was not saved. Each change reads the whole file, parses it into LoginInfo objects, edits the
 * list and rewrites the whole file. Adding a login puts that user at the end of the list, and
 * getLastLoginInfo falls back to that last entry when the preferences hold no account.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.net.model.LoginInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoUtils {
    /**
     * Both paths are set once when the class loads, so XXSDKContext must already hold a context
     * before this class is first touched.
     */
    private static File mDirFile = XXSDKContext.getContext().getFilesDir();
    private static File mFile = new File(mDirFile + File.separator + "logininfo.ini");

    /**
     * 保存帐号密码到本地文件
     *
     * @param context
     * @param username
     * @param password
     * @param issave
     */
    public static void addLoginInfoToSDCard(Context context, String username, String password, boolean issave) {
        String account = XxUtils.getStringKeyForValue(context, "xinxin_account");
        String pass = XxUtils.getStringKeyForValue(context, "xinxin_password");
        boolean isSave = XxUtils.getStringKeyForBoolValue(context, "xinxin_issave");
        // Nothing is written when the username, password and save flag all match what is stored; a
        // null username throws here.
        if (username.equals(account) && password.equals(pass) && issave == isSave) {
            return;
        }
        LogUtil.w("-----addLoginInfoToSDCard account is " + username);
        XxUtils.setSharePreferences(context, "xinxin_account", username);
        XxUtils.setSharePreferences(context, "xinxin_password", password);
        XxUtils.setSharePreferences(context, "xinxin_issave", issave);
        // A missing or unreadable file gives an empty string, so the list stays empty and the new
        // entry is the first one.
        String str = getStrFormSDCard();
        List<LoginInfo> infos = new ArrayList<LoginInfo>();
        if (!TextUtils.isEmpty(str)) {
            infos = getLoginInfo(str);
        }
        List<LoginInfo> logininfos = new ArrayList<LoginInfo>();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setU(username);
        loginInfo.setS(issave);
        // The file only keeps the password when the user chose to save it, although the
        // preferences above always receive it.
        if (issave) {
            loginInfo.setP(password);
        } else {
            loginInfo.setP("");
        }
        logininfos.add(loginInfo);
        // Earlier entries for this username are taken out before the new entry is appended, so the
        // newest login ends up last in the file.
        for (int i = 0; i < infos.size(); i++) {
            LoginInfo info = infos.get(i);
            if (info.getU().equals(username)) {
                infos.remove(i);
            }
        }
        infos.addAll(logininfos);
        // The file is replaced as a whole by the serialised list.
        addStrToSDCard(listToJSon(infos));
    }

    /**
     * 把字符串写入文件
     */
    private static void addStrToSDCard(String string) {
        FileOutputStream os = null;
        try {
            if (!mDirFile.exists()) {
                mDirFile.mkdirs();
            }
            // FileOutputStream opened without append truncates the file, so the string written is
            // the entire new contents; any exception is logged and the write is skipped.
            os = new FileOutputStream(mFile);
            os.write(string.getBytes());
            os.close();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 删除一个用户在本地文件的数据
     *
     * @param username
     */
    public static void delAccountFormSDCard(String username) {
        String str = getStrFormSDCard();
        List<LoginInfo> infos = null;
        // When the file is missing or empty there is nothing to delete, so the method returns
        // without rewriting the file.
        if (!TextUtils.isEmpty(str)) {
            infos = getLoginInfo(str);
        }
        if (infos == null) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            LoginInfo info = infos.get(i);
            if (info.getU().equals(username)) {
                LogUtil.i("for account : " + username);
                // Only the first matching entry is removed, and the preferences are cleared as
                // well if this user is the remembered last account.
                deleLastAccount(username);
                infos.remove(i);
                break;
            }
        }
        addStrToSDCard(listToJSon(infos));
    }

    private static void deleLastAccount(String username) {
        String account = XxUtils.getStringKeyForValue(XXSDKContext.getContext(), "xinxin_account");
        // The save flag is left as it was; only the account and password are blanked.
        if (username.equals(account)) {
            XxUtils.setSharePreferences(XXSDKContext.getContext(), "xinxin_account", "");
            XxUtils.setSharePreferences(XXSDKContext.getContext(), "xinxin_password", "");
        }
    }

    /**
     * 获取上一次登录的帐号
     *
     * @return
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> infos) {
        LoginInfo info = new LoginInfo();
        String account = XxUtils.getStringKeyForValue(context, "xinxin_account");
        String password = XxUtils.getStringKeyForValue(context, "xinxin_password");
        boolean issave = XxUtils.getStringKeyForBoolValue(context, "xinxin_issave");
        // Stored preferences win: with account "a" and password "p" the result is "a" with "p" if
        // the save flag is true, or "a" with "" otherwise. If either is empty the last list entry
        // is used, and with no list an empty LoginInfo is returned.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            if (infos != null && infos.size() > 0) {
                info = infos.get(infos.size() - 1);
            }
        } else {
            info.setU(account);
            if (issave)
                info.setP(password);
            else {
                info.setP("");
            }
        }
        return info;
    }

    /**
     * 解析原始的json数据
     *
     * @param str
     * @return
     */
    private static List<LoginInfo> getLoginInfo(String str) {
        List<LoginInfo> infos = new ArrayList<LoginInfo>();
        try {
            // Every key of every object becomes its own LoginInfo, so an object with two keys
            // gives two entries; on a JSONException the entries parsed so far are returned.
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray array = jsonObject.names();
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        LoginInfo info = new LoginInfo();
                        String u = array.getString(j);
                        String p = jsonObject.getString(u);
                        info.setU(u);
                        info.setP(p);
                        infos.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return infos;
    }

    /**
     * 获取到本地文件的登陆信息
     *
     * @return
     */
    public static List<LoginInfo> getLoginInfoFormSDCard() {
        String JsonStr = "";
        // The directory is created even on this read path; a missing file throws into the catch
        // and the method returns an empty list.
        if (!mDirFile.exists()) {
            mDirFile.mkdirs();
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(mFile));
            String str = "";
            StringBuffer buffer = new StringBuffer();
            // readLine drops line breaks, so a file split over several lines is joined before
            // parsing.
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
            }
            JsonStr = buffer.toString();
            bufferedReader.close();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        if (!TextUtils.isEmpty(JsonStr)) {
            return getLoginInfo(JsonStr);
        }
        return new ArrayList<LoginInfo>();
    }

    /**
     * 获取到文件的内容
     */
    private static String getStrFormSDCard() {
        String JsonStr = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(mFile));
            String str = "";
            StringBuffer buffer = new StringBuffer();
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
            }
            JsonStr = buffer.toString();
            bufferedReader.close();
            return JsonStr;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return JsonStr;
    }

    /**
     * 查看是否包含当前用户（本地文件中）
     *
     * @param username
     * @return
     */
    public static boolean isHaveAccountFormSDCard(String username) {
        String str = getStrFormSDCard();
        if (!TextUtils.isEmpty(str)) {
            List<LoginInfo> infos = getLoginInfo(str);
            // Matching uses the exact, case-sensitive username.
            for (int i = 0; i < infos.size(); i++) {
                LoginInfo info = infos.get(i);
                if (info.getU().equals(username)) {
                    LogUtil.i("for account : " + username);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 把List装换为JSON数据
     *
     * @param infos
     * @return
     */
    private static String listToJSon(List<LoginInfo> infos) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < infos.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                // If put throws, the entry is still added as an empty object, which getLoginInfo
                // later reads as no entry at all.
                jsonObject.put(infos.get(i).getU(), infos.get(i).getP());
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }
}
