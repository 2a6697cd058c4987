/*
 * Runnable step for a DepositPanel. Modes 0 and 1 hide the panel's confirmFrame; any other mode
 * sets transitionBusy on the panel's own owner back to 0.
 */
package app.touchpad;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final int mode;
    public final DepositPanel owner;

    public HideViewRunnable(DepositPanel depositPanel, int i) {
        this.mode = i;
        this.owner = depositPanel;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                this.owner.confirmFrame.setVisibility(View.GONE);
                break;
            }
            case 1: {
                this.owner.confirmFrame.setVisibility(View.GONE);
                break;
            }
            default: {
                this.owner.owner.transitionBusy = 0;
                break;
            }
        }
    }
}
