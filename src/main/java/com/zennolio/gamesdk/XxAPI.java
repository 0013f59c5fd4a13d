/*
 * Shared instance whose logout ends the session and tells both the game and any EventBus
 * subscribers.
 */
package com.zennolio.gamesdk;

import android.content.Context;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.mobile.eventbus.AccountChangeEvent;

import de.greenrobot.event.EventBus;

public class XxAPI {
    private static final XxAPI instance = new XxAPI();

    public static XxAPI getInstance() {
        return instance;
    }

    /**
     * 结束当前会话并通知游戏
     */
    public void logout(Context context) {
        // Cleared first so that XXSDK.getUser already returns null when the game's listener runs.
        XxBaseInfo.gSessionObj = null;
        XXSDK.getInstance().onResult(XXSDK.LOGOUT, "logout success");
        EventBus.getDefault().post(new AccountChangeEvent());
    }
}
