/*
 * Tests the saved-login store: adding, replacing and deleting accounts, whether passwords are
 * kept, and how the last login is picked. Each test uses its own username, so entries left in the
 * store by other tests do not affect its checks.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.net.model.LoginInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;
import static com.zennolio.gamesdk.utils.LoginInfoUtils.addLoginInfoToSDCard;
import static com.zennolio.gamesdk.utils.LoginInfoUtils.delAccountFormSDCard;
import static com.zennolio.gamesdk.utils.LoginInfoUtils.getLastLoginInfo;
import static com.zennolio.gamesdk.utils.LoginInfoUtils.getLoginInfoFormSDCard;
import static com.zennolio.gamesdk.utils.LoginInfoUtils.isHaveAccountFormSDCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginInfoUtilsTest {
    Context c = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        XXSDKContext.setContext(c);
    }

    /**
     * Returns the password stored for u, or null when u is absent. The assertNull inside the loop
     * fails the test if u is listed twice.
     */
    String saved(String u) {
        String p = null;
        for (LoginInfo i : getLoginInfoFormSDCard()) {
            if (i.getU().equals(u)) {
                assertNull(p);
                p = i.getP();
            }
        }
        return p;
    }

    @Test
    public void addedIsListed() {
        addLoginInfoToSDCard(c, "liu1", "pw", true);
        assertTrue(isHaveAccountFormSDCard("liu1"));
        assertEquals("pw", saved("liu1"));
        // With a null list the last login is taken from the store, so it is the entry just added.
        assertEquals("pw", getLastLoginInfo(c, null).getP());
    }

    @Test
    public void unsavedPasswordIsBlank() {
        addLoginInfoToSDCard(c, "liu2", "pw", false);
        // Adding with the save flag false keeps the user but stores an empty password.
        assertEquals("", saved("liu2"));
        assertEquals("", getLastLoginInfo(c, null).getP());
    }

    @Test
    public void addingAgainReplaces() {
        addLoginInfoToSDCard(c, "liu3", "a", true);
        addLoginInfoToSDCard(c, "liu3", "b", true);
        // saved fails on a duplicate, so this also checks that the first entry was replaced rather
        // than kept beside the second.
        assertEquals("b", saved("liu3"));
    }

    @Test
    public void deletedIsGone() {
        addLoginInfoToSDCard(c, "liu4", "pw", true);
        delAccountFormSDCard("liu4");
        assertFalse(isHaveAccountFormSDCard("liu4"));
        LoginInfo i = new LoginInfo();
        // assertSame checks identity, so it must be the list's last element itself that comes
        // back.
        assertSame(i, getLastLoginInfo(c, Arrays.asList(new LoginInfo(), i)));
    }
}
