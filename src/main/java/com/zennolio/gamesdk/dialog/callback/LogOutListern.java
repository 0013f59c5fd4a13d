package com.zennolio.gamesdk.dialog.callback;

/**
 * The game's part: told when the player has logged out from the account centre.
 */
public interface LogOutListern {
    void logOut();
}
