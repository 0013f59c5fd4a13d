package com.zennolio.gamesdk;

import android.app.Activity;
import android.os.Looper;

import com.xx.stub.AccountServer;
import com.zennolio.game.sdk.XXSDKContext;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * A host Activity as the game's, the SDK's context set to it, and the account-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    protected AccountServer server;
    protected Activity activity;

    @Before
    public void startHost() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XXSDKContext.setContext(activity);
        server = new AccountServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
