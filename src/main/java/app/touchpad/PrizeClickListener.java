package app.touchpad;

import android.view.View;

/**
 * The tap on one of the quest page's three prize buttons (QuestScreen, slot 0 to 2). Its action is
 * not in the tree: the code that says what a tap on a prize does or sends to the game server is
 * lost, so the tap does nothing yet.
 */
public final class PrizeClickListener implements View.OnClickListener {
    public final int slot;

    public PrizeClickListener(int slot) {
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
    }
}
