package com.zennolio.gamesdk.net.model;

/**
 * Reply of a login: the session that XxBaseInfo.gSessionObj holds. adult: 0 not verified, 1 adult,
 * 2 minor; bindPhone: "1" when a phone is bound; is_account_up: 1 once the account is upgraded.
 */
public class LoginReturn extends BaseData {
    private String uid;
    private String username;
    private String token;
    private int adult;
    private String bindPhone;
    private int is_account_up;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getIs_account_up() {
        return is_account_up;
    }

    public void setIs_account_up(int is_account_up) {
        this.is_account_up = is_account_up;
    }
}
