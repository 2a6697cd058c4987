/*
 * Runs the market screen. It shows a grid of items in one of two modes beside a vertical basket
 * list backed by basketItems. Mode 0 uses MarketAdapter2 over managerItems, and every other mode
 * uses ShopAdapter over shopItems. setMode picks the mode, rebuilds the view when the grid's
 * adapter no longer matches, retitles the screen and rebinds the lists. Adapters and dialogs add
 * to or remove from basketItems and then call refreshCounts, so the counters, the basket total and
 * the empty-basket hint follow. Requests leave as MARKET RPCs that start with a sub-code byte and
 * are sent reliably at high priority.
 */
package market;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.ResourceUtils;
import lorvidor.PacketHandler;
import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import decoration.GridSpacingDecoration;
import com.melmemex.core.managers.ButtonAnimator;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import app.views.BaseInterface;

import java.util.ArrayList;

public final class MarketFragment extends BaseInterface {

    public FrameLayout closeButton;
    public FrameLayout confirmButton;
    public FrameLayout trashButton;
    public MemSafeRecyclerView itemsRecycler;
    public MemSafeRecyclerView basketRecycler;
    public TextView titleText;
    public TextView confirmText;
    public TextView subtitleText;
    public TextView titleCountText;
    public TextView subtitleHintText;
    public TextView balanceText;
    public TextView subtitleCountText;
    public TextView basketBalanceText;
    /**
     * 0 selects the manager grid and any other value selects the shop grid, except in
     * refreshCounts, which tests for exactly 1 before animating the confirm text or wiring the
     * trash button.
     */
    public int mode = 0;
    public int v_selectedItem = 0;
    public MarketAdapter2 managerAdapter;
    public ShopAdapter shopAdapter;
    /**
     * Last amount passed to setBalance; setMode writes it back through setBalance, so a rebuilt
     * view shows the same balance.
     */
    public int basketTotalPrice = 0;
    /**
     * Holds the sum of positive basket prices written by updateBasketTotal, which refreshCounts
     * calls on every run.
     */
    public int basketCount = 0;
    /**
     * The count of items in the last listing the server pushed (MARKET sub-codes 3 and 4).
     */
    public int gridCount = 0;
    public MarketAdapter basketAdapter;
    /**
     * Recreated each time setMode enters a non-zero mode while a view exists, and set to null by
     * requestClose.
     */
    public MarketConfirmDialog sellDialog;
    /**
     * Raw lists of MarketItem; setMode assigns these same instances to the adapters, so changes
     * made here appear after a notify call.
     */
    public final ArrayList managerItems = new ArrayList();
    public final ArrayList shopItems = new ArrayList();
    /**
     * Shared with basketAdapter: ShopAdapter.setItemSelected appends to it, StackClickListener
     * removes its last entry, and in mode 0 setMode rebuilds it from the items flagged inBasket.
     */
    public final ArrayList basketItems = new ArrayList();
    /**
     * These dialogs are built in field initialisers, which run after super(activity). They take
     * the activity from NvEventQueueActivity.getInstance() rather than from the constructor
     * argument.
     */
    public final MarketInputPanel buyDialog = new MarketInputPanel(NvEventQueueActivity.getInstance(), this);
    public final MarketRentDialog rentDialog = new MarketRentDialog(NvEventQueueActivity.getInstance());
    public final MarketStackDialog stackDialog = new MarketStackDialog(NvEventQueueActivity.getInstance(), this);

