/*
 * Completes the auth-page navigation started by AuthClickListener. On a response or an error
 * alike, it resets the account, closes settings, empties the screen stack and reloads the
 * activity.
 */
package app.ui;

import k6.ErrorListener;
import k6.ResponseListener;

import app.collections.ArrayMap;

public final class RequestCallback implements ResponseListener, ErrorListener {
    public final AuthClickListener owner;

    public RequestCallback(AuthClickListener authClickListener) {
        this.owner = authClickListener;
    }

    @Override
    public final void onError() {
        BaseScreen screen = this.owner.owner.screen;
        // The first argument is the string "null", not a null reference. The response text is
        // never read.
        screen.activity.account.update("null", null, -1, false);
        screen.activity.closeScreen(SettingsScreen.class);
        ((ArrayMap) screen.activity.screens.stack).clear();
        screen.activity.reload();
    }

    @Override
    public final void onResponse(String response) {
        BaseScreen screen = this.owner.owner.screen;
        screen.activity.account.update("null", null, -1, false);
        screen.activity.closeScreen(SettingsScreen.class);
        ((ArrayMap) screen.activity.screens.stack).clear();
        screen.activity.reload();
    }
}
