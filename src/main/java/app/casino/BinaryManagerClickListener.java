/*
 * Turns clicks into static BinaryManager calls through a fixed action code.
 */
package app.casino;

import android.view.View;

import com.nornerel.core.ui.casino.BinaryManager;

public final class BinaryManagerClickListener implements View.OnClickListener
{
    private final int action;
    private final BinaryManager manager;

    public BinaryManagerClickListener(BinaryManager manager, int action)
    {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void onClick(View v)
    {
        // Code 0 closes, code 1 sends the bet held in the manager at click time, and any other
        // code adds to the bet; these codes differ from the apple listener's, where 0 sends and 1
        // closes.
        switch (action)
        {
            case 0:
            {
                BinaryManager.close(manager);
                break;
            }
            case 1:
            {
                BinaryManager.sendBet(manager, manager.bet);
                break;
            }
            default:
            {
                BinaryManager.addBet(manager);
                break;
            }
        }
    }
}
