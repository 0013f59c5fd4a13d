package com.zennolio.gamesdk.net.model;

/**
 * A saved account: user name, password and whether the password is kept.
 */
public class LoginInfo {
    private String u;
    private String p;
    private boolean s;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setS(boolean s) {
        this.s = s;
    }
}
