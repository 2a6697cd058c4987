package app.family.ui;

import android.view.View;

/**
 * The family main menu's eight buttons (0 info, 1 members, 2 bank, 3 settings, 4 quest, 5 warehouse,
 * 6 send, 7 invite). What each asks the engine for is not in the code, so a tap sends nothing.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final MainMenuFragment owner;
    public final int kind;

    public MainMenuClickListener(MainMenuFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
    }
}
