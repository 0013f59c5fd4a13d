/*
 * Checks that Gson maps an init reply onto ConfigBean, including the nested gamedict, and that
 * Gamedict fields absent from the JSON keep their defaults.
 */
package com.zennolio.gamesdk.net.model;

import com.google.gson.Gson;
import org.junit.Test;
import java.util.Arrays;
import static org.junit.Assert.assertEquals;

public class ConfigBeanTest {
    @Test
    public void initReplyMaps() {
        ConfigBean c = new Gson().fromJson("{\"agreement_url\":\"u\",\"domain_list\":[\"a\",\"b\"],"
                + "\"gamedict\":{\"gametitle\":\"t\",\"person_info_title\":\"P\"}}", ConfigBean.class);
        assertEquals("u", c.getAgreement_url());
        assertEquals(Arrays.asList("a", "b"), c.getDomain_list());
        ConfigBean.Gamedict g = c.getGamedict();
        assertEquals("t", g.getGametitle());
        assertEquals("P", g.getGamePersonInfoTitle());
        // This title is absent from the JSON, so the value is the class's default.
        assertEquals("《与第三方共享个人信息清单》", g.getGameShareInfoTitle());
        // Compared against a fresh instance rather than a literal, so the test only needs the
        // default to survive parsing.
        assertEquals(new ConfigBean.Gamedict().getGamePersonInfoUrl(), g.getGamePersonInfoUrl());
    }
}
