package family;

import android.content.Context;

import java.util.List;

/**
 * The family header's strip of entries (FamilyManager.memberAdapter, filled by addEntry).
 */
public final class MemberAdapter extends EntryAdapter {

    public MemberAdapter(List entries, Context context) {
        super(entries, context);
    }
}
