/*
 * A lazily created singleton that builds endpoint URLs from three parts: a subdomain prefix
 * constant, the current DOMAIN and a fixed path. Each builder reads DOMAIN when called, so
 * reassigning DOMAIN redirects every URL built afterwards, and GAME_URL alone uses GAMEDOMAIN
 * instead. getDOMAINS supplies a candidate domain list and seeds it with defaults when it is
 * empty. For example, TT_REPORT_RULE returns the adnotify prefix, then DOMAIN, then the TouTiao
 * report-rule path.
 */
package com.zennolio.gamesdk.net.service;

import java.util.ArrayList;

public class BaseService {
    /**
     * This static field is fixed and does not follow DOMAIN, unlike the method of the same name
     * below, which rebuilds the link from the current DOMAIN.
     */
    public static String USER_AGREEMENTURL = "https://image.backup-domain.example/html/user_agreement.html";
    /**
     * A String.format pattern with one %s slot.
     */
    public static final String KEY = "YOUR_KEY_PREFIX#%s#YOUR_KEY_SUFFIX";
    public static final String COMMON_DOMAIN_IMAGE = "https://image.";
    public static final String COMMON_DOMAIN_POSTER = "https://poster.";
    public static final String COMMON_DOMAIN_FACE = "https://face.";
    /**
     * Identical to COMMON_DOMAIN_FACE and used only by GAME_URL.
     */
    public static final String COMMON_DOMAIN_FACES = "https://face.";
    public static final String COMMON_DOMAIN_ADNOTIFY = "https://adnotify.";
    public static final String COMMON_DOMAIN_BDLOGS = "https://bdlogs.";
    /**
     * Public and mutable; getDOMAINS replaces it with the defaults whenever it is null or empty.
     */
    public ArrayList<String> DOMAINS = new ArrayList<>();
    private String domain = "primary-domain.example";
    /**
     * Copied from domain at construction, so reassigning DOMAIN later leaves domain unchanged, and
     * getDOMAINS keeps seeding with the original primary value.
     */
    public String DOMAIN = domain;//基础的域名
    public String GAMEDOMAIN = "game-domain.example";

    /**
     * Private, so the only instance is the one created when BaseUrlInner is first loaded; JVM
     * class initialisation makes that creation happen once.
     */
    private BaseService() {
    }

    public static BaseService getInstance() {
        return BaseUrlInner.singletonStaticInner;
    }

    public String MEDIA_REPORT_RULE() {
        return COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=Sdk/report-rule";
    }

    public String TT_REPORT_RULE() {
        return COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=TouTiao/report-rule";
    }

    public String TT_REPORT_SUCCESS() {
        return COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=TouTiao/success-log";
    }

    public String TT_REPORT_COLLECT() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/api/index.php?c=touTiao&a=collect";
    }

    public String MEDIA_REPORT_SUCCESS() {
        return COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=Sdk/success-log";
    }

    public String GDT_PAY_REPORT() {
        return COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=gdt/pay";
    }

    public String GDT_SUCCESS_REPORT() {
        return COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=gdt/success-report";
    }

    public String BASE_PAY_URL() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/v2/pm.php";
    }

    public String Login_Pay_Type() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/v2/lyZt.php";
    }

    public String BASE_ACTIVATE_URL() {
        return COMMON_DOMAIN_POSTER + DOMAIN + "/face/v2/tj.php";
    }

    /**
     * Builds the same URL as P_CHANGE.
     */
    public String BASE_P_CHANGE() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/v2/p_change.php";
    }

    public String TENCENT_WX_AUTHOR() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/api/index.php?c=Third&a=partnerAuthorizeCallback";
    }

    public String AUTH_CALLBACK_QQ() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/api/index.php?c=Third&a=qqAppCallback";
    }

    public String P_CHANGE() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/v2/p_change.php";
    }

    public String SUBMIT_DATA() {
        return COMMON_DOMAIN_POSTER + DOMAIN + "/face/v2/andUserInfo.php";
    }

    public String EVENT_HEART() {
        return COMMON_DOMAIN_BDLOGS + DOMAIN + "/sdk/heart";
    }

    public String EVENT_TRACE() {
        return COMMON_DOMAIN_BDLOGS + DOMAIN + "/sdk/event_trace";
    }

    public String EVENT_UP_LOG() {
        return COMMON_DOMAIN_BDLOGS + DOMAIN + "/sdk/up_log";
    }

    public String SDK_ERRORLOG_URL() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/v2/sdkErrorLog.php";
    }

    public String YSDK_PAY_URL() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/api/ysdk/callback.php";
    }

    public String YSDK_QUERY_URL() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/api/ysdk/query_new.php";
    }

    public String PAY_CLOSE_LOG() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/v2/payCloseLog.php";
    }

    public String USER_AGREEMENTURL() {
        return COMMON_DOMAIN_IMAGE + DOMAIN + "/html/user_agreement.html";
    }

    public String POINT_ACTIVATION() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/v2/tou_tiao_activation.php";
    }

    public String LOG_URL() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/v2/log.php";
    }

    public String GET_ACT_EVENT() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/api/index.php?c=Pop&a=getPopEventData";
    }

    /**
     * Ends in "?", so callers append the query string directly.
     */
    public String GAME_URL() {
        return COMMON_DOMAIN_FACES + GAMEDOMAIN + "/h5InGame/?";
    }

    public String BASE_ACCOUNT_URL() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/v2/index.php";
    }

    /**
     * When the list is null or empty, it creates a new three-entry list with the primary domain
     * first; otherwise it returns the existing list untouched, including entries other code has
     * set. Either way it returns the live list rather than a copy.
     */
    public ArrayList<String> getDOMAINS() {
        if (DOMAINS == null || DOMAINS.size() == 0) {
            DOMAINS = new ArrayList<>();
            DOMAINS.add(domain);
            DOMAINS.add("backup-domain.example");
            DOMAINS.add("fallback-domain.example");
            return DOMAINS;
        } else {
            return DOMAINS;
        }
    }

    private static class BaseUrlInner {
        private static BaseService singletonStaticInner = new BaseService();
    }


}
