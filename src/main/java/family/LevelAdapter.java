package family;

import android.content.Context;

import java.util.List;

/**
 * FamilyManager.levelAdapter: no page of the family menu shows it.
 */
public final class LevelAdapter extends EntryAdapter {

    public LevelAdapter(List entries, Context context) {
        super(entries, context);
    }
}
