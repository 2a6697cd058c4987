package family;

import android.content.Context;

import java.util.List;

/**
 * The settings access page's grid (FamilyManager.statusAdapter): its entries are also named items.
 */
public final class StatusAdapter extends EntryAdapter {

    public final List items;

    public StatusAdapter(List entries, Context context) {
        super(entries, context);
        items = entries;
    }
}
