/*
 * Base for the SDK's Robolectric tests. Before each test it builds a host Activity, makes it the
 * SDK's context, resets the static session and channel fields in XxBaseInfo, and starts a fresh
 * AccountServer; after each test it stops both. Helpers find dialogs by fragment tag and views by
 * resource name, run the main looper until a condition holds, and start and log in the SDK the way
 * a game does.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xx.stub.AccountServer;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * A host Activity as the game's, the SDK's context set to it, and the account-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    protected AccountServer server;
    protected Activity activity;
    private ActivityController<Activity> host;
    /** What the game's listener received. */
    protected final List<String> results = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
        // XxUtils.addRInfo and SoulPermission read XXSDKContext, so it must point at the host
        // before any SDK call.
        XXSDKContext.setContext(activity);
        // These XxBaseInfo fields are static and outlive a test, so each is reset to keep tests
        // independent of one another.
        XxBaseInfo.gSessionObj = null;
        XxBaseInfo.isYsdk = false;
        XxBaseInfo.gXinxinLogo = "xinxin";
        XxBaseInfo.gOAId = "";
        server = new AccountServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        host.destroy();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Work posted to the main looper from other threads, such as network replies, runs only
        // when the looper is idled here. The short sleep gives those threads time to post.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A final idle runs anything posted during the pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static DialogFragment dialog(Activity host, String tag) {
        return (DialogFragment) host.getFragmentManager().findFragmentByTag(tag);
    }

    protected static View find(View root, String id) {
        return root.findViewById(XxUtils.addRInfo("id", id));
    }

    protected static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    protected static void click(View root, String id) {
        find(root, id).performClick();
        // Idling after the click runs the work the click posted, such as committing a dialog
        // fragment, before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the SDK as a game does, consent already given. */
    protected void startSdk() throws Exception {
        // Storing the consent flag first makes init skip the agreement dialog. The wait then ends
        // on the first listener result.
        SPUtils.put(activity, "INSTALL_TREATY", "install");
        XXSDK.getInstance().init(activity, (code, msg) -> results.add(code + " " + msg));
        await(() -> !results.isEmpty());
    }

    /** Fills the SDK's login dialog and presses login. */
    protected void loginWith(String username, String password) {
        View view = dialog(activity, "xinxin_login").getView();
        ((TextView) find(view, "xinxin_login_et_account")).setText(username);
        ((TextView) find(view, "xinxin_login_et_password")).setText(password);
        click(view, "xinxin_login_btn_login");
    }

    protected void startAndLogin(String username, String password) throws Exception {
        startSdk();
        XXSDK.getInstance().login();
        await(() -> dialog(activity, "xinxin_login") != null);
        loginWith(username, password);
        // The login has finished once gSessionObj is set.
        await(() -> XxBaseInfo.gSessionObj != null);
    }
}
