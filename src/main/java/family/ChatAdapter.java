package family;

import android.content.Context;

import java.util.List;

/**
 * FamilyManager.chatAdapter, over the members list's entries: no page of the family menu shows it.
 */
public final class ChatAdapter extends EntryAdapter {

    public ChatAdapter(List entries, Context context) {
        super(entries, context);
    }
}
