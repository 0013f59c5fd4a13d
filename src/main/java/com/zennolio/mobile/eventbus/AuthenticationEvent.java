package com.zennolio.mobile.eventbus;

/**
 * Posted once the real-name registration succeeded.
 */
public class AuthenticationEvent {
}
