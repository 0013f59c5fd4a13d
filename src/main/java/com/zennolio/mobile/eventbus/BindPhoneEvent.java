/*
 * Event carrying whether the account now has a phone bound.
 */
package com.zennolio.mobile.eventbus;

public class BindPhoneEvent {
    private final boolean bindPhone;

    public BindPhoneEvent(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }
}
