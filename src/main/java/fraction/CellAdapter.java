package fraction;

import android.content.Context;

import java.util.List;

/**
 * FractionManager.cellList, the settings log's lines (SettingsLogFragment).
 */
public final class CellAdapter extends LineAdapter {

    public CellAdapter(List items, Context context) {
        super(items, context);
    }
}
