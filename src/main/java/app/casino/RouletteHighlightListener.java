/*
 * Moves a roulette highlight that jumps between cells step by step and lands on the target. Two
 * shared IntCounter values carry state between updates: numberCell stores the animation value at
 * the last step, and highlightCell stores the lit cell index, where -1 means no cell has been lit
 * yet.
 */
package app.casino;

import androidx.activity.d_2;

import com.nornerel.core.ui.casino.RouletteManager;

import anim.AnimationListener;
import anim.AnimationValue;

import common.IntCounter;

public final class RouletteHighlightListener implements AnimationListener
{
    private final RouletteManager manager;
    private final IntCounter numberCell;
    private final IntCounter highlightCell;
    private final int targetNumber;

    public RouletteHighlightListener(RouletteManager manager, IntCounter numberCell, IntCounter highlightCell, int targetNumber)
    {
        this.manager = manager;
        this.numberCell = numberCell;
        this.highlightCell = highlightCell;
        this.targetNumber = targetNumber;
    }

    @Override
    public final void onUpdate(AnimationValue value)
    {
        int tick = (int) value.getValue();

        // Steps at most once per 150 of the animation value.
        if (tick - numberCell.value >= 150)
        {
            numberCell.value = tick;

            int lastHighlightedCell = highlightCell.value;

            RouletteManager mgr = manager;

            if (lastHighlightedCell != -1)
            {
                // Cell indexes map to rows of ten, so index 27 is row 2, column 7; the previous
                // cell's image gets 0.25F before the new one gets 1.0F.
                int highlightRow = lastHighlightedCell / 10;
                int highlightCol = lastHighlightedCell % 10;

                ((RouletteCell[]) mgr.rows[highlightRow].cells)[highlightCol].image.clearAnimation();
                d_2.z(((RouletteCell[]) mgr.rows[highlightRow].cells)[highlightCol].image, 0.25F, 150L);
            }

            // random cells until 5500, then the target cell
            if (tick < 5500)
            {
                // nextInt(40) gives 0 to 39, so random picks stay within rows 0 to 3, and
                // targetNumber must also fall inside the rows array.
                highlightCell.value = mgr.random.nextInt(40);
            }
            else
            {
                highlightCell.value = targetNumber;
            }

            int newHighlightedCell = highlightCell.value;

            int row = newHighlightedCell / 10;
            int col = newHighlightedCell % 10;

            ((RouletteCell[]) mgr.rows[row].cells)[col].image.clearAnimation();
            d_2.z(((RouletteCell[]) mgr.rows[row].cells)[col].image, 1.0F, 150L);
        }
    }
}
