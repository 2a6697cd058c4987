/*
 * Holds the views of one inventory_item layout for InventoryAdapter. root gets the touch and click
 * listeners, background and foreground carry the selection alpha, icon shows the item image, count
 * shows the stack size, and temporaryIcon follows the item's visible flag.
 */
package app.inventory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.Holder;

public final class ItemViewHolder extends ViewHolderBase implements Holder {
    public final View root;
    public final ImageView background;
    public final ImageView foreground;
    public final ImageView icon;
    public final TextView count;
    public final ImageView temporaryIcon;

    public ItemViewHolder(InventoryAdapter adapter, View view) {
        super(view);
        root = view;
        background = view.findViewById(R.id.bg);
        foreground = view.findViewById(R.id.fg);
        icon = view.findViewById(com.appsflyer.R.id.icon);
        count = view.findViewById(R.id.count);
        temporaryIcon = view.findViewById(R.id.temporary);
    }

    @Override
    public final void onAttach() {

    }

    @Override
    public final void onDetach() {

    }
}
