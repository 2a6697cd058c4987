package family;

import android.content.Context;

import java.util.List;

/**
 * FamilyManager.requestAdapter: no page of the family menu shows it.
 */
public final class RequestAdapter extends EntryAdapter {

    public RequestAdapter(List entries, Context context) {
        super(entries, context);
    }
}
