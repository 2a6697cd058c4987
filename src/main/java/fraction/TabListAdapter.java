package fraction;

import android.content.Context;

import java.util.List;

/**
 * FractionManager.tabList: no page of the fraction menu shows it.
 */
public final class TabListAdapter extends LineAdapter {

    public TabListAdapter(List items, Context context) {
        super(items, context);
    }
}
