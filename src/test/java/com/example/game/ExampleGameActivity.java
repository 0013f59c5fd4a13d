/*
 * A sample host Activity that drives the SDK through its result listener. onCreate starts init, an
 * INIT_SUCCESS result triggers login, and a LOGIN_SUCCESS result opens the account dialog. Every
 * result is recorded as "code msg" in results for tests to read.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.dialog.AccountDialog;
import com.zennolio.gamesdk.dialog.callback.LogOutListern;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part, as in the README: start the SDK, log in once init succeeds, then open the
 * account centre.
 */
public class ExampleGameActivity extends Activity implements XXSDK.OnResultListener {
    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity passes itself as both the context and the result listener.
        XXSDK.getInstance().init(this, this);
    }

    @Override
    public void onResult(int code, String msg) {
        results.add(code + " " + msg);
        if (code == XXSDK.INIT_SUCCESS) {
            XXSDK.getInstance().login();
        } else if (code == XXSDK.LOGIN_SUCCESS) {
            // The dialog is shown under the tag "account", which the tests use to find it.
            new AccountDialog(new LogOutListern() {
                @Override
                public void logOut() {
                    results.add("game: logged out");
                }
            }).show(getFragmentManager(), "account");
        }
    }
}
