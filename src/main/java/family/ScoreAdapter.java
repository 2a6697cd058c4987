package family;

import android.content.Context;

import java.util.List;

/**
 * FamilyManager.scoreAdapter (its entries also named items): no page of the family menu shows it.
 */
public final class ScoreAdapter extends EntryAdapter {

    public final List items;

    public ScoreAdapter(List entries, Context context) {
        super(entries, context);
        items = entries;
    }
}
