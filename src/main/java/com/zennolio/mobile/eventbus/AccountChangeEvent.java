package com.zennolio.mobile.eventbus;

/**
 * Posted whenever the session ends or changes.
 */
public class AccountChangeEvent {
}
