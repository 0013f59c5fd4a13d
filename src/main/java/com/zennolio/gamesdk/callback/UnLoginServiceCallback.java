/*
 * Two-way result: onError with a code and message, or onNext without data.
 */
package com.zennolio.gamesdk.callback;

public interface UnLoginServiceCallback {
    void onError(int code, String msg);

    void onNext();
}
