package fraction;

import android.content.Context;

import java.util.List;

/**
 * FractionManager.ribbonAdapter: no page of the fraction menu shows it.
 */
public final class RibbonAdapter extends LineAdapter {

    public RibbonAdapter(List items, Context context) {
        super(items, context);
    }
}
