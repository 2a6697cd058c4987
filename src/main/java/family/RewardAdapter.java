/*
 * Inherits all of EntryAdapter: one row per entry, showing the entry's string value.
 */
package family;

import android.content.Context;

import java.util.List;

/**
 * The payday page's list (FamilyManager.rewardAdapter).
 */
public final class RewardAdapter extends EntryAdapter {

    public RewardAdapter(List entries, Context context) {
        super(entries, context);
    }
}
