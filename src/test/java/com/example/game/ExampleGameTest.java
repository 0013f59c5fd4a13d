/*
 * Plays the sample game end to end under Robolectric. With one account added to the test
 * AccountServer, it accepts the consent dialog and fills and submits the login form. It then
 * checks that the account dialog shows the account name and that the game received init success,
 * then login success.
 */
package com.example.game;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.SdkTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * Runs the README example against the account-server stand-in and prints what the player sees.
 */
public class ExampleGameTest extends SdkTest {

    @Test
    public void gameStartsLogsInAndOpensTheAccountCentre() throws Exception {
        // The empty third argument leaves the account without a bound phone.
        server.addAccount("player1", "secret1", "");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // No consent is stored yet, so init stops at the agreement dialog until agree is pressed.
        await(() -> dialog(game, "xinxin_agreement") != null);
        View agreement = dialog(game, "xinxin_agreement").getView();
        System.out.println("consent: " + text(agreement, "xinxin_agreement_tv_title") + " / " + text(agreement, "xinxin_agreement_tv_message"));
        click(agreement, "xinxin_agreement_tv_agree");
        await(() -> dialog(game, "xinxin_login") != null);
        View login = dialog(game, "xinxin_login").getView();
        ((TextView) find(login, "xinxin_login_et_account")).setText("player1");
        ((TextView) find(login, "xinxin_login_et_password")).setText("secret1");
        click(login, "xinxin_login_btn_login");
        await(() -> dialog(game, "account") != null);
        View account = dialog(game, "account").getView();
        System.out.println("results: " + game.results);
        System.out.println("account centre: " + text(account, "xinxin_tv_top_title") + ", account " + text(account, "xinxin_tv_account"));
        assertEquals("player1", text(account, "xinxin_tv_account"));
        // Exactly two results arrive: code 1 from init once consent is given, then code 5 from
        // login.
        assertEquals("[1 init success, 5 login success]", game.results.toString());
    }
}
