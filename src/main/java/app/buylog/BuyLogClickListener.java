package app.buylog;

import android.view.View;

import app.loading.LoadingMenuFragment;
import app.showcase.ShowcaseManager;

/**
 * One click listener that serves the buttons of many screens: the kind, given with the screen that
 * owns the button, selects the action. Kind 17: a tap on the loading screen's hint shows the next
 * hint (as its 5 second timer does). Kind 20: the showcase's continue button moves the tutorial on.
 */
public final class BuyLogClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public BuyLogClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 17:
                ((LoadingMenuFragment) owner).showNextHint();
                break;
            case 20:
                ((ShowcaseManager) owner).skipStep();
                break;
        }
    }
}
