/*
 * Drives the account dialog after a real login against the test AccountServer and checks each
 * entry. It covers which rows show for each channel, config and account state, and the report each
 * screen sends. It also checks the outcome of changing the password, binding a phone, real-name
 * verification, unsubscribing, upgrading and deleting the account, opening the link pages, and the
 * five-tap device report. Reports are checked by searching the server's recorded request texts,
 * and channels are chosen by setting XxBaseInfo.gXinxinLogo and isYsdk before the dialog opens.
 */
package com.zennolio.gamesdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.SdkTest;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.AccountChangeEvent;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountDialogTest extends SdkTest {

    private View open() throws Exception {
        // The game's logout listener only records "game logOut", so tests can see it was called.
        return open(new AccountDialog(() -> results.add("game logOut")));
    }

    private View open(AccountDialog accountDialog) throws Exception {
        // Fragment show commits later, so the wait lets the dialog under tag "account" appear
        // before its view is read.
        accountDialog.show(activity.getFragmentManager(), "account");
        await(() -> dialog(activity, "account") != null);
        return dialog(activity, "account").getView();
    }

    private View openAfterLogin(String phone) throws Exception {
        // The account is added before startAndLogin, so the first login finds it. An empty phone
        // means no phone is bound.
        server.addAccount("p1", "pw1", phone);
        startAndLogin("p1", "pw1");
        return open();
    }

    private boolean reported(String report) {
        // Any recorded report containing the text counts, so a fragment such as "action=260" is
        // enough.
        return server.reports().stream().anyMatch(r -> r.contains(report));
    }

    private static int visibility(View root, String id) {
        return find(root, id).getVisibility();
    }

    private static void fill(View root, String id, String text) {
        ((TextView) find(root, id)).setText(text);
    }

    @Test
    public void displayShowsTheAccountReportsAndClosesOnAccountChange() throws Exception {
        View view = openAfterLogin("");
        assertEquals("p1", text(view, "xinxin_tv_account"));
        // Opening the dialog reports action 200 with the logged-in uid.
        await(() -> reported("action=200&uid=" + XxBaseInfo.gSessionObj.getUid()));
        for (String id : new String[]{"xinxin_tv_binding_phone", "xinxin_tv_registration", "xinxin_tv_account_upgrade",
                "xinxin_tv_del_account", "xinxin_tv_agreement", "xinxin_tv_share_info"}) {
            assertEquals(id, View.VISIBLE, visibility(view, id));
        }
        // With logo "xinxin" and an account with no phone and no verification, every listed row
        // shows and unsubscribe stays hidden.
        assertEquals(View.GONE, visibility(view, "xinxin_tv_unsubscribe"));
        // Any AccountChangeEvent closes the open dialog.
        EventBus.getDefault().post(new AccountChangeEvent());
        await(() -> dialog(activity, "account") == null);
    }

    @Test
    public void visibilityRules() throws Exception {
        // Deletion off in the config, logo "ecy", a bound phone and an adult account together hide
        // binding, verification and deletion, and show unsubscribe.
        server.config.put("delete_account", 0);
        XxBaseInfo.gXinxinLogo = "ecy";
        server.addAccount("p1", "pw1", "13800000000").adult = 1;
        startAndLogin("p1", "pw1");
        View view = open();
        for (String id : new String[]{"xinxin_tv_binding_phone", "xinxin_tv_registration", "xinxin_tv_del_account"}) {
            assertEquals(id, View.GONE, visibility(view, id));
        }
        assertEquals(View.VISIBLE, visibility(view, "xinxin_tv_unsubscribe"));
        dialog(activity, "account").dismiss();
        // On the isYsdk channel, password change and upgrade are hidden as well.
        XxBaseInfo.isYsdk = true;
        view = open();
        assertEquals(View.GONE, visibility(view, "xinxin_change_psd"));
        assertEquals(View.GONE, visibility(view, "xinxin_tv_account_upgrade"));
    }

    @Test
    public void changePassword() throws Exception {
        click(openAfterLogin(""), "xinxin_change_psd");
        // The change-password form reports action 260 when it opens.
        await(() -> reported("action=260"));
        View form = dialog(activity, "ChangePsdDialog").getView();
        fill(form, "xinxin_change_psd_et_old", "bad");
        fill(form, "xinxin_change_psd_et_new", "pw2");
        click(form, "xinxin_change_psd_btn_confirm");
        // A wrong old password is refused with 原密码错误. The right one updates the server and the
        // password saved under xinxin_password.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        fill(form, "xinxin_change_psd_et_old", "pw1");
        click(form, "xinxin_change_psd_btn_confirm");
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pw2", server.account("p1").password);
        assertEquals("pw2", XxUtils.getStringKeyForValue(activity, "xinxin_password"));
    }

    @Test
    public void bindPhoneHidesTheEntry() throws Exception {
        View view = openAfterLogin("");
        click(view, "xinxin_tv_binding_phone");
        await(() -> reported("action=300"));
        View form = dialog(activity, "BindPhoneDialog").getView();
        fill(form, "xinxin_bind_phone_et_phone", "13900000000");
        click(form, "xinxin_bind_phone_btn_get_code");
        // The server records the SMS code it sent, and the test types that code back into the
        // form.
        await(() -> server.smsCode("13900000000") != null);
        fill(form, "xinxin_bind_phone_et_code", server.smsCode("13900000000"));
        click(form, "xinxin_bind_phone_btn_confirm");
        // Success sets bindPhone to "1" on the session, stores the phone on the server, and hides
        // the binding row in the dialog that is still open.
        await(() -> "1".equals(XxBaseInfo.gSessionObj.getBindPhone()));
        assertEquals("13900000000", server.account("p1").phone);
        assertEquals(View.GONE, visibility(view, "xinxin_tv_binding_phone"));
    }

    @Test
    public void realNameRegistration() throws Exception {
        View view = openAfterLogin("");
        click(view, "xinxin_tv_registration");
        // The verify screen sends two reports, actions 340 and 350, and the wait accepts them in
        // either order.
        await(() -> reported("action=340") && reported("action=350"));
        View form = dialog(activity, "VerifyDialog").getView();
        fill(form, "xinxin_verify_et_name", "张三");
        fill(form, "xinxin_verify_et_id_card", "110101199001011234");
        click(form, "xinxin_verify_btn_confirm");
        // Success marks the session adult 1, which hides the verification row.
        await(() -> XxBaseInfo.gSessionObj.getAdult() == 1);
        assertEquals(View.GONE, visibility(view, "xinxin_tv_registration"));
    }

    @Test
    public void unsubscribeEndsTheSessionAndTellsTheGame() throws Exception {
        XxBaseInfo.gXinxinLogo = "qiji";
        // With logo "qiji" the unsubscribe row shows and goes through the server.
        click(openAfterLogin(""), "xinxin_tv_unsubscribe");
        // Unsubscribing reports action 370 and clears the session. It sends the game result 8 and
        // then calls the game's logOut, turns auto-login off and closes the dialog.
        await(() -> XxBaseInfo.gSessionObj == null);
        assertTrue(reported("action=370"));
        assertTrue(results.toString().endsWith("8 logout success, game logOut]"));
        assertEquals(false, SPUtils.get(activity, "isautologin", true));
        assertNull(dialog(activity, "account"));
    }

    @Test
    public void opensWithoutASessionAndUnsubscribesWithoutAListener() throws Exception {
        XxBaseInfo.gXinxinLogo = "qiji";
        startSdk();
        // Without a session the account name is empty and upgrade is hidden. A dialog built with
        // no listener must still unsubscribe and close.
        View view = open(new AccountDialog());
        assertEquals("", text(view, "xinxin_tv_account"));
        assertEquals(View.GONE, visibility(view, "xinxin_tv_account_upgrade"));
        dialog(activity, "account").dismiss();
        server.addAccount("p1", "pw1", "");
        startAndLogin("p1", "pw1");
        click(open(new AccountDialog()), "xinxin_tv_unsubscribe");
        await(() -> dialog(activity, "account") == null);
        assertTrue(results.contains("8 logout success"));
    }

    @Test
    public void unsubscribeErrorToastsAndKeepsTheSession() throws Exception {
        XxBaseInfo.gXinxinLogo = "qiji";
        View view = openAfterLogin("");
        // With the server down, unsubscribe shows two toasts and keeps both the session and the
        // dialog.
        server.stop();
        click(view, "xinxin_tv_unsubscribe");
        await(() -> ShadowToast.shownToastCount() == 2);
        assertNotNull(XxBaseInfo.gSessionObj);
        assertNotNull(dialog(activity, "account"));
    }

    @Test
    public void otherChannelUnsubscribeEndsTheSession() throws Exception {
        XxBaseInfo.gXinxinLogo = "rural";
        XxBaseInfo.isYsdk = true;
        // The asserts follow the click with no waiting, so on this channel the session ends,
        // result 8 is sent and the dialog closes within the click itself.
        click(openAfterLogin(""), "xinxin_tv_unsubscribe");
        assertNull(XxBaseInfo.gSessionObj);
        assertTrue(results.contains("8 logout success"));
        assertNull(dialog(activity, "account"));
    }

    @Test
    public void upgradeWithoutPhoneAsksToBindFirst() throws Exception {
        click(openAfterLogin(""), "xinxin_tv_account_upgrade");
        // Without a bound phone, upgrade reports action 210 and asks in a CommonDialog, whose
        // right button opens the phone binding form.
        await(() -> reported("action=210") && dialog(activity, "CommonDialog") != null);
        click(dialog(activity, "CommonDialog").getView(), "xinxin_common_tv_right");
        assertNotNull(dialog(activity, "BindPhoneDialog"));
    }

    @Test
    public void upgradeRenamesTheAccountAndLogsOut() throws Exception {
        // With a phone bound, upgrade opens its form. Success renames the server account to p1new
        // with isAccountUp 1 and logs out as unsubscribe does.
        click(openAfterLogin("13800000000"), "xinxin_tv_account_upgrade");
        await(() -> dialog(activity, "AccountUpgradeDialog") != null);
        View form = dialog(activity, "AccountUpgradeDialog").getView();
        fill(form, "xinxin_upgrade_et_account", "p1new");
        fill(form, "xinxin_upgrade_et_password", "pw9");
        click(form, "xinxin_upgrade_btn_confirm");
        await(() -> XxBaseInfo.gSessionObj == null);
        assertEquals(1, server.account("p1new").isAccountUp);
        assertTrue(results.contains("8 logout success"));
        assertNull(dialog(activity, "account"));
    }

    @Test
    public void deleteAccount() throws Exception {
        click(openAfterLogin(""), "xinxin_tv_del_account");
        // Deletion asks for confirmation. The right button deletes the server account, forgets it
        // in LoginInfoUtils and ends the session.
        click(dialog(activity, "CommonDialog").getView(), "xinxin_common_tv_right");
        await(() -> XxBaseInfo.gSessionObj == null);
        assertNull(server.account("p1"));
        assertFalse(LoginInfoUtils.isHaveAccountFormSDCard("p1"));
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        View view = openAfterLogin("");
        // Each row must start a page whose url extra equals the agreement URL from DataUtil or the
        // matching gamedict URL.
        String[][] links = {{"xinxin_tv_agreement", DataUtil.getInstance().getAgreementUrl()},
                {"xinxin_tv_person_info", DataUtil.getInstance().getInitConfig().getGamedict().getGamePersonInfoUrl()},
                {"xinxin_tv_share_info", DataUtil.getInstance().getInitConfig().getGamedict().getGameShareInfoUrl()}};
        for (String[] link : links) {
            click(view, link[0]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], intent.getStringExtra("url"));
        }
    }

    private static void tapTitleFiveTimes(View view) {
        // Five taps on the title in a row trigger the device report.
        for (int i = 0; i < 5; i++) {
            click(view, "xinxin_tv_top_title");
        }
    }

    @Test
    public void fiveTitleTapsSendTheSimulatedPayReport() throws Exception {
        // The whitelist entry "oaid-7" is matched by the device id "oaid-777" but not by "other".
        server.config.put("whitelist_imeis", new JSONArray().put("oaid-7"));
        View view = openAfterLogin("");
        // With an empty device id, the taps end in the toast 获取设备id失败.
        tapTitleFiveTimes(view);
        assertEquals("获取设备id失败", ShadowToast.getTextOfLatestToast());
        XxBaseInfo.gOAId = "oaid-777";
        tapTitleFiveTimes(view);
        // A device id without the manifest number ends in the toast 获取头条id失败.
        assertEquals("获取头条id失败", ShadowToast.getTextOfLatestToast());
        Bundle metaData = new Bundle();
        metaData.putInt("TOUTIAO_ID", 42);
        // Once the app's meta-data holds the number 42, the report goes out with that device id,
        // 42 and simulate=1.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        tapTitleFiveTimes(view);
        await(() -> reported("device_id=oaid-777&toutiao_id=42&simulate=1"));
        XxBaseInfo.gOAId = "other";
        tapTitleFiveTimes(view);
        // A device id that the whitelist does not match ends in the toast 没有匹配到设备id.
        assertEquals("没有匹配到设备id", ShadowToast.getTextOfLatestToast());
    }
}
