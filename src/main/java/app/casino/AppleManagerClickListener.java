/*
 * Maps clicks onto static AppleManager calls through an action code fixed when the listener is
 * built.
 */
package app.casino;

import android.view.View;

import com.nornerel.core.ui.casino.AppleManager;

public final class AppleManagerClickListener implements View.OnClickListener
{
    private final int action;
    private final AppleManager manager;

    public AppleManagerClickListener(AppleManager manager, int action)
    {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void onClick(View v)
    {
        // Code 0 sends the manager's bet as it is at click time, since it is not stored here; code
        // 1 closes, and any other code adds to the bet.
        switch (action)
        {
            case 0:
            {
                AppleManager.sendBet(manager, manager.bet);
                break;
            }
            case 1:
            {
                AppleManager.close(manager);
                break;
            }
            default:
            {
                AppleManager.addBet(manager);
                break;
            }
        }
    }
}
