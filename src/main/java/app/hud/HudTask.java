/*
 * Runnable performing one deferred HUD action chosen by mode: mode 0 refreshes state and then the
 * views, mode 1 hides the popup, and any other mode hides the banner.
 */
package app.hud;

import android.view.View;

import com.nornerel.core.ui.hud.HudManager;

public final class HudTask implements Runnable {
    public final int mode;

    public final HudManager hud;

    public HudTask(HudManager hud, int mode) {
        this.mode = mode;
        this.hud = hud;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                hud.refreshState();
                hud.refreshViews();
                break;
            case 1:
                hud.popupView.setVisibility(View.GONE);
                break;
            default:
                hud.bannerView.setVisibility(View.GONE);
                break;
        }
    }
}
