package fraction;

import android.content.Context;

import java.util.List;

/**
 * FractionManager.footerList: no page of the fraction menu shows it.
 */
public final class TabAdapter extends LineAdapter {

    public TabAdapter(List items, Context context) {
        super(items, context);
    }
}
