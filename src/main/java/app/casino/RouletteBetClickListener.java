/*
 * Sets the roulette manager's selected index from a fixed value and refreshes the manager,
 * ignoring clicks while inputLocked is set.
 */
package app.casino;

import android.view.View;

import com.nornerel.core.ui.casino.RouletteManager;

public final class RouletteBetClickListener implements View.OnClickListener
{
    private final int action;
    private final RouletteManager manager;
    private final int betValue;

    public RouletteBetClickListener(RouletteManager manager, int betValue, int action)
    {
        this.action = action;
        this.manager = manager;
        this.betValue = betValue;
    }

    @Override
    public final void onClick(View view)
    {
        // Action 0 multiplies the value by 10, so value 3 selects index 30, and any other action
        // uses the value as given.
        if (action == 0)
        {
            if (!manager.inputLocked)
            {
                manager.selectedIndex = betValue * 10;
                manager.refresh();
            }
        }
        else
        {
            if (!manager.inputLocked)
            {
                manager.selectedIndex = betValue;
                manager.refresh();
            }
        }
    }
}
