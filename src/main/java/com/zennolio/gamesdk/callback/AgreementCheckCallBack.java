/*
 * Set on AgreementDialog by XXSDK.init, whose implementation sends INIT_SUCCESS from agreeClick.
 */
package com.zennolio.gamesdk.callback;

public interface AgreementCheckCallBack {
    void agreeClick();
}
