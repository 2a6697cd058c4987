/*
 * Shows commands or binders in one list, reading filteredItems when it is set and items otherwise,
 * so setting the filter back to null restores the full list. Each bind fills the name and info
 * texts, adds the press animation and routes a tap to listener with the bound object.
 */
package app.keyboard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

/**
 * The command page's cells: a section's commands (CmdInfo: the command with its parameters, and
 * what it does) or the binders (BinderItem: the name). filteredItems, while set, is shown in place
 * of items. A tap goes to listener.
 */
public final class CmdAdapter extends TrackedAdapter {
    public ArrayList items;
    public ArrayList filteredItems;
    public TabSelectionListener listener;

    public CmdAdapter(final ArrayList items) {
        this.items = items;
    }

    private ArrayList shown() {
        return this.filteredItems != null ? this.filteredItems : this.items;
    }

    @Override
    public int getItemCount() {
        return this.shown().size();
    }

    @Override
    public void onBindViewHolder(final ViewHolderBase holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Object item = this.shown().get(position);
        final TextView name = holder.itemView.findViewById(R.id.cmd_name);
        final TextView info = holder.itemView.findViewById(R.id.cmd_info);
        // Anything that is not a CmdInfo is cast to BinderItem, so the lists must hold only these
        // two types.
        if (item instanceof CmdInfo) {
            final CmdInfo cmdInfo = (CmdInfo) item;
            // With cmd "/pay" and params "id sum" the name reads "/pay id sum"; null or empty
            // params give just "/pay".
            name.setText(cmdInfo.params == null || cmdInfo.params.isEmpty() ? cmdInfo.cmd : cmdInfo.cmd + " " + cmdInfo.params);
            info.setText(cmdInfo.info);
        } else {
            final BinderItem binder = (BinderItem) item;
            name.setText(binder.name);
            // Cleared because a recycled cell may still show a command's description.
            info.setText("");
        }
        holder.itemView.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), holder.itemView));
        // The tap passes the item captured at bind time; listener must be set before any cell is
        // tapped.
        holder.itemView.setOnClickListener(view -> this.listener.onItemSelected(item));
    }

    @Override
    public ViewHolderBase onCreateViewHolder(final RecyclerView recyclerView, final int viewType) {
        return new ViewHolderBase(androidx.activity.d_2.h(recyclerView, R.layout.keyboard_cmd_item, recyclerView, false)) {
        };
    }
}
