/*
 * Binds shop entries to grid cells and shows which one is selected. Each bind fills a
 * ShopItemHolder from the ShopItem at its position and raises the cell background to full opacity
 * only when the position equals selectedIndex; ShopView changes selectedIndex and calls
 * notifyDataSetChanged so the highlight moves.
 */
package lorvidor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.datepicker.z_2;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public final class ShopAdapter extends TrackedAdapter {

    /**
     * The list passed in is kept as is; ShopView hands over its own items list, so both see the
     * same entries.
     */
    public final ArrayList items;
    /**
     * -1 means no cell is highlighted.
     */
    public int selectedIndex = -1;

    public ShopAdapter(ArrayList<ShopItem> arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids equal positions, matching setHasStableIds(true) in ShopView; an id follows the slot,
        // not the item, if the list is reordered.
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int i) {
        super.onBindViewHolder(holder, i);
        ShopItemHolder shopItemHolder = (ShopItemHolder) holder;
        RequestManager requestManager = Glide.with(NvEventQueueActivity.getInstance());
        ImageView imageView = shopItemHolder.iconView;
        // Pending image work on a recycled cell's icon is cleared and the drawable emptied before
        // the new icon is set, so the previous item's picture is not left in place.
        requestManager.clear(imageView);
        View view = shopItemHolder.itemView;
        io.sentry.util.a_2.c(view.findViewById(R.id.img_0), "lorvidor_shop_item_bg", NvEventQueueActivity.getInstance());
        io.sentry.util.a_2.c(view.findViewById(R.id.img_1), "lorvidor_shop_item_text_bg", NvEventQueueActivity.getInstance());
        io.sentry.util.a_2.c(view.findViewById(R.id.img_2), "lorvidor_nut", NvEventQueueActivity.getInstance());
        ShopItem shopItem = (ShopItem) this.items.get(i);
        shopItemHolder.nameText.setText("" + shopItem.title);
        shopItemHolder.priceText.setText("" + shopItem.price);
        imageView.setImageDrawable(null);
        io.sentry.util.a_2.c(imageView, shopItem.iconName, NvEventQueueActivity.getInstance());
        View background = shopItemHolder.backgroundFrame;
        // Every cell is dimmed to 0.3 first because holders are reused; only the selected position
        // is raised back to 1.0.
        background.setAlpha(0.3f);
        if (this.selectedIndex == i) {
            Log.d("gadcpp", "test " + shopItem.title + " | Test1: " + i);
            background.setAlpha(1.0f);
        }
        background.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), background));
        background.setOnClickListener(new z_2(this, i, 3));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        View inflateView = androidx.activity.d_2.h(recyclerView, R.layout.lorvidor_shop_item, recyclerView, false);
        return new ShopItemHolder(this, inflateView);
    }
}
