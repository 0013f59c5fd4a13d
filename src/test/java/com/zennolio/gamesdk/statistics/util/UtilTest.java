/*
 * Tests Util's helpers under Robolectric. It covers double-click timing, network state, the cached
 * device fingerprint, manifest meta-data lookups with their saved-file fallback, and the
 * activation flag kept in shared preferences. meta() lets a test replace the application's
 * meta-data bundle with a fresh one it then fills.
 */
package com.zennolio.gamesdk.statistics.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.nio.file.Files;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs a new, empty meta-data bundle on the package info on each call, dropping whatever
     * an earlier call put there, and returns it to be filled.
     */
    Bundle meta() {
        Bundle b = new Bundle();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = b;
        return b;
    }

    @Test
    public void clickInsideIntervalIsFast() {
        // The first call, with 0, is not a fast click. The second, with an interval of 60000,
        // follows it well inside that time and counts as fast.
        assertFalse(Util.isFastDoubleClick(0));
        assertTrue(Util.isFastDoubleClick(60000));
    }

    @Test
    public void onlineUntilNoActiveNetwork() {
        assertTrue(Util.isNetworkConnected(app));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(Util.isNetworkConnected(app));
    }

    @Test
    public void fingerprintCached() {
        Settings.System.putString(app.getContentResolver(), "android_id", "aid");
        // With android_id set to aid the fingerprint is aid-null; its second part comes out as
        // null here.
        assertEquals("aid-null", Util.getDeviceParams(app));
        Settings.System.putString(app.getContentResolver(), "android_id", "new");
        // The id changed, yet the first fingerprint comes back, so it is computed once and kept.
        assertEquals("aid-null", Util.getDeviceParams(app));
        assertEquals("null", Util.getDeviceId(app));
    }

    @Test
    public void intMetaData() {
        meta().putInt("n", 7);
        assertEquals(7, Util.getIntFromMateData(app, "n"));
    }

    @Test
    public void zeroOrMissingStringReadsSavedFile() {
        meta().putString("ch", "abc");
        assertEquals("abc", Util.getStringFromMateData(app, "ch"));
        // A value of "0" is treated like a missing one, and the abc read earlier is returned
        // instead.
        meta().putString("ch", "0");
        assertEquals("abc", Util.getStringFromMateData(app, "ch"));
        // A fresh empty bundle removes ch, and abc still comes back from what the first read
        // saved.
        meta();
        assertEquals("abc", Util.getStringFromMateData(app, "ch"));
    }

    @Test
    public void noMetaDataReadsSavedFile() throws Exception {
        // With no meta-data, the value is read from a file named after the key at the root of
        // external storage.
        Files.write(Environment.getExternalStorageDirectory().toPath().resolve("ch"), "abc".getBytes());
        assertEquals("abc", Util.getStringFromMateData(app, "ch"));
    }

    @Test
    public void activateFlagIsSaved() {
        Util.setActivateFlag("1", app);
        // The flag is stored per app id, under xinxinflag plus gAppId in the activate_xml
        // preferences.
        assertEquals("1", app.getSharedPreferences("activate_xml", Context.MODE_PRIVATE).getString("xinxinflag" + XxBaseInfo.gAppId, ""));
    }
}
