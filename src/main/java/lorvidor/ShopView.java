/*
 * Shows the shop panel inside LorviDorView: a grid of items and a detail area with name, price,
 * icon and buy button. createView inflates the layout into the parent's root, sizes the grid from
 * the screen width and hands the shared items list to a ShopAdapter. selectItem copies one entry
 * into the detail area and moves the grid highlight. The parent's createView must run first, since
 * root is assigned there.
 */
package lorvidor;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickAction;
import app.views.BaseInterface;
import audio.ResourceUtils;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import decoration.GridSpacingDecoration;

import java.util.ArrayList;

public final class ShopView extends BaseInterface {
    public final LorviDorView parent;
    public MemSafeRecyclerView itemList;
    public ShopAdapter adapter;
    public TextView nameText;
    public TextView priceText;
    public ImageView iconView;
    public LinearLayout buyButton;
    public FrameLayout skinFrame;
    /**
     * Shared by reference with the adapter; after changing it, the adapter must be notified for
     * the grid to update.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Mirrors adapter.selectedIndex; -1 until an item is selected.
     */
    public int selectedIndex = -1;

    public ShopView(NvEventQueueActivity activity, LorviDorView view) {
        super(activity);
        this.parent = view;
    }

    @Override
    public final void createView() {
        // Returns early on repeated calls so the layout is not added to root twice.
        if (hasView()) {
            return;
        }

        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        this.view = (ViewGroup) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lorvidor_shop, null);
        // root is only set by LorviDorView.createView; the shop cannot be built before that.
        this.parent.root.addView(this.view, -1, -1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        this.view.setLayoutParams(params);
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.img_0), "lorvidor_shop_bg", this.activity);
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.img_1), "lorvidor_shop_selected_bg", this.activity);
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.img_2), "lorvidor_shop_selected_btn_bg_0", this.activity);
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.img_3), "lorvidor_nut", this.activity);
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.img_4), "lorvidor_banner_btn_bg_fill", this.activity);
        this.itemList = (MemSafeRecyclerView) this.view.findViewById(R.id.recycler);
        // The same columnCount() result sizes both the grid spans and the spacing decoration, so
        // the two stay in step.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, this.columnCount());
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.itemList.addItemDecoration(new GridSpacingDecoration(this.columnCount(), this.activity.getResources().getDimensionPixelSize(R.dimen._3sdp)));
        this.itemList.setLayoutManager(gridLayoutManager);
        this.adapter = new ShopAdapter(this.items);
        // Stable ids come from ShopAdapter.getItemId, which returns the position.
        this.adapter.setHasStableIds(true);
        this.itemList.setAdapter(this.adapter);
        this.nameText = (TextView) this.view.findViewById(R.id.name);
        this.priceText = (TextView) this.view.findViewById(R.id.price);
        this.buyButton = (LinearLayout) this.view.findViewById(R.id.btn_buy);
        ResourceUtils.attachLayoutTouch(this.activity, this.buyButton);
        this.buyButton.setOnClickListener(new ClickAction(this, 10));
        this.skinFrame = (FrameLayout) this.view.findViewById(R.id.skin_frame);
        // Hidden until the first selectItem fades it in.
        this.skinFrame.setAlpha(0.0f);
        this.iconView = (ImageView) this.view.findViewById(com.appsflyer.R.id.icon);
        this.view.setVisibility(View.GONE);
    }

    /**
     * The position must be valid in items. The full refresh rebinds every cell so the old
     * highlight dims and the new one brightens.
     */
    public final void selectItem(int position) {
        TextView textView = this.nameText;
        ArrayList arrayList = this.items;
        textView.setText("" + ((ShopItem) arrayList.get(position)).title);
        this.priceText.setText("" + ((ShopItem) arrayList.get(position)).price);
        io.sentry.util.a_2.c(this.iconView, ((ShopItem) arrayList.get(position)).iconName, NvEventQueueActivity.getInstance());
        ShopAdapter shopAdapter = this.adapter;
        int previousIndex = shopAdapter.selectedIndex;
        // Both selection fields are updated before the refresh so the rebind sees the new
        // position.
        shopAdapter.selectedIndex = position;
        this.selectedIndex = position;
        shopAdapter.notifyDataSetChanged();
        // Fades in over 200 ms only while alpha is still 0, which is the first selection after
        // createView.
        if (this.skinFrame.getAlpha() == 0.0f) {
            this.skinFrame.animate().alpha(1.0f).setDuration(200);
        }
    }

    // Width left for the grid after margins and side panels, divided by the width of one cell
    public final int columnCount() {
        // Example: if 700 px remain after the subtractions and _79sdp is 158 px, 700 / 158 ≈ 4.43
        // floors to 4 columns.
        Point size = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
        size.x = (int) (size.x - this.activity.getResources().getDimension(R.dimen._20sdp) * 2.0f);
        size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._24sdp, size.x);
        size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._188sdp, size.x);
        size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._19sdp, size.x);
        return (int) Math.floor(size.x / this.activity.getResources().getDimension(R.dimen._79sdp));
    }
}
