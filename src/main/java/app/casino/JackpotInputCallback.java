/*
 * Serves the jackpot dialog as the keyboard opener for its input and as the per-update listener
 * that positions all three reels. Each update reads the animation value as progress and, for each
 * reel, turns its adapter's offset and targetOffset into a pixel offset, which is then applied
 * through the matching layout manager.
 */
package app.casino;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import anim.AnimationListener;
import anim.AnimationValue;


import app.util.EnumUtils;

import input.OnKeyboardOpenListener;

public final class JackpotInputCallback implements AnimationListener, OnKeyboardOpenListener
{
    private final JackpotDialog dialog;

    public JackpotInputCallback(JackpotDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onKeyboardOpen()
    {
        NvEventQueueActivity.getInstance().getKeyboardManager().openKeyboard(dialog.input, true, false, true, false, false, null, dialog.input.getText().toString());
    }

    @Override
    public final void onUpdate(AnimationValue value)
    {
        float progressRate = Float.valueOf(value.getValue());

        // each reel scrolls to its interpolated offset, later reels more slowly
        for (int i = 0; i < 3; i++)
        {
            // Reel i divides progress by 3 + i and caps the result at 1: at progress 4.5, reels 0
            // and 1 are at 1 while reel 2 is at 0.9, so reel 2 reaches 1 last, at progress 5.
            float divisor = 3 + i;
            float speed = progressRate / divisor;

            if (speed > 1.0f)
            {
                speed = 1.0f;
            }

            JackpotAdapter adapter = dialog.adapters[i];

            float offset = adapter.offset;

            float finalOffsetY = EnumUtils.scaleOffset(adapter.targetOffset, offset, speed, offset);

            int itemHeight = dialog.activity.getResources().getDimensionPixelSize(R.dimen._49sdp), itemMargin = dialog.activity.getResources().getDimensionPixelSize(R.dimen._25sdp);
            // Splits the pixel offset into whole items and a remainder: with item height plus
            // margin equal to 100 px, offset 250 gives position 2 and a scroll offset of -50.
            int pos = (int) Math.floor(finalOffsetY / (itemHeight + itemMargin));

            LinearLayoutManager manager = dialog.managers[i];
            int finalItemHeight = dialog.activity.getResources().getDimensionPixelSize(R.dimen._49sdp), finalItemMargin = dialog.activity.getResources().getDimensionPixelSize(R.dimen._25sdp), finalOffsetX = -(int) (finalOffsetY - (finalItemHeight + finalItemMargin) * pos);

            manager.scrollToPositionWithOffset(pos, finalOffsetX);
        }
    }
}
