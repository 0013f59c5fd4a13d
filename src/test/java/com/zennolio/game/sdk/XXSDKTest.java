/*
 * Tests XXSDK start-up and login against the test AccountServer. Init stores the server config in
 * DataUtil and reports a failure when the server is down. Without saved consent, init shows the
 * agreement dialog: its two links open XxCommonWebActivity, and agreeing stores consent and lets
 * init finish. Titles in the consent text become links even when written with round brackets.
 * Login accepts only the right password, then sets the session and remembers the account.
 */
package com.zennolio.game.sdk;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.SdkTest;
import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XXSDKTest extends SdkTest {
    /**
     * The result count is taken first, so the wait ends on a new result or on the agreement
     * dialog, whichever init produces.
     */
    private void init() throws Exception {
        int before = results.size();
        XXSDK.getInstance().init(activity, (code, msg) -> results.add(code + " " + msg));
        await(() -> results.size() > before || dialog(activity, "xinxin_agreement") != null);
    }

    @Test
    public void initKeepsTheServersConfig() throws Exception {
        startSdk();
        assertEquals("[1 init success]", results.toString());
        assertEquals("用户协议与隐私政策", DataUtil.getInstance().getInitConfig().getGamedict().getGametitle());
        assertEquals(BaseService.getInstance().USER_AGREEMENTURL(), DataUtil.getInstance().getAgreementUrl());
        assertEquals(1, DataUtil.getInstance().DELETE_ACCOUNT());
        assertTrue(DataUtil.getInstance().isShowAgreement());

        // With the server stopped, the second init must report INIT_FAIL. results.get(1) is that
        // second result, and its first two characters are the code and a space, which holds only
        // for a one-digit code.
        server.stop();
        init();
        assertEquals(XXSDK.INIT_FAIL + " ", results.get(1).substring(0, 2));
    }

    @Test
    public void consentLinksOpenTheirPagesAndAgreeingLetsInitGoOn() throws Exception {
        init();
        // No consent is stored, so init waits on the dialog and has reported nothing yet.
        assertTrue(results.isEmpty());
        View view = dialog(activity, "xinxin_agreement").getView();
        assertEquals("用户协议与隐私政策", text(view, "xinxin_agreement_tv_title"));
        Spanned message = (Spanned) ((TextView) find(view, "xinxin_agreement_tv_message")).getText();
        ClickableSpan[] spans = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            String title = message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)).toString();
            // Each link span is clicked in turn, and the next started activity must be the web
            // page. The span reading 《用户协议》 opens the agreement URL from DataUtil; the other opens
            // the config's gamepriv URL.
            span.onClick(view);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(XxCommonWebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(title.equals("《用户协议》") ? DataUtil.getInstance().getAgreementUrl()
                    : DataUtil.getInstance().getInitConfig().getGamedict().getGamepriv(), intent.getStringExtra("url"));
        }
        click(view, "xinxin_agreement_tv_agree");
        // Agreeing stores INSTALL_TREATY as "install", the same value startSdk writes to skip the
        // dialog.
        assertEquals("install", SPUtils.get(activity, "INSTALL_TREATY", ""));
        assertEquals("[1 init success]", results.toString());
        assertNull(dialog(activity, "xinxin_agreement"));

        // A second init finds the stored consent, so it reports at once and shows no dialog.
        init();
        assertEquals(2, results.size());
        assertNull(dialog(activity, "xinxin_agreement"));
    }

    @Test
    public void consentTitlesAreLinkedAsPlainTextAlsoAtTheEnd() throws Exception {
        // The consent text writes one title with round brackets, and gametextment is set to that
        // same bracketed text. Both titles must still come out as link spans.
        server.config.getJSONObject("gamedict").put("gametext", "请阅读(用户协议)和《隐私政策》").put("gametextment", "(用户协议)");
        init();
        Spanned message = (Spanned) ((TextView) find(dialog(activity, "xinxin_agreement").getView(), "xinxin_agreement_tv_message")).getText();
        List<String> titles = new ArrayList<>();
        for (ClickableSpan span : message.getSpans(0, message.length(), ClickableSpan.class)) {
            titles.add(message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)).toString());
        }
        // Sorting makes the check independent of the order in which the spans are returned.
        Collections.sort(titles);
        assertEquals(Arrays.asList("(用户协议)", "《隐私政策》"), titles);
    }

    @Test
    public void loginSetsTheSessionOnlyForTheRightPassword() throws Exception {
        server.addAccount("hero", "pw1", "");
        startSdk();
        XXSDK.getInstance().login();
        await(() -> dialog(activity, "xinxin_login") != null);

        // An empty password is refused with a toast that is already shown when the click returns,
        // with no waiting.
        loginWith("hero", "");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        loginWith("hero", "wrong");
        // A wrong password shows the toast 密码错误 and leaves the session unset.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(XxBaseInfo.gSessionObj);

        loginWith("hero", "pw1");
        await(() -> XxBaseInfo.gSessionObj != null);
        // After the right password, the session carries the user name and a non-empty token, the
        // listener got LOGIN_SUCCESS, and LoginInfoUtils knows the account.
        assertEquals("hero", XXSDK.getInstance().getUser().getUsername());
        assertTrue(XXSDK.getInstance().getUser().getToken().length() > 0);
        assertTrue(results.contains(XXSDK.LOGIN_SUCCESS + " login success"));
        assertTrue(LoginInfoUtils.isHaveAccountFormSDCard("hero"));
    }
}
