package app.keyboard;

import android.view.View;

/**
 * Kind 2, the only one built: a tap on a command tab selects it. The tab selected before fades to
 * its dim alpha (highlighted), and the adapter's listener lists the tab's commands.
 */
public final class TabClickListener implements View.OnClickListener {
    public final CommandTabAdapter adapter;
    public final CommandTabHolder holder;
    public final CommandTab tab;
    public final int kind;

    public TabClickListener(final CommandTabAdapter adapter, final CommandTabHolder holder, final CommandTab tab, final int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        final int position = this.holder.getAdapterPosition();
        if (position < 0 || position == this.adapter.selectedIndex) {
            return;
        }
        if (this.adapter.selectedHolder != null) {
            this.adapter.selectedHolder.highlighted = true;
        }
        this.adapter.selectedIndex = position;
        this.adapter.notifyDataSetChanged();
        this.adapter.listener.onTabSelected(this.tab);
    }
}
