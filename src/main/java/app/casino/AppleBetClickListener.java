/*
 * Forwards a click to AppleManager.selectCell with the cell index and bet fixed at construction,
 * so each listener instance stands for one cell and bet pair.
 */
package app.casino;

import android.view.View;

import com.nornerel.core.ui.casino.AppleManager;

public final class AppleBetClickListener implements View.OnClickListener
{
    private final AppleManager manager;
    private final int appleIndex;
    private final int bet;

    public AppleBetClickListener(AppleManager manager, int appleIndex, int bet)
    {
        this.manager = manager;
        this.appleIndex = appleIndex;
        this.bet = bet;
    }

    @Override
    public final void onClick(View v)
    {
        AppleManager.selectCell(manager, appleIndex, bet);
    }
}
