/*
 * Adapter that shows one tab title per CommandTab. The tab at selectedIndex is drawn fully opaque
 * and its holder is remembered. The others are drawn at 0.3 alpha, either directly or through a
 * helper call for holders flagged highlighted. Every bind attaches a fresh TabClickListener
 * carrying the adapter, the holder and the tab.
 */
package app.keyboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.ArrayList;

public final class CommandTabAdapter extends TrackedAdapter {
    public final ArrayList<CommandTab> items;
    public TabSelectionListener listener;
    /**
     * Starts at 0, so the first tab is shown as selected until something changes it.
     */
    public int selectedIndex = 0;
    /**
     * Set during binding to the holder last bound at selectedIndex; it stays null until that
     * position is bound.
     */
    public CommandTabHolder selectedHolder = null;

    public CommandTabAdapter(final ArrayList<CommandTab> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int index) {
        super.onBindViewHolder(viewHolderBase, index);
        CommandTabHolder viewHolder = (CommandTabHolder) viewHolderBase;
        final CommandTab tab = items.get(index);
        final String title = tab.title;
        viewHolder.textView.setText(title);
        // Bound views are recycled, so an animation left from an earlier position is stopped
        // before this position's alpha is set.
        viewHolder.textView.clearAnimation();
        if (selectedIndex == index) {
            viewHolder.textView.setAlpha(1f);
            selectedHolder = viewHolder;
        } else if (viewHolder.highlighted) {
            androidx.activity.d_2.t(viewHolder.textView, 0.3f, 300L);
        } else {
            viewHolder.textView.setAlpha(0.3f);
        }
        // A new listener per bind keeps the click tied to the tab now shown in this recycled
        // holder.
        viewHolder.itemView.setOnClickListener(new TabClickListener(this, viewHolder, tab, 2));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        final View inflateView = androidx.activity.d_2.h(recyclerView, R.layout.keyboard_cmd_tab, recyclerView, false);
        return new CommandTabHolder(this, inflateView);
    }
}
