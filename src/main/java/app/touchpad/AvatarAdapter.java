/*
 * Binds each avatar row from items and keeps the chosen avatar in selected, which holds an item's
 * index rather than its row position. A tap writes that index and rebinds the whole list, so the
 * old mark clears as the new one appears; locked rows never set selected from a tap.
 */
package app.touchpad;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.ArrayList;

/**
 * The settings' avatars: "touchpad_cont_bg_" + index each, locked (the block mark) while the
 * server's value for it is 0, the one at selected marked; a tap on an unlocked one selects it.
 */
public final class AvatarAdapter extends TrackedAdapter {
    public final ArrayList<AppState> items;
    public final Activity context;
    public final TouchpadScreen owner;
    /**
     * Starts at 0, so before any tap the item whose index is 0 is marked.
     */
    public int selected;

    public AvatarAdapter(ArrayList<AppState> list, Activity activity, TouchpadScreen owner) {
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
        return new GiftViewHolder(this, androidx.activity.d_2.h(recyclerView, R.layout.touchpad_settings_ava_item, recyclerView, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        super.onBindViewHolder(viewHolderBase, i);
        GiftViewHolder holder = (GiftViewHolder) viewHolderBase;
        AppState item = this.items.get(i);
        io.sentry.util.a_2.c(holder.image, "touchpad_cont_bg_" + item.index, this.context);
        holder.blockImage.setVisibility(item.value == 0 ? View.VISIBLE : View.GONE);
        holder.selectedImage.setVisibility(this.selected == item.index ? View.VISIBLE : View.GONE);
        // A null listener on locked rows also drops one that a recycled holder kept from an
        // unlocked item.
        holder.buttonCard.setOnClickListener(item.value == 0 ? null : v -> {
            this.selected = item.index;
            notifyDataSetChanged();
        });
    }
}