    public MarketFragment(NvEventQueueActivity activity) {
        super(activity);
        // Registers one PacketHandler bound to this fragment for incoming MARKET RPCs each time a
        // fragment is constructed.
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.MARKET, new PacketHandler(this, 15));
    }

    @Override
    public final boolean isReady() {
        return hasView();
    }

    @Override
    public final void onShown() {
        // Each onShown sends sub-code 3 through requestClose, which also calls show() and drops
        // sellDialog.
        this.requestClose();
    }

    @Override
    public final void createView() {
        // A second call while the view exists returns here, so the layout is never added twice and
        // listeners are never attached twice.
        if (hasView()) return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
        this.view = (ViewGroup) inflater.inflate(R.layout.market_main, null);

        // -1 is MATCH_PARENT, so the screen fills the front UI layout in both directions.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        this.view.setLayoutParams(params);

        this.closeButton = (FrameLayout) this.view.findViewById(R.id.market_close);
        this.closeButton.setOnTouchListener(new ButtonAnimator(this.activity, this.closeButton));
        // MarketClickListener takes action 0 for close and 1 for confirm here; action 2 goes to
        // the trash button only when refreshCounts wires it.
        this.closeButton.setOnClickListener(new MarketClickListener(this, 0));
        
        this.confirmText = (TextView) this.view.findViewById(R.id.market_confirm);
        this.confirmButton = (FrameLayout) this.view.findViewById(R.id.market_confirm_btn);
        androidx.activity.d_2.x(this.activity, this.confirmButton);
        this.confirmButton.setOnClickListener(new MarketClickListener(this, 1));
        
        // The trash button gets no listeners here; refreshCounts attaches them when a mode-1
        // basket reaches exactly one item.
        this.trashButton = (FrameLayout) this.view.findViewById(R.id.market_trash);

        // The grid's adapter and column width follow the mode at build time, so mode must already
        // hold the wanted value before the view is built.
        if (this.mode == 0) {
            this.itemsRecycler = (MemSafeRecyclerView) this.view.findViewById(R.id.market_grid);
            this.managerAdapter = new MarketAdapter2(this, managerItems, 100);
            // The span and the spacing decoration both call getColumnCount, so the gaps line up
            // with the number of columns.
            this.itemsRecycler.setLayoutManager(new GridLayoutManager(this.activity, this.getColumnCount()));
            this.itemsRecycler.addItemDecoration(new GridSpacingDecoration(this.getColumnCount(), this.activity.getResources().getDimensionPixelSize(R.dimen._3sdp)));
            this.itemsRecycler.setAdapter(this.managerAdapter);
        } else {
            this.itemsRecycler = (MemSafeRecyclerView) this.view.findViewById(R.id.market_grid);
            this.shopAdapter = new ShopAdapter(this, shopItems);
            this.itemsRecycler.setLayoutManager(new GridLayoutManager(this.activity, this.getColumnCount()));
            this.itemsRecycler.addItemDecoration(new GridSpacingDecoration(this.getColumnCount(), this.activity.getResources().getDimensionPixelSize(R.dimen._3sdp)));
            this.itemsRecycler.setAdapter(this.shopAdapter);
        }

        this.basketRecycler = (MemSafeRecyclerView) this.view.findViewById(R.id.market_subrecycler);
        LinearLayoutManager llm = new LinearLayoutManager(this.activity);
        llm.setOrientation(RecyclerView.VERTICAL);

        this.basketAdapter = new MarketAdapter(this, basketItems);
        this.basketRecycler.setLayoutManager(llm);
        this.basketRecycler.setAdapter(this.basketAdapter);

        this.titleText = (TextView) this.view.findViewById(R.id.market_main_title);
        this.titleCountText = (TextView) this.view.findViewById(R.id.market_main_title_number);
        this.balanceText = (TextView) this.view.findViewById(R.id.market_main_balance);
        this.subtitleText = (TextView) this.view.findViewById(R.id.market_main_subtitle);
        this.subtitleCountText = (TextView) this.view.findViewById(R.id.market_main_subtitle_number);
        this.subtitleHintText = (TextView) this.view.findViewById(R.id.market_main_subtitle_text);

        this.basketBalanceText = (TextView) this.view.findViewById(R.id.market_basket_balance);
        // The basket total starts at zero; updateBasketTotal overwrites it on the first
        // refreshCounts.
        this.basketBalanceText.setText("0 " + this.activity.getResources().getString(R.string.fragment_market_basket_valute));
    }

    @Override
    public final void hide() {
        super.hide();
    }

    /**
     * The payload is the single byte 3. The try-with-resources closes the BitStream after SendRPC
     * returns.
     */
    public final void requestClose() {
        try (BitStream bs = new BitStream()) {
            bs.writeByte((byte) 3);
            this.activity.getRakClient().SendRPC(RpcId.MARKET, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
        }
        this.show();
        // sellDialog stays null until setMode enters a non-zero mode again with a view present.
        this.sellDialog = null;
    }

    /**
     * The payload is sub-code 4 followed by the int item id; StackClickListener calls this when
     * its dialog is cancelled.
     */
    public final void sendBuyRequest(int itemId) {
        try (BitStream bs = new BitStream()) {
            bs.writeByte((byte) 4);
            bs.writeInt(itemId);
            this.activity.getRakClient().SendRPC(RpcId.MARKET, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
        }
    }

    /**
     * Scans the current mode's list for the id, keeping the last match, then passes the item with
     * false to that mode's adapter to clear its selection. If no id matches, a fresh MarketItem is
     * passed, so no listed item changes.
     */
    public final void updateItemSelection(int itemId) {
        MarketItem item = new MarketItem();
        if (this.mode == 0) {
            for (int i = 0; i < this.managerItems.size(); i++) {
                if (((MarketItem) this.managerItems.get(i)).id == itemId)
                    item = (MarketItem) this.managerItems.get(i);
            }
            this.managerAdapter.setInBasket(item, false);
        } else {
            for (int i = 0; i < this.shopItems.size(); i++) {
                if (((MarketItem) this.shopItems.get(i)).id == itemId)
                    item = (MarketItem) this.shopItems.get(i);
            }
            this.shopAdapter.setItemSelected(item, false);
        }
    }

    public final void setMode(byte newMode) {
        // The grid's adapter is fixed when the view is built: a listing of the other mode while
        // open builds the view again (hiding set: the same screen stays in the registry).
        if (this.hasView() && this.itemsRecycler.getAdapter() != (newMode == 0 ? this.managerAdapter : this.shopAdapter)) {
            this.hiding = true;
            this.hide();
        }
        // mode is stored before toggle() because createView reads it to choose the grid adapter
        // and the column width.
        this.mode = newMode;
        this.toggle();

        // If toggle() leaves no view, the widgets below don't exist, so the method stops here.
        if (!this.hasView()) return;

        // Puts the stored balance back into the balance text, which may belong to a rebuilt view.
        this.setBalance(this.basketTotalPrice);

        if (this.mode == 0) {
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_market_manager_text_1, this.titleText);
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_market_manager_text_2, this.confirmText);
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_market_manager_text_3, this.subtitleText);
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_market_manager_text_4, this.subtitleHintText);
        } else {
            // Each entry into shop mode creates a new confirm dialog that replaces any earlier
            // one.
            this.sellDialog = new MarketConfirmDialog(NvEventQueueActivity.getInstance(), this);
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_market_manager_text_5, this.titleText);
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_market_manager_text_6, this.confirmText);
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_market_manager_text_7, this.subtitleText);
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_market_manager_text_8, this.subtitleHintText);
        }

        if (this.hasView()) {
            if (this.mode == 0) {
                if (this.managerItems != null) {
                    this.managerAdapter.items = this.managerItems;
                    this.managerAdapter.itemCount = 200;
                    this.managerAdapter.notifyDataSetChanged();
                }
                // In mode 0 the basket is derived from managerItems: it is cleared, then refilled
                // in list order with each item whose inBasket flag is set. Mode 1 leaves
                // basketItems as it is.
                this.basketItems.clear();
                for (int i = 0; i < this.managerItems.size(); i++) {
                    if (((MarketItem) this.managerItems.get(i)).inBasket)
                        this.basketItems.add((MarketItem) this.managerItems.get(i));
                }

                this.basketAdapter.items = this.basketItems;
                this.basketAdapter.notifyDataSetChanged();
                this.basketAdapter.notifyDataSetChanged();
                this.managerAdapter.notifyDataSetChanged();
                this.refreshCounts();
            } else {
                if (this.shopItems != null) {
                    this.shopAdapter.items = this.shopItems;
                    this.shopAdapter.notifyDataSetChanged();
                }
                if (this.basketItems != null) {
                    this.basketAdapter.items = this.basketItems;
                    this.basketAdapter.notifyDataSetChanged();
                }
                this.basketAdapter.notifyDataSetChanged();
                this.shopAdapter.notifyDataSetChanged();
                this.refreshCounts();
            }
        }
    }

    /**
     * The title counter shows the size of the current mode's item list, the subtitle counter shows
     * the basket size, and the basket total is recomputed on every call.
     */
    public final void refreshCounts() {
        if (this.mode == 0) {
            this.titleCountText.setText("" + this.managerItems.size());
        } else {
            this.titleCountText.setText("" + this.shopItems.size());
        }

        this.subtitleCountText.setText("" + this.basketItems.size());
        this.updateBasketTotal();

        // In mode 1 the trash listeners are removed at size 0 and attached at exactly 1, so at 2
        // or more they keep what an earlier call set. For example, adding a first item attaches
        // them, a second item leaves them alone, and emptying the basket clears them.
        if (this.basketItems.size() == 0) {
            if (this.mode == 1) {
                this.confirmText.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.market_scale2));
                this.trashButton.setOnTouchListener(null);
                this.trashButton.setOnClickListener(null);
            }
            // An empty basket shows the hint text in place of the list.
            this.subtitleHintText.setVisibility(View.VISIBLE);
            this.basketRecycler.setVisibility(View.GONE);
        } else {
            if (this.basketItems.size() == 1 && this.mode == 1) {
                this.confirmText.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.market_scale));
                this.trashButton.setOnTouchListener(new ButtonAnimator(this.activity, this.trashButton));
                this.trashButton.setOnClickListener(new MarketClickListener(this, 2));
            }
            this.subtitleHintText.setVisibility(View.GONE);
            this.basketRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the amount and shows it followed by a space and the currency string; 250 is shown as
     * 250 and then that string.
     */
    public final void setBalance(int amount) {
        this.basketTotalPrice = amount;
        this.balanceText.setText(amount + " " + this.activity.getResources().getString(R.string.fragment_market_basket_valute));
    }

    /**
     * Adds the price of each basket entry, skipping any price of 0 or below; prices 100, 0, -5 and
     * 40 give 140. Each entry counts once whatever its stackCount, and a sum beyond
     * Integer.MAX_VALUE wraps to a negative int.
     */
    public final void updateBasketTotal() {
        int total = 0;
        if (this.basketItems.size() > 0) {
            for (int i = 0; i < this.basketItems.size(); i++) {
                if (((MarketItem) this.basketItems.get(i)).price > 0)
                    total += ((MarketItem) this.basketItems.get(i)).price;
            }
        }

        this.basketCount = total;
        this.basketBalanceText.setText(total + " " + this.activity.getResources().getString(R.string.fragment_market_basket_valute));
    }

    // Screen width left after the fixed margins and panels, divided by the width of one grid cell
    public final int getColumnCount() {
        // Both branches subtract the same dimensions and differ only in the cell width: _51sdp in
        // mode 0 and _71sdp otherwise. With 700 px left and a 71 px cell, 700/71 is about 9.86,
        // which floors to 9 columns. GridLayoutManager rejects a span count below 1, so the
        // remaining width must fit at least one cell.
        if (this.mode == 0) {
            Point size = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
            size.x = (int) (size.x - (this.activity.getResources().getDimension(R.dimen._32sdp) * 2.0F));
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._23sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._128sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._17sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._12sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._9sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._2sdp, size.x);
            // Float division followed by floor means a partial cell never counts as a column.
            return (int) Math.floor(size.x / this.activity.getResources().getDimension(R.dimen._51sdp));
        } else {
            Point size = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
            size.x = (int) (size.x - (this.activity.getResources().getDimension(R.dimen._32sdp) * 2.0F));
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._23sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._128sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._17sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._12sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._9sdp, size.x);
            size.x = (int) ResourceUtils.subtractDimension(this.activity, R.dimen._2sdp, size.x);
            return (int) Math.floor(size.x / this.activity.getResources().getDimension(R.dimen._71sdp));
        }
    }
}
