/*
 * Tests PermissionUtil's checks against a fixed permission set: whether any required permission is
 * still missing, the permissions the test manifest declares, and the message listing missing
 * kinds. perms is static, so setUp resets it before each test.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.app.Application;
import com.zennolio.game.sdk.XXSDKContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        XXSDKContext.setContext(app);
        PermissionUtil.perms = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA};
    }

    @Test
    public void oneDeniedNeedsPermission() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // CAMERA is left denied, so one missing permission is enough to need a request.
        assertTrue(PermissionUtil.checkNeedPermission());
    }

    @Test
    public void allGrantedNeedsNone() {
        shadowOf(app).grantPermissions(PermissionUtil.perms);
        assertFalse(PermissionUtil.checkNeedPermission());
    }

    @Test
    public void noStorageCheck() {
        // Nothing is granted here, and the test still expects no storage permission to be needed.
        assertFalse(PermissionUtil.checkNeedStoragePermission());
    }

    @Test
    public void manifestPermissions() {
        // assertEquals compares lists, so the order of the two permissions counts too.
        assertEquals(Arrays.asList(INTERNET, ACCESS_NETWORK_STATE), PermissionUtil.getManifestPermissions(app));
    }

    @Test
    public void desListsKindOnce() {
        shadowOf(app).grantPermissions(CAMERA);
        // Read and write storage are both missing but share one kind, so the storage line appears
        // once; the granted CAMERA adds no line.
        assertEquals("当前游戏缺少以下必要权限:\n存储权限\n请前往设置－>权限管理，打开权限后重新启动游戏",
                PermissionUtil.getPermissionDes());
    }
}
