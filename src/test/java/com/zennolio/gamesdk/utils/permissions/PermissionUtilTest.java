package com.zennolio.gamesdk.utils.permissions;

import android.app.Application;
import com.zennolio.game.sdk.XXSDKContext;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.Arrays;
import static android.Manifest.permission.*;
import static org.junit.Assert.*;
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
        assertTrue(PermissionUtil.checkNeedPermission());
    }

    @Test
    public void allGrantedNeedsNone() {
        shadowOf(app).grantPermissions(PermissionUtil.perms);
        assertFalse(PermissionUtil.checkNeedPermission());
    }

    @Test
    public void noStorageCheck() {
        assertFalse(PermissionUtil.checkNeedStoragePermission());
    }

    @Test
    public void manifestPermissions() {
        assertEquals(Arrays.asList(INTERNET, ACCESS_NETWORK_STATE), PermissionUtil.getManifestPermissions(app));
    }

    @Test
    public void desListsKindOnce() {
        shadowOf(app).grantPermissions(CAMERA);
        assertEquals("当前游戏缺少以下必要权限:\n存储权限\n请前往设置－>权限管理，打开权限后重新启动游戏",
                PermissionUtil.getPermissionDes());
    }
}
