/*
 * Receives CommonDialog's button clicks; the dialog is already dismissed when either method runs.
 */
package com.zennolio.gamesdk.callback;

public interface ClickCallback {
    void onLeftClick();

    void onRightClick();
}
