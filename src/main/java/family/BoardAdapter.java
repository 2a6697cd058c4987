/*
 * Adds nothing to EntryAdapter; each entry of the passed list shows as one text row.
 */
package family;

import android.content.Context;

import java.util.List;

/**
 * The ranks page's list (FamilyManager.boardAdapter).
 */
public final class BoardAdapter extends EntryAdapter {

    public BoardAdapter(List entries, Context context) {
        super(entries, context);
    }
}
