package app.util;

import android.view.View;

import app.donate.DonateSubscribeFragment;
import app.views.BaseInterface;

import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * One click listener for many screens: the kind says what a click on the view does to the target
 * screen it was made for.
 */
public final class ClickAction implements View.OnClickListener
{
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v)
    {
        switch(kind)
        {
            // The close button of the battle pass offer list (LorviDorModal).
            case 7:
            // The close buttons of the boats window (12), the bus routes (13), the notify dialog (18)
            // and the event offer (29): the screen fades out and is torn down.
            case 12:
            case 13:
            case 18:
            case 29:
                ((BaseInterface) target).show();
                break;
            // The donate shop's subscription page's buy button: the item its list has selected goes
            // to the shop's buy flow (confirmation, then the engine's onBuyItem).
            case 25:
            {
                DonateSubscribeFragment fragment = (DonateSubscribeFragment) target;
                if(fragment.views != null && fragment.views.item != null)
                    NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(fragment.views.item);
                break;
            }
        }
    }
}
