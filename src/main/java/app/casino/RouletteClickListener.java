/*
 * Routes roulette clicks, through a fixed action code, to close, bet-type or start-bet calls on
 * RouletteManager.
 */
package app.casino;

import android.view.View;

import com.nornerel.core.ui.casino.RouletteManager;

public final class RouletteClickListener implements View.OnClickListener
{
    private final int action;
    private final RouletteManager manager;

    public RouletteClickListener(RouletteManager manager, int action)
    {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action)
        {
            case 0:
            {
                RouletteManager.sendClose(manager);
                break;
            }
            case 1:
            {
                // Codes 1, 2 and 3 select bet types 0, 1 and 2, and each is skipped while
                // inputLocked is set.
                if (!manager.inputLocked)
                {
                    manager.setBetType(0);
                }

                break;
            }
            case 2:
            {
                if (!manager.inputLocked)
                {
                    manager.setBetType(1);
                }

                break;
            }
            case 3:
            {
                if (!manager.inputLocked)
                {
                    manager.setBetType(2);
                }

                break;
            }
            default:
            {
                // Any other code starts a bet with the selection, amount and type read from the
                // manager at click time, and this branch does not check inputLocked.
                RouletteManager.sendStartBet(manager, manager.selectedIndex, manager.betAmount, manager.betType);
                break;
            }
        }
    }
}
