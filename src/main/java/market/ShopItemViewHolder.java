/*
 * Holds one shop grid cell's views: a background, an icon, a badge icon, and the count, price and
 * name texts. It looks them up once at creation so ShopAdapter's bind and select code reads them
 * as fields. setItemSelected still checks the two icons for null before using them. onAttach and
 * onDetach from Holder do no work for this cell.
 */
package market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.Holder;

public final class ShopItemViewHolder extends ViewHolderBase implements Holder {
    public final LinearLayout background;
    /**
     * Kept as its own field; ShopAdapter attaches and removes the cell's touch and click listeners
     * through it.
     */
    public final View itemView;
    public final TextView countText;
    public final TextView nameText;
    public final TextView priceText;
    public final ImageView icon;
    public final ImageView subIcon;

    public ShopItemViewHolder(ShopAdapter adapter, View itemView) {
        super(itemView);
        this.itemView = itemView;

        this.background = (LinearLayout) itemView.findViewById(R.id.bg);
        // The icon's id comes from a different package's R class than the other views looked up
        // here.
        this.icon = (ImageView) itemView.findViewById(com.appsflyer.R.id.icon);
        this.subIcon = (ImageView) itemView.findViewById(R.id.subicon);
        this.countText = (TextView) itemView.findViewById(R.id.count);
        this.priceText = (TextView) itemView.findViewById(R.id.price);
        this.nameText = (TextView) itemView.findViewById(R.id.name);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
