package fraction;

import android.content.Context;

import java.util.List;

/**
 * FractionManager.topPanel and bottomPanel: no page of the fraction menu shows it.
 */
public final class PanelAdapter extends LineAdapter {

    public PanelAdapter(List items, Context context) {
        super(items, context);
    }
}
