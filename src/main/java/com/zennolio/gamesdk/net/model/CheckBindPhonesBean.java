package com.zennolio.gamesdk.net.model;

/**
 * Reply of checkBindPhones: code 1 when the account has a phone, -16 when it has none.
 */
public class CheckBindPhonesBean extends BaseData {
}
