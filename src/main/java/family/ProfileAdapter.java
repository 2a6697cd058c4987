/*
 * Keeps EntryAdapter's behaviour whole: one text cell per entry of the list it is given.
 */
package family;

import android.content.Context;

import java.util.List;

/**
 * The graffiti grid's cells (FamilyManager.profileAdapter).
 */
public final class ProfileAdapter extends EntryAdapter {

    public ProfileAdapter(List entries, Context context) {
        super(entries, context);
    }
}
