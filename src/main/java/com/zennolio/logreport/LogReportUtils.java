/*
 * Sends reports through XxHttpRequest without a result callback. One kind carries an action code
 * with the player's uid. The other carries a device id, a number read from the app's manifest
 * meta-data, and a simulate flag.
 */
package com.zennolio.logreport;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.http.XxHttpRequest;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * Sends the SDK's reports to BaseService's report URLs; replies are only logged.
 */
public class LogReportUtils {
    private static final LogReportUtils instance = new LogReportUtils();

    public static LogReportUtils getDefault() {
        return instance;
    }

    /**
     * 界面显示与点击上报
     */
    public void onIntervalReport(String action) {
        new XxHttpRequest(BaseService.getInstance().EVENT_TRACE())
                .addParams("action", action)
                .addParams("uid", XxBaseInfo.gSessionObj != null ? XxBaseInfo.gSessionObj.getUid() : "")
                .build()
                .execute();
    }

    /**
     * 仿付上报(头条)
     */
    public void onSimulatePayReport(String deviceId, boolean simulate) {
        new XxHttpRequest(BaseService.getInstance().TT_REPORT_COLLECT())
                .addParams("device_id", deviceId)
                .addParams("toutiao_id", String.valueOf(XXHttpUtils.getIntFromMateData(XXSDKContext.getContext(), "TOUTIAO_ID")))
                .addParams("simulate", simulate ? "1" : "0")
                .build()
                .execute();
    }
}
