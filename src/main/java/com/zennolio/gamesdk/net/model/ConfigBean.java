/*
 * Holds the SDK configuration that Gson fills from server JSON, mostly integer switches plus a
 * heartbeat setting, domain data and links. The field names double as JSON keys unless annotated.
 * The nested Gamedict carries agreement and privacy texts, and its four annotated fields start
 * with preset titles and links that remain when the JSON leaves those keys out. Most fields have a
 * getter and setter; the last three top-level fields are read-only here.
 */
package com.zennolio.gamesdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigBean extends BaseData {

    /**
     * Only six fields appear here. mixed_sdk_url, gamenotice, show_buoy, gamedict, hezi_show,
     * setFcmPhone, show_agreement, delete_account and whitelist_imeis are left out of logged output.
     */
    @Override
    public String toString() {
        // domain_list prints through List.toString and shows "null" when the server sent no list.
        return "ConfigBean{" +
                "agreement_url='" + agreement_url + '\'' +
                ", domain_list=" + domain_list +
                ", domain_status=" + domain_status +
                ", use_heart=" + use_heart +
                ", heart_time=" + heart_time +
                ", agreement_checked=" + agreement_checked +
                '}';
    }

    private String agreement_url;
    private int domain_status;
    private int use_heart;
    /**
     * Stored as a long; this class neither converts nor checks its unit.
     */
    private long heart_time;
    /**
     * Null when the JSON has no domain_list key; the getter hands out this same list object.
     */
    private List<String> domain_list;
    private String mixed_sdk_url;
    private int gamenotice;
    private int agreement_checked;
    private int show_buoy;
    /**
     * Public and also exposed through an accessor pair, so other code can replace it directly;
     * Gson fills it from the "gamedict" key.
     */
    public Gamedict gamedict;
    /**
     * The accessors are named getHeziShow/setHeziShow, but Gson uses the field name, so the JSON
     * key is "hezi_show".
     */
    private int hezi_show;
    /**
     * The JSON key is "setFcmPhone", which yields the doubled accessor names
     * getSetFcmPhone/setSetFcmPhone.
     */
    private int setFcmPhone;
    /** 1: the account centre shows the agreement links **/
    private int show_agreement;
    /** 1: the account centre offers account deletion **/
    private int delete_account;
    /** device ids allowed to send the simulated pay report **/
    private String[] whitelist_imeis;

    /**
     * This field and the two after it have getters only, so within this class they are filled
     * solely by Gson reflection.
     */
    public int getShow_agreement() {
        return show_agreement;
    }

    public int getDelete_account() {
        return delete_account;
    }

    /**
     * Returns the array itself, so changes made by callers show in the bean; null when the key is
     * absent.
     */
    public String[] getWhitelist_imeis() {
        return whitelist_imeis;
    }

    public int getAgreement_checked() {
        return agreement_checked;
    }

    public void setAgreement_checked(int agreement_checked) {
        this.agreement_checked = agreement_checked;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public int getDomain_status() {
        return domain_status;
    }

    public void setDomain_status(int domain_status) {
        this.domain_status = domain_status;
    }

    public int getUse_heart() {
        return use_heart;
    }

    public void setUse_heart(int use_heart) {
        this.use_heart = use_heart;
    }

    public long getHeart_time() {
        return heart_time;
    }

    public void setHeart_time(long heart_time) {
        this.heart_time = heart_time;
    }

    public List<String> getDomain_list() {
        return domain_list;
    }

    public void setDomain_list(List<String> domain_list) {
        this.domain_list = domain_list;
    }

    public String getMixed_sdk_url() {
        return mixed_sdk_url;
    }

    public void setMixed_sdk_url(String mixed_sdk_url) {
        this.mixed_sdk_url = mixed_sdk_url;
    }

    public int getGamenotice() {
        return gamenotice;
    }

    public void setGamenotice(int gamenotice) {
        this.gamenotice = gamenotice;
    }

    public int getShow_buoy() {
        return show_buoy;
    }

    public void setShow_buoy(int show_buoy) {
        this.show_buoy = show_buoy;
    }

    public Gamedict getGamedict() {
        return gamedict;
    }

    public void setGamedict(Gamedict gamedict) {
        this.gamedict = gamedict;
    }

    public int getHeziShow() {
        return hezi_show;
    }

    public void setHeziShow(int hezi_show) {
        this.hezi_show = hezi_show;
    }


    public int getSetFcmPhone() {
        return setFcmPhone;
    }

    public void setSetFcmPhone(int setFcmPhone) {
        this.setFcmPhone = setFcmPhone;
    }


    /**
     * Text fields without annotations read JSON keys of the same name and are null when those keys
     * are missing. The four annotated fields read snake_case keys and keep their initial values
     * when those keys are absent.
     */
    public static class Gamedict implements Serializable {

        private String gametext;
        private String gametitle;
        private String gamepriv;
        private String gametextpriv;
        private String gametextment;
        private String gameage;
        /**
         * Package-private, unlike its siblings, so same-package code can read it without the
         * getter.
         */
        @SerializedName("person_info_title")
        String gamePersonInfoTitle = "《个人信息收集清单》";
        @SerializedName("person_info_url")
        private String gamePersonInfoUrl = "https://image.backup-domain.example/privacy/Personal_information_collection_list_btjly_qd.html";
        @SerializedName("share_info_title")
        String gameShareInfoTitle = "《与第三方共享个人信息清单》";
        @SerializedName("share_info_url")
        private String gameShareInfoUrl = "https://image.backup-domain.example/privacy/Share_personal_list_btjly_qd.html";

        public String getGamePersonInfoTitle() {
            return gamePersonInfoTitle;
        }

        public String getGamePersonInfoUrl() {
            return gamePersonInfoUrl;
        }

        public String getGameShareInfoTitle() {
            return gameShareInfoTitle;
        }

        public String getGameShareInfoUrl() {
            return gameShareInfoUrl;
        }

        public String getGameage() {
            return gameage;
        }

        public String getGamepriv() {
            return gamepriv;
        }

        public String getGametext() {
            return gametext;
        }

        public String getGametextment() {
            return gametextment;
        }

        public String getGametextpriv() {
            return gametextpriv;
        }

        public String getGametitle() {
            return gametitle;
        }

        /**
         * The setters let code override the preset titles and links after parsing.
         */
        public void setGamePersonInfoTitle(String gamePersonInfoTitle) {
            this.gamePersonInfoTitle = gamePersonInfoTitle;
        }


        public void setGamePersonInfoUrl(String gamePersonInfoUrl) {
            this.gamePersonInfoUrl = gamePersonInfoUrl;
        }

        public void setGameShareInfoTitle(String gameShareInfoTitle) {
            this.gameShareInfoTitle = gameShareInfoTitle;
        }

        public void setGameShareInfoUrl(String gameShareInfoUrl) {
            this.gameShareInfoUrl = gameShareInfoUrl;
        }

        public void setGameage(String gameage) {
            this.gameage = gameage;
        }

        public void setGamepriv(String gamepriv) {
            this.gamepriv = gamepriv;
        }

        public void setGametext(String gametext) {
            this.gametext = gametext;
        }

        public void setGametextment(String gametextment) {
            this.gametextment = gametextment;
        }

        public void setGametextpriv(String gametextpriv) {
            this.gametextpriv = gametextpriv;
        }

        public void setGametitle(String gametitle) {
            this.gametitle = gametitle;
        }
    }
}
