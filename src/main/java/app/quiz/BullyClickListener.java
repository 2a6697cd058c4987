package app.quiz;

import android.view.View;

/**
 * The bully screen's buttons, by mode: 0 close (the screen fades out and is torn down), 1 back to
 * the start page from the tasks, shop or stars page.
 */
public final class BullyClickListener implements View.OnClickListener {

    public final BullyScreen owner;
    public final int mode;

    public BullyClickListener(BullyScreen owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.show();
                break;
            case 1:
                owner.questPanel.show();
                owner.shopPanel.show();
                owner.starsPanel.show();
                owner.mainPanel.toggle();
                owner.setMode(0);
                break;
        }
    }
}
