/*
 * Tests how DomainUtils saves and reads back the domain list, and how the shared BaseService
 * builds URLs from DOMAIN and falls back to default domains. The BaseService singleton outlives
 * each test, so tests that change its fields restore the old values in finally.
 */
package com.zennolio.gamesdk.net.service;

import com.zennolio.game.sdk.XXSDKContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DomainAndBaseServiceTest {
    BaseService s = BaseService.getInstance();

    @Before
    public void setUp() {
        XXSDKContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedDomainsReadBack() {
        List<String> d = Arrays.asList("a.example", "b.example");
        DomainUtils.setDomainUrls(null, d);
        assertEquals(d, DomainUtils.getDomainUrls(null));
    }

    @Test
    public void noSavedDomainsGiveEmptyList() throws Exception {
        // Reaches the private static file that holds saved domains and deletes it, so the read
        // happens with nothing stored.
        Field f = DomainUtils.class.getDeclaredField("mFile");
        f.setAccessible(true);
        ((File) f.get(null)).delete();
        assertTrue(DomainUtils.getDomainUrls(null).isEmpty());
    }

    @Test
    public void urlsFollowDomain() {
        String old = s.DOMAIN;
        s.DOMAIN = "x.example";
        try {
            // The account host is the face. subdomain of DOMAIN, over HTTPS.
            assertEquals("https://face.x.example/mpsw/v2/index.php", s.BASE_ACCOUNT_URL());
        } finally {
            s.DOMAIN = old;
        }
    }

    @Test
    public void emptyDomainsFallBackToDefaults() {
        ArrayList<String> old = s.DOMAINS;
        // An empty list, not null, is enough to make getDOMAINS return the three defaults, in this
        // order.
        s.DOMAINS = new ArrayList<>();
        try {
            assertEquals(Arrays.asList("primary-domain.example", "backup-domain.example",
                    "fallback-domain.example"), s.getDOMAINS());
        } finally {
            s.DOMAINS = old;
        }
    }
}
