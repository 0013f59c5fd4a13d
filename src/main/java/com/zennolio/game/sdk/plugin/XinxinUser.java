/*
 * Shared instance whose logout forwards to XxAPI.logout with the context that XXSDK.init stored,
 * clearing the session and notifying the game.
 */
package com.zennolio.game.sdk.plugin;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.XxAPI;

public class XinxinUser {
    private static final XinxinUser instance = new XinxinUser();

    public static XinxinUser getInstance() {
        return instance;
    }

    public void logout() {
        XxAPI.getInstance().logout(XXSDKContext.getContext());
    }
}
