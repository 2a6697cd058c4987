/*
 * Caches the name, price and image views of a shop row, looked up once when the holder is built.
 * The owner argument is not kept, and the Holder callbacks onAttach and onDetach do nothing for
 * this row type.
 */
package app.family.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.ViewHolderBase;
import app.views.Holder;
import com.calledor.game.R;

public final class ShopItemHolder extends ViewHolderBase implements Holder {

    public final TextView nameText;
    public final TextView priceText;
    public final ImageView imageView;

    public ShopItemHolder(ShopItem owner, View root) {
        super(root);
        this.nameText = root.findViewById(R.id.fam_content_shop_name);
        this.priceText = root.findViewById(R.id.fam_content_shop_price);
        this.imageView = root.findViewById(R.id.fam_content_shop_model);
    }

    @Override
    public final void onAttach() {}

    @Override
    public final void onDetach() {}

}
