package fraction;

import android.content.Context;

import java.util.List;

/**
 * FractionManager.chipAdapter: no page of the fraction menu shows it.
 */
public final class ChipAdapter extends LineAdapter {

    public ChipAdapter(List items, Context context) {
        super(items, context);
    }
}
