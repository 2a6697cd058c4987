/*
 * Acts on one of the two BinaryManager buttons, chosen by the action code: 0 picks the first
 * button and its background, and any other code picks the second.
 */
package app.casino;

import androidx.activity.d_2;

import com.nornerel.core.ui.casino.BinaryManager;

import app.util.ClickAction;

public final class BinaryFadeRunnable implements Runnable
{
    private final int action;
    private final BinaryManager manager;

    public BinaryFadeRunnable(BinaryManager manager, int action)
    {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        if (action == 0)
        {
            d_2.z(manager.firstButtonBg, 1.0F, 150L);

            // Installs a new ClickAction built from this runnable with code 15 (16 for the second
            // button), which replaces the single click listener the button held before.
            manager.firstButton.setOnClickListener(new ClickAction(this, 15));
        }
        else
        {
            d_2.z(manager.secondButtonBg, 1.0F, 150L);

            manager.secondButton.setOnClickListener(new ClickAction(this, 16));
        }
    }
}
