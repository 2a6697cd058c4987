/*
 * Binds each wallpaper row from items and marks those whose index equals selected. Unlike the
 * avatars, no row is locked: any tap stores its item's index in selected and rebinds the list, so
 * the mark moves to the tapped row.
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
 * The settings' wallpapers: "touchpad_bg_" + index each, the one at selected marked; a tap selects.
 */
public final class BackgroundAdapter extends TrackedAdapter {
    public final ArrayList<BackgroundItem> items;
    public final Activity context;
    public final TouchpadScreen owner;
    /**
     * An item's index, not its position; 0 until the first tap.
     */
    public int selected;

    public BackgroundAdapter(ArrayList<BackgroundItem> list, Activity activity, TouchpadScreen owner) {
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
        return new TouchpadRowHolder(androidx.activity.d_2.h(recyclerView, R.layout.touchpad_settings_bg_item, recyclerView, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        super.onBindViewHolder(viewHolderBase, i);
        TouchpadRowHolder holder = (TouchpadRowHolder) viewHolderBase;
        BackgroundItem item = this.items.get(i);
        io.sentry.util.a_2.c(holder.image, "touchpad_bg_" + item.index, this.context);
        holder.selectedImage.setVisibility(this.selected == item.index ? View.VISIBLE : View.GONE);
        // Set on every bind, so a recycled holder acts for the item it now shows; the lambda keeps
        // this bind's item.
        holder.itemView.setOnClickListener(v -> {
            this.selected = item.index;
            notifyDataSetChanged();
        });
    }
}
