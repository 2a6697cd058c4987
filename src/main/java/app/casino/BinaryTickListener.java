/*
 * Drives one of the two BinaryManager value labels from an animation: on each update, if the
 * animation value has moved far enough past the value stored in the shared IntCounter, the label
 * shows a new random number. Action 0 drives the first label, and any other code drives the
 * second.
 */
package app.casino;

import android.view.View;

import com.nornerel.core.ui.casino.BinaryManager;

import anim.AnimationListener;
import anim.AnimationValue;

import common.IntCounter;

public final class BinaryTickListener implements AnimationListener
{
    private final int action;
    private final BinaryManager manager;
    private final IntCounter counter;

    public BinaryTickListener(BinaryManager manager, IntCounter counter, int action)
    {
        this.action = action;
        this.manager = manager;
        this.counter = counter;
    }

    @Override
    public final void onUpdate(AnimationValue animation)
    {
        if (action == 0)
        {
            int tick = (int) animation.getValue();
            // A change happens at most once per 100 of the animation value: with the counter at 0,
            // value 150 updates the label and stores 150, and then 220 is only 70 ahead, so it is
            // skipped.
            if (tick - counter.value >= 100)
            {
                counter.value = tick;

                manager.firstValueText.setVisibility(View.VISIBLE);
                // nextInt(200) yields a number from 0 to 199, and the label is made visible on the
                // same step.
                manager.firstValueText.setText(String.valueOf(manager.random.nextInt(200)));
            }
        }
        else
        {
            int tick = (int) animation.getValue();
            if (tick - counter.value >= 100)
            {
                counter.value = tick;

                manager.secondValueText.setVisibility(View.VISIBLE);
                manager.secondValueText.setText(String.valueOf(manager.random.nextInt(200)));
            }
        }
    }
}
