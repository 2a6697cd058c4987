package family;

import android.content.Context;

import java.util.List;

/**
 * FamilyManager.firstSlotAdapter and secondSlotAdapter: no page of the family menu shows them.
 */
public final class SlotAdapter extends EntryAdapter {

    public SlotAdapter(List entries, Context context) {
        super(entries, context);
    }
}
