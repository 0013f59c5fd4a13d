package com.zennolio.gamesdk.net.model;

/**
 * The code and message that every server reply carries; 1 is success.
 */
public class BaseData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
