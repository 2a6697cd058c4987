package family;

import android.content.Context;

import java.util.List;

/**
 * FamilyManager.newsAdapter: no page of the family menu shows it.
 */
public final class NewsAdapter extends EntryAdapter {

    public NewsAdapter(List entries, Context context) {
        super(entries, context);
    }
}
