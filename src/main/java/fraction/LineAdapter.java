package fraction;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import com.calledor.game.R;

import java.util.List;

/**
 * The fraction menu's lists whose rows are one line of text (FractionManager's header entries, the
 * settings log, the cars, and the lists that no page shows): each entry shown as its text, in a
 * list held as passed. The Context is not kept.
 */
public abstract class LineAdapter extends TrackedAdapter {

    public final List items;

    public LineAdapter(List items, Context context) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new LineHolder(androidx.activity.d_2.h(parent, R.layout.fraction_entry_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ((TextView) viewHolder.itemView.findViewById(R.id.frac_entry_text)).setText(String.valueOf(items.get(position)));
    }

    /** One entry's row. */
    public static final class LineHolder extends ViewHolderBase {
        public LineHolder(View itemView) {
            super(itemView);
        }
    }
}
