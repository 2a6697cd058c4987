package app.donate;

import android.view.View;

import app.inventory.InventoryPanel;
import app.touchpad.TouchpadClickHandler;

/**
 * One posted task for many screens: the kind says which screen posted it and what runs on the
 * main thread when it comes due (an animation's next step, a delayed close, ...).
 */
public final class AnimationRunnable implements Runnable
{
    public final Object target;
    public final int kind;

    public AnimationRunnable(Object target, int kind)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch(kind)
        {
            case 15:
            {
                // The inventory's middle pane back to the player's stats once the weapons or the
                // item faded out (InventoryPanel.hideItemDetails).
                InventoryPanel panel = (InventoryPanel) target;
                if(!panel.hasView())
                    break;
                panel.weaponsLayout.setVisibility(View.GONE);
                panel.itemLayout.setVisibility(View.GONE);
                if(panel.playerStatsLayout.getVisibility() != View.VISIBLE)
                {
                    panel.playerStatsLayout.clearAnimation();
                    panel.playerStatsLayout.setVisibility(View.VISIBLE);
                    panel.playerStatsLayout.setAlpha(0f);
                    panel.playerStatsLayout.animate().alpha(1f).setDuration(150).start();
                }
                break;
            }
            // The phone page's contact buttons (TouchpadClickHandler 0 to 2): the 2 s send window
            // ends, as DelayedReset's cases 0 to 3 end it for the other buttons.
            case 27:
            case 28:
            case 29:
                ((TouchpadClickHandler) target).owner.host.sendBusy = 0;
                break;
        }
    }
}
