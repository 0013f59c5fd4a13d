package com.zennolio.mobile.eventbus;

/**
 * Posted once the account upgrade succeeded.
 */
public class AccountUpgradeEvent {
}
