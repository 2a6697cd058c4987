package family;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.List;

/**
 * The family menu's lists that FamilyManager fills and clears (the header's entries, the ranks, the
 * safe, the payday, the graffiti, the access rights, ...): one line of text per entry, in a list held
 * as passed (FamilyManager hands each adapter its own, but for the members list and the chat). The
 * Context is not kept.
 */
public abstract class EntryAdapter extends TrackedAdapter {

    public final List entries;

    public EntryAdapter(List entries, Context context) {
        this.entries = entries;
    }

    /** Adds an entry at the end and shows it. */
    public final void add(Object entry) {
        entries.add(entry);
        notifyItemAdded(entries.size());
    }

    /** Tells the list that an entry was added at the end: count is the size after the add. */
    public final void notifyItemAdded(int count) {
        notifyItemInserted(count - 1);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new EntryHolder(androidx.activity.d_2.h(parent, R.layout.family_entry_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ((EntryHolder) viewHolder).text.setText(String.valueOf(entries.get(position)));
    }

    @Override
    public final int getItemCount() {
        return entries.size();
    }

    /** One entry's row: its text. */
    public static final class EntryHolder extends ViewHolderBase {
        public final TextView text;

        public EntryHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.fam_entry_text);
        }
    }
}
