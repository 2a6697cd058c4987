/*
 * Adapter for the quest achievement grid: each row binds one ItemDetail from the list passed in.
 * It keeps that list object as is, so entries added to it are what the grid binds.
 * selectedPosition decides which row gets the selected background, and each row's click goes to a
 * listener built with this adapter and the row's position.
 */
package app.touchpad;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ViewHolderBase;
import app.views.TrackedAdapter;

import com.calledor.game.R;

import java.util.ArrayList;

public final class QuestAdapter extends TrackedAdapter {
    public final ArrayList items;
    /**
     * -1 means no row is selected, since no position can match it.
     */
    public int selectedPosition = -1;
    public final Activity context;

    public QuestAdapter(ArrayList<ItemDetail> list, Activity activity, TouchpadScreen touchpadHost) {
        this.items = list;
        this.context = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids are the positions themselves, so they follow rows, not items, when the list changes.
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        QuestAchievHolder holder = (QuestAchievHolder) viewHolder;
        super.onBindViewHolder(holder, position);
        ItemDetail item = (ItemDetail) this.items.get(position);
        holder.titleText.setText(item.label);
        holder.messageText.setText(item.detail);
        io.sentry.util.a_2.c(holder.iconImage, item.code, this.context);
        // The bar is fixed to 0..100, and item.type is used directly as the filled amount.
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(item.type);
        if (this.selectedPosition == position) {
            holder.background.setBackground(this.context.getDrawable(R.drawable.touchpad_quest_desc_bg_selected));
        } else {
            holder.background.setBackground(this.context.getDrawable(R.drawable.touchpad_quest_desc_bg));
        }
        holder.itemView.setOnClickListener(new com.google.android.material.datepicker.z_2(this, position, 28));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int i) {
        View itemView = androidx.activity.d_2.h(parent, R.layout.touchpad_quest_achiev_item, parent, false);
        return new QuestAchievHolder(this, itemView);
    }
}
