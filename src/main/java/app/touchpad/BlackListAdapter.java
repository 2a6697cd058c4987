/*
 * Shows the blacklist rows, name above number, in the owner's theme colour; rows take no tap.
 * menuState is read at bind time, so a theme change shows only once the rows are rebound.
 */
package app.touchpad;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.ArrayList;

/**
 * The settings' blacklist (sub-codes 24 and 25): each blocked number's name and number.
 */
public final class BlackListAdapter extends TrackedAdapter {
    /**
     * Held by reference, not copied: the caller's edits appear after it notifies the adapter.
     */
    public final ArrayList<BlackListItem> items;
    public final Activity context;
    public final TouchpadScreen owner;

    public BlackListAdapter(ArrayList<BlackListItem> list, Activity activity, TouchpadScreen owner) {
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
        return new TouchpadRowHolder(androidx.activity.d_2.h(recyclerView, R.layout.touchpad_text_row_item, recyclerView, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        super.onBindViewHolder(viewHolderBase, i);
        TouchpadRowHolder holder = (TouchpadRowHolder) viewHolderBase;
        BlackListItem item = this.items.get(i);
        holder.nameText.setText(item.name);
        holder.numberText.setText(item.phone);
        // menuState 1 gives opaque white (-1, 0xFFFFFFFF); any other value gives -14737633,
        // 0xFF1F1F1F, a near-black grey.
        int color = this.owner.menuState == 1 ? -1 : -14737633;
        holder.nameText.setTextColor(color);
        holder.numberText.setTextColor(color);
    }
}
