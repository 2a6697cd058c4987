/*
 * Shows the header page's entries, title above value, in the owner's theme colour, reading
 * menuState at bind time so a theme change needs a rebind. The list it holds is the one the caller
 * passes, so the caller's edits appear here once the adapter is notified.
 */
package app.touchpad;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.ArrayList;

/**
 * The rows of the phone's header page (TouchpadHeaderPanel): each entry's title and value.
 */
public final class SettingsEntryAdapter extends TrackedAdapter {
    public final ArrayList<SettingsEntry> items;
    public final Activity context;
    public final TouchpadScreen owner;

    public SettingsEntryAdapter(ArrayList<SettingsEntry> list, Activity activity, TouchpadScreen owner) {
        this.items = list;
        this.context = activity;
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        // Reuses the plain text-row layout, so the title goes in the name field and the value in
        // the number field.
        return new TouchpadRowHolder(androidx.activity.d_2.h(recyclerView, R.layout.touchpad_text_row_item, recyclerView, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        super.onBindViewHolder(viewHolderBase, i);
        TouchpadRowHolder holder = (TouchpadRowHolder) viewHolderBase;
        SettingsEntry entry = this.items.get(i);
        holder.nameText.setText(entry.title);
        holder.numberText.setText(entry.value);
        // White for menuState 1, near-black grey otherwise.
        int color = this.owner.menuState == 1 ? -1 : -14737633;
        holder.nameText.setTextColor(color);
        holder.numberText.setTextColor(color);
    }
}
