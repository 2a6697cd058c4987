package gameclub;

import android.view.View;

import com.nornerel.core.ui.gameclub.GameClubManager;

/**
 * The game club's buttons: kind 1 (close) fades the screen out; kinds 2 to 9 are the games of slots
 * 0 to 7 and kind 0 the game of slot 8 (as GameClubManager hands them out), and a game's slot goes to
 * the engine.
 */
public final class GameClubClickListener implements View.OnClickListener {
    public final GameClubManager manager;
    public final int kind;

    public GameClubClickListener(GameClubManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                manager.show();
                break;
            case 0:
                manager.SendResponse(8);
                break;
            default:
                manager.SendResponse(kind - 2);
                break;
        }
    }
}
