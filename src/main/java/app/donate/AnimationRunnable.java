package app.donate;

import android.view.View;

import app.inventory.InventoryPanel;
import app.touchpad.TouchpadClickHandler;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.hud.AnimationEndHandler;
import app.hud.ChatMessageViewHolder;
import app.hud.TestDriveOverlay;
import com.nornerel.core.ui.hud.ChatManager;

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
            case 10:
            {
                // A chat line's tick, once a second while its row is attached: it shows while the
                // input is open or the chat shows all lines, for 15 s after it came in mode 1, and
                // not in mode 2.
                ChatMessageViewHolder holder = (ChatMessageViewHolder) target;
                ChatManager chat = com.jalnozo.devtech.NvEventQueueActivity.getInstance().getChatManager();
                boolean fresh = System.currentTimeMillis() - holder.lastTime < 15000L;
                float alpha = chat != null && chat.inputVisible || ChatManager.chatMode == 0 || ChatManager.chatMode == 1 && fresh ? 1.0f : 0.0f;
                if(!holder.animating && holder.itemView.getAlpha() != alpha)
                {
                    holder.animating = true;
                    holder.itemView.animate().alpha(alpha).setDuration(300L).setListener(new AnimationEndHandler(this, alpha > 0 ? 0 : 1)).start();
                }
                holder.handler.postDelayed(this, 1000L);
                return;
            }
            case 14:
            {
                // The test drive's countdown, once a second; at its end the server closes it.
                TestDriveOverlay overlay = (TestDriveOverlay) target;
                if(!overlay.hasView())
                    return;
                long left = Math.max(0L, overlay.startTime - System.currentTimeMillis());
                overlay.timerView.setText(new SimpleDateFormat("mm:ss", Locale.US).format(left));
                if(left > 0)
                    overlay.handler2.postDelayed(this, 1000L);
                return;
            }
        }
    }
}
