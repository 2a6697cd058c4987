/*
 * Caches the views of one shop grid cell, found once by id, so ShopAdapter can fill the name,
 * price and icon and set the background frame's alpha to show selection. The adapter argument is
 * unused, and attach and detach do nothing.
 */
package lorvidor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class ShopItemHolder extends ViewHolderBase implements Holder {
    public final View itemView;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView priceText;
    public final FrameLayout backgroundFrame;

    public ShopItemHolder(ShopAdapter adapter, View view) {
        super(view);
        this.itemView = view;
        this.nameText = view.findViewById(R.id.name);
        this.priceText = view.findViewById(R.id.price);
        this.iconView = view.findViewById(com.appsflyer.R.id.icon);
        this.backgroundFrame = view.findViewById(R.id.background);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
