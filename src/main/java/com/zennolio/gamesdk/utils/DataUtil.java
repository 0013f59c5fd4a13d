/*
 * Keeps the init config the server sent in one process-wide instance and answers questions about
 * it. Each getter falls back to a default while no config is set: the agreement URL from
 * BaseService, no agreement shown, account deletion off (0) and no IMEI whitelist (null).
 */
package com.zennolio.gamesdk.utils;

import android.text.TextUtils;

import com.zennolio.gamesdk.net.model.ConfigBean;
import com.zennolio.gamesdk.net.service.BaseService;

/**
 * Holds the init config that the server sent at the SDK's start.
 */
public class DataUtil {
    private static final DataUtil instance = new DataUtil();
    private ConfigBean initConfig;

    public static DataUtil getInstance() {
        return instance;
    }

    public ConfigBean getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(ConfigBean initConfig) {
        this.initConfig = initConfig;
    }

    /**
     * 用户协议链接：配置中的 agreement_url，没有时用默认地址
     */
    public String getAgreementUrl() {
        // A null or empty agreement_url counts as absent, so the default URL is used instead.
        if (initConfig != null && !TextUtils.isEmpty(initConfig.getAgreement_url())) {
            return initConfig.getAgreement_url();
        }
        return BaseService.getInstance().USER_AGREEMENTURL();
    }

    public boolean isShowAgreement() {
        // Only a value of exactly 1 turns the agreement on; 0 or any other number leaves it off.
        return initConfig != null && initConfig.getShow_agreement() == 1;
    }

    public int DELETE_ACCOUNT() {
        return initConfig != null ? initConfig.getDelete_account() : 0;
    }

    public String[] WHITELIST_IMEIS() {
        return initConfig != null ? initConfig.getWhitelist_imeis() : null;
    }
}
