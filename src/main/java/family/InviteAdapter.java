/*
 * Only narrows EntryAdapter's type: the rows are the entries' text, one per list element.
 */
package family;

import android.content.Context;

import java.util.List;

/**
 * The safe page's list (FamilyManager.inviteAdapter).
 */
public final class InviteAdapter extends EntryAdapter {

    public InviteAdapter(List entries, Context context) {
        super(entries, context);
    }
}
