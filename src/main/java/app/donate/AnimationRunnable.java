package app.donate;

import android.view.View;

import app.inventory.InventoryPanel;
import app.touchpad.TouchpadClickHandler;
import java.util.Locale;

import app.hud.AnimationEndHandler;
import app.hud.ChatMessageViewHolder;
import app.hud.TestDriveOverlay;
import com.nornerel.core.ui.hud.ChatManager;

import app.quiz.DiaryState;
import app.showcase.ShowcaseHelper;
import app.showcase.ShowcaseManager;
import app.strike.StrikeClickListener;
import app.strike.StrikeDialog;
import audio.ResourceUtils;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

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
                overlay.timerView.setText(String.format(Locale.US, "%02d:%02d", left / 60000 % 60, left / 1000 % 60));
                if(left > 0)
                    overlay.handler2.postDelayed(this, 1000L);
                return;
            }
            // The lesson's clock (DiaryState, posted when a deck is dealt): the time left each second;
            // at the deadline the lesson ends with what was answered.
            case 8:
            {
                DiaryState state = (DiaryState) target;
                if(!state.hasView() || state.hiding)
                    break;
                long left = state.deadline - System.currentTimeMillis();
                if(left <= 0)
                {
                    state.finish();
                    break;
                }
                state.timerText.setText(String.format(Locale.US, "%02d:%02d", left / 60000, left / 1000 % 60));
                state.handler.postDelayed(this, 1000L);
                break;
            }
            // The showcase hints' callbacks (a tap on the target, a target that isn't there): the
            // tutorial moves on.
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
                break;
            // SHOWCASE sub-code 0, for a player who hasn't seen it: the showcase opens, for the
            // stages the server then sets (showcase_stage; the listener that shows them is
            // registered by ShowcaseHelper's first use, which also drops any stage still queued).
            case 21:
                ShowcaseHelper.mainHandler.removeCallbacksAndMessages(null);
                NvEventQueueActivity.getInstance().getShowcaseManager().toggle();
                break;
            // The end of hideShowcase's fade: the hint box goes unless a new one is showing.
            case 22:
            {
                ShowcaseManager manager = (ShowcaseManager) target;
                if(manager.hasView() && !manager.showing)
                    manager.container.setVisibility(View.GONE);
                break;
            }
            // The donate shop's subscription page after its first layout pass: its list's rows grow in
            // one after another, row i over 150 * (i + 1) ms (as e_2's goods tabs).
            case 6:
            {
                DonateSubscribeFragment fragment = (DonateSubscribeFragment) target;
                if(fragment.views == null || fragment.views.subscribeAdapter == null || fragment.views.itemsRecycler == null)
                    break;
                for(int i = 0; i < fragment.views.itemsRecycler.getChildCount(); i++)
                {
                    View child = fragment.views.itemsRecycler.getChildAt(i);
                    child.clearAnimation();
                    child.setAlpha(0.0f);
                    child.setScaleX(0.0f);
                    child.setScaleY(0.0f);
                    child.animate().setDuration(i * 150L + 150L).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).start();
                }
                break;
            }
            // The donate shop's vehicle preview after its first layout pass: the vehicle is rendered
            // at the preview's measured size.
            case 7:
            {
                DonateVehiclePreviewFragment fragment = (DonateVehiclePreviewFragment) target;
                if(fragment.views != null)
                    DonateVehiclePreviewFragment.refreshPreview(fragment);
                break;
            }
            // The strike's count-down (STRIKE, each second): the seconds left, then the strike button
            // can be pressed.
            case 23:
            {
                StrikeDialog dialog = (StrikeDialog) target;
                if(!dialog.hasView())
                    break;
                dialog.attackCount--;
                dialog.btn1Text.setText(String.format(dialog.activity.getResources().getString(R.string.strike_before_activation), dialog.attackCount));
                if(dialog.attackCount <= 0)
                {
                    dialog.btn1.setTextColor(dialog.activity.getResources().getColorStateList(R.color.colorWhite));
                    ResourceUtils.attachTextTouch(dialog.activity, dialog.btn1);
                    dialog.btn1.setOnClickListener(new StrikeClickListener(dialog, 2));
                }
                else
                {
                    dialog.mainHandler.postDelayed(this, 1000L);
                }
                break;
            }
        }
    }
}
