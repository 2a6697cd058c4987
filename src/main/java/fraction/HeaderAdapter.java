package fraction;

import android.content.Context;

import java.util.List;

/**
 * FractionManager.headerList: no page of the fraction menu shows it.
 */
public final class HeaderAdapter extends LineAdapter {

    public HeaderAdapter(List items, Context context) {
        super(items, context);
    }
}
