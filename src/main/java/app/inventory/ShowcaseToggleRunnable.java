/*
 * Shows either weaponsLayout (kind 0) or itemLayout (any other kind). playerStatsLayout and the
 * other layout are hidden at once, with no animation.
 */
package app.inventory;

import android.view.View;

public final class ShowcaseToggleRunnable implements Runnable {
    public final InventoryPanel host;
    public final int kind;

    public ShowcaseToggleRunnable(InventoryPanel host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                host.playerStatsLayout.setVisibility(View.GONE);
                host.itemLayout.setVisibility(View.GONE);
                // The 150 ms fade-in from alpha 0 runs only when the layout is not already
                // visible, so running this again does not restart it.
                if(host.weaponsLayout.getVisibility() != View.VISIBLE) {
                    host.weaponsLayout.clearAnimation();
                    host.weaponsLayout.setVisibility(View.VISIBLE);
                    host.weaponsLayout.setAlpha(0f);
                    host.weaponsLayout.animate().alpha(1f).setDuration(150).start();
                }
                break;
            default:
                host.playerStatsLayout.setVisibility(View.GONE);
                host.weaponsLayout.setVisibility(View.GONE);
                // itemLayout follows the same rule, so running kind 1 twice fades it in only once.
                if(host.itemLayout.getVisibility() != View.VISIBLE) {
                    host.itemLayout.clearAnimation();
                    host.itemLayout.setVisibility(View.VISIBLE);
                    host.itemLayout.setAlpha(0f);
                    host.itemLayout.animate().alpha(1f).setDuration(150).start();
                }
                break;
        }
    }
}
