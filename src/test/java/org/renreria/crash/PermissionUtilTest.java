/*
 * Checks that PermissionUtil's two checks pass when given null instead of a permission list.
 */
package org.renreria.crash;

import org.junit.Test;
import static org.junit.Assert.assertTrue;

public class PermissionUtilTest {
    @Test
    public void emptyListsAlwaysPass() {
        assertTrue(PermissionUtil.checkPermissionGranted(null));
        assertTrue(PermissionUtil.checkStoragePermissionGranted(null));
    }
}
