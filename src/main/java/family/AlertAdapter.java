package family;

import android.content.Context;

import java.util.List;

/**
 * FamilyManager.alertAdapter: no page of the family menu shows it.
 */
public final class AlertAdapter extends EntryAdapter {

    public AlertAdapter(List entries, Context context) {
        super(entries, context);
    }
}
