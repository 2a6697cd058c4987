/*
 * Click handler for the main screen's menu, with i choosing the action. The actions are taking or
 * dropping a pending request, opening the settings, FAQ, lobby or cabinet screens, starting an
 * update check, or clearing the message dialog. It reads and writes MainScreen's pendingValue and
 * updating fields and the activity's PendingRequest, so separate listener instances work together
 * through that shared state.
 */
package app.ui;

import android.view.View;

import app.dispatch.TaskDispatcher;
import app.state.PendingRequest;
import com.calledor.game.MainActivity;

public final class MenuClickListener2 implements View.OnClickListener {
    public final int i;
    public final MainScreen mainView;

    public MenuClickListener2(MainScreen mainScreen, int i) {
        this.i = i;
        this.mainView = mainScreen;
    }

    @Override
    public final void onClick(View view) {
        boolean loggedIn = false;
        switch (this.i) {
            case 0:
                // The payload is taken as a string and the request is marked handled either way.
                // Only a non-null payload fires the action button.
                PendingRequest pendingRequest = this.mainView.activity.pendingRequest;
                this.mainView.pendingValue = (String) pendingRequest.payload;
                pendingRequest.pending = false;
                if (this.mainView.pendingValue != null) {
                    this.mainView.actionButton.performClick();
                    return;
                }
                return;
            case 1:
                this.mainView.activity.pendingRequest.pending = false;
                return;
            case 2:
                this.mainView.activity.openScreen(SettingsScreen.class);
                return;
            case 3:
                this.mainView.activity.openScreen(FaqFragment.class);
                return;
            case 4:
                // The lobby opens only while the profile view is shown.
                if (this.mainView.profileView.getVisibility() == View.VISIBLE) {
                    this.mainView.activity.openScreen(LobbyScreen.class);
                    return;
                }
                return;
            case 5:
                MainActivity mainActivity = this.mainView.activity;
                // An account id of -1 means nobody is signed in.
                if (mainActivity.account.id != -1) {
                    loggedIn = true;
                }
                // When signed out, the auth view's login form is shown instead of the cabinet.
                if (!loggedIn) {
                    ((AuthView) mainActivity.getScreen(AuthView.class)).showLogin();
                    return;
                } else {
                    this.mainView.activity.openScreen(CabinetScreen.class);
                    return;
                }
            case 6:
                // The updating flag stops repeated taps from starting a second request. In the
                // code shown, only the default branch resets it.
                if (!this.mainView.updating) {
                    this.mainView.updating = true;
                    this.mainView.activity.network.requestWithTimeout(this.mainView, "https://launcher.example/update.json", null, false, true, 1000L, new TaskDispatcher(this, 8), null);
                    return;
                }
                return;
            default:
                ((MessageDialog) this.mainView.activity.getScreen(MessageDialog.class)).clearButtons();
                // Clearing the flag lets the update check in case 6 start again.
                this.mainView.updating = false;
                return;
        }
    }
}
