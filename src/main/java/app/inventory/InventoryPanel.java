/*
 * Builds and drives the inventory screen: a grid of item cells, a count line, a player stats card,
 * a five-slot weapon strip and an item detail card with use, give and drop buttons. The
 * constructor registers an RPC handler for RpcId.INVENTORY before any view exists, so each update
 * method first checks hasView() and does nothing until createView() has inflated the layout.
 * createView() also subscribes to client variables, and hide() drops those subscriptions. The
 * stats, weapons and item cards share one area: showItem, hideItemDetails and hidePlayerStats fade
 * out whichever card is visible over 150 ms, then run a runnable that switches cards.
 */
package app.inventory;

import app.casino.RouletteCell;
import app.busroutes.RpcHandler;
import app.donate.AnimationRunnable;
import app.dispatch.TaskDispatcher;
import app.quiz.DiaryClickListener2;
import app.showcase.ShowcaseHelper;
import app.util.EnumUtils;
import app.views.BaseInterface;
import audio.ResourceUtils;
import androidx.activity.d_2;
import clientvars.ClientVars;
import decoration.GridSpacingDecoration;
import com.melmemex.core.managers.ButtonAnimator;
import rpc.RpcId;
import io.sentry.util.a_2;

import android.graphics.Point;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public final class InventoryPanel extends BaseInterface {
    public TextView itemCountText;
    public TextView itemDescText;
    public ImageView itemRender;
    public LinearLayout itemLayout;
    public TextView itemNameText;
    public ImageView weaponButton;
    /**
     * One slot per weapon cell; createView fills each with the frame found by the ids built from
     * "weap_" and 0 to 4, plus the image inside it.
     */
    public final RouletteCell weaponSlots[] = new RouletteCell[5];
    /**
     * Read in step with weaponSlots: entry i drives slot i, and -1 marks an empty slot.
     */
    public final ArrayList weaponIds = new ArrayList();
    public LinearLayout weaponsLayout;
    /**
     * Handed to the adapter by updateCount, so changes here show only after that call.
     */
    public final ArrayList items = new ArrayList();
    public int currentCount = 0;
    public int maxCount = 0;
    public TextView countText;

    public String nickname = "";
    /**
     * Listens only to "client_nickname"; the 0 passed in sets it apart from clientVarListener.
     */
    public final ClientVarListener nicknameListener = new ClientVarListener(this, 0);

    public int playerId = 0;
    public int armor = 0;
    public int eat = 0;
    public int health = 0;
    public int skin = 0;
    /**
     * One instance is shared by the five int keys registered in createView, and hide removes it
     * from each of them.
     */
    public final ClientVarListener clientVarListener = new ClientVarListener(this, 1);

    public MemSafeRecyclerView itemsRecycler;
    public LinearLayout backButton2;
    public TextView armorText;
    public TextView useButton;
    public FrameLayout playerStatsLayout;
    public TextView hpText;
    public ImageView closeButton;
    public TextView nicknameText;
    public ImageView skinRender;
    public TextView eatText;
    public TextView btnGive;
    public InventoryAdapter adapter;
    public TextView btnDrop;
    public LinearLayout backButton1;

    @Override
    public final void createView() {
        // Returns early once the layout exists, so a repeat call neither inflates a second copy
        // nor registers listeners twice.
        if (hasView()) {
            return;
        }
        Object systemService = NvEventQueueActivity.getInstance().getSystemService("layout_inflater");

        ViewGroup localViewGroup = (ViewGroup) ((LayoutInflater) systemService).inflate(R.layout.inventory, null);
        this.view = localViewGroup;
        // -1 for width and height is MATCH_PARENT, so the panel fills the front layer; the margins
        // set next inset it from the edges.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        NvEventQueueActivity localHalEventQueue = this.activity;
        localLayoutParams.leftMargin = localHalEventQueue.getResources().getDimensionPixelSize(R.dimen._32sdp);
        localLayoutParams.rightMargin = localHalEventQueue.getResources().getDimensionPixelSize(R.dimen._32sdp);
        localLayoutParams.topMargin = localHalEventQueue.getResources().getDimensionPixelSize(R.dimen._12sdp);
        localLayoutParams.bottomMargin = localHalEventQueue.getResources().getDimensionPixelSize(R.dimen._12sdp);
        this.view.setLayoutParams(localLayoutParams);
        this.closeButton = ((ImageView) this.view.findViewById(R.id.close));
        this.backButton1 = ((LinearLayout) this.view.findViewById(R.id.btn_back1));
        this.backButton2 = ((LinearLayout) this.view.findViewById(R.id.btn_back2));
        this.countText = ((TextView) this.view.findViewById(R.id.count));
        this.playerStatsLayout = ((FrameLayout) this.view.findViewById(R.id.playerstats_layout));
        this.nicknameText = ((TextView) this.view.findViewById(R.id.nickname));
        this.skinRender = ((ImageView) this.view.findViewById(R.id.skin_render));
        this.armorText = ((TextView) this.view.findViewById(R.id.armor));
        this.eatText = ((TextView) this.view.findViewById(R.id.eat));
        this.hpText = ((TextView) this.view.findViewById(R.id.hp));
        this.weaponButton = ((ImageView) this.view.findViewById(R.id.btn_weap));
        this.weaponsLayout = ((LinearLayout) this.view.findViewById(R.id.weapons_layout));
        for (int i = 0; i < 5; i++) {
            this.weaponSlots[i] = new RouletteCell(0);
            // Each cell is looked up by a resource name built at runtime, so the layout must keep
            // ids "weap_0" to "weap_4" or the frame is null and the next line fails.
            this.weaponSlots[i].frame = ((FrameLayout) ResourceUtils.findViewByResourceName(localHalEventQueue, localHalEventQueue.getResources(), EnumUtils.concatInt("weap_", i), "id", this.view));
            this.weaponSlots[i].image = ((ImageView) this.weaponSlots[i].frame.findViewById(R.id.weap_image));
        }
        this.itemLayout = ((LinearLayout) this.view.findViewById(R.id.item_layout));
        this.itemRender = ((ImageView) this.view.findViewById(R.id.item_render));
        this.itemNameText = ((TextView) this.view.findViewById(R.id.item_name));
        this.itemCountText = ((TextView) this.view.findViewById(R.id.item_count));
        this.itemDescText = ((TextView) this.view.findViewById(R.id.item_desc));
        this.itemsRecycler = ((MemSafeRecyclerView) this.view.findViewById(R.id.items_recycler));
        this.useButton = ((TextView) this.view.findViewById(R.id.inventory_btn_use));
        this.btnGive = ((TextView) this.view.findViewById(R.id.btn_give));
        this.btnDrop = ((TextView) this.view.findViewById(R.id.btn_drop));
        ResourceUtils.attachImageTouch(localHalEventQueue, this.closeButton);
        this.closeButton.setOnClickListener(new ShowcaseButtonClickListener(this, 0));

        ResourceUtils.attachLayoutTouch(localHalEventQueue, this.backButton1);
        this.backButton1.setOnClickListener(new ShowcaseButtonClickListener(this, 1));

        ResourceUtils.attachLayoutTouch(localHalEventQueue, this.backButton2);
        this.backButton2.setOnClickListener(new ShowcaseButtonClickListener(this, 2));

        ResourceUtils.attachImageTouch(localHalEventQueue, this.weaponButton);
        this.weaponButton.setOnClickListener(new ShowcaseButtonClickListener(this, 3));

        // Initial state: the stats card shows, the weapon and item cards are hidden, and the three
        // action buttons are dimmed to 0.3 alpha until an item is chosen.
        this.playerStatsLayout.setVisibility(View.VISIBLE);
        this.weaponsLayout.setVisibility(View.GONE);
        this.itemLayout.setVisibility(View.GONE);
        this.useButton.setAlpha(0.3F);
        this.btnGive.setAlpha(0.3F);
        this.btnDrop.setAlpha(0.3F);
        SimpleItemAnimator localItemAnimator = (SimpleItemAnimator) this.itemsRecycler.getItemAnimator();

        if (localItemAnimator != null) {
            // Without change animations, notifyDataSetChanged and selection changes redraw cells
            // in place rather than cross-fading them.
            localItemAnimator.setSupportsChangeAnimations(false);
            this.itemsRecycler.setItemAnimator(localItemAnimator);
        }
        // The column count is computed twice, here and for the spacing decoration below; both must
        // agree or the gaps fall out of line with the cells.
        this.itemsRecycler.setLayoutManager(new GridLayoutManager(localHalEventQueue, getColumnCount()));
        // Starts with an empty list; real items arrive only when updateCount gives the adapter the
        // items field.
        this.adapter = new InventoryAdapter(new ArrayList(), 0);
        this.adapter.listener = new TaskDispatcher(this, 28);
        this.itemsRecycler.addItemDecoration(new GridSpacingDecoration(getColumnCount(), localHalEventQueue.getResources().getDimensionPixelSize(R.dimen._3sdp)));
        this.itemsRecycler.setAdapter(this.adapter);

        // Listeners are registered before the current values are read below, so a change that
        // lands between the two steps is not lost.
        localHalEventQueue.getClientVars().addStringListener("client_nickname", nicknameListener, false);

        ClientVars clientVars = localHalEventQueue.getClientVars();
        clientVars.addIntListener("client_id", clientVarListener, false);
        localHalEventQueue.getClientVars().addIntListener("client_armor", clientVarListener, false);
        localHalEventQueue.getClientVars().addIntListener("client_eat", clientVarListener, false);
        localHalEventQueue.getClientVars().addIntListener("client_health", clientVarListener, false);
        localHalEventQueue.getClientVars().addIntListener("client_skin", clientVarListener, false);

        this.nickname = localHalEventQueue.getClientVars().getString("client_nickname");
        this.playerId = localHalEventQueue.getClientVars().getInt("client_id");
        this.armor = localHalEventQueue.getClientVars().getInt("client_armor");
        this.eat = localHalEventQueue.getClientVars().getInt("client_eat");
        this.health = localHalEventQueue.getClientVars().getInt("client_health");
        this.skin = localHalEventQueue.getClientVars().getInt("client_skin");
    }

    @Override
    public final void hide() {
        // Unsubscribes the same listener instances under the same keys that createView used, so no
        // callback reaches this panel while it is hidden.
        super.hide();
        NvEventQueueActivity activity = this.activity;
        activity.getClientVars().removeListener("client_nickname", this.nicknameListener);

        activity.getClientVars().removeListener("client_id", this.clientVarListener);
        activity.getClientVars().removeListener("client_armor", this.clientVarListener);
        activity.getClientVars().removeListener("client_eat", this.clientVarListener);
        activity.getClientVars().removeListener("client_health", this.clientVarListener);
        activity.getClientVars().removeListener("client_skin", this.clientVarListener);

        ShowcaseHelper.frontAnchor = null;
    }

    public final void updateCount() {
        if (!hasView()) {
            return;
        }
        // With currentCount 12 and maxCount 40 this gives "12 / 40"; the span starts at the index
        // of " / " (2), so "12" keeps the normal color and " / 40" is drawn in white at alpha
        // 0x66.
        String localCountStr = this.currentCount + " / " + this.maxCount;
        SpannableString localSpannableString = new SpannableString(localCountStr);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at the span's ends is not
        // recolored.
        localSpannableString.setSpan(new ForegroundColorSpan(0x66ffffff), localCountStr.indexOf(" / "), localSpannableString.length(), 33);

        this.countText.setText(localSpannableString);
        this.adapter.items = this.items;
        this.adapter.size = 200;
        this.adapter.notifyDataSetChanged();
        // After the refresh, -1 clears any selection, so an index from the old list never points
        // at a different item.
        this.adapter.selectItem(-1);
    }

    public final void updateStats(boolean paramBoolean) {
        if (!hasView()) {
            return;
        }
        // For nickname "abc" and id 7 the text is "abc   ID 7"; the dim span starts at the
        // nickname length (3), so only the name keeps full color.
        SpannableString localSpannableString = new SpannableString(this.nickname + "   ID " + this.playerId);
        localSpannableString.setSpan(new ForegroundColorSpan(0x66ffffff), this.nickname.length(), localSpannableString.length(), 33);

        this.nicknameText.setText(localSpannableString);
        // A zero or negative armor value hides the whole parent row, label included, not just the
        // number.
        if (this.armor <= 0) {
            ((ViewGroup) this.armorText.getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) this.armorText.getParent()).setVisibility(View.VISIBLE);
            this.armorText.setText(String.valueOf(this.armor));
        }
        this.eatText.setText(String.valueOf(this.eat));
        this.hpText.setText(String.valueOf(this.health));
        // The skin image is rebuilt only when the caller asks for it, so stat-only updates skip
        // the snapshot request.
        if (paramBoolean) {
            // The old image is cleared first, so with skin 0 the render stays empty rather than
            // showing the previous skin.
            this.skinRender.setImageDrawable(null);
            if (this.skin != 0) {
                this.skinRender.clearAnimation();
                // Alpha is set to zero before the request; the result is delivered to the
                // BitmapCallback given below.
                this.skinRender.setAlpha(0.0F);
                NvEventQueueActivity activity = this.activity;
                activity.getSnapShotHelper().RequestSnapShot(2, this.skin, 0, 0, 20.0F, 180.0F, 45.0F, 1.0F, activity.getResources().getDimensionPixelSize(R.dimen._160sdp), activity.getResources().getDimensionPixelSize(R.dimen._160sdp), new BitmapCallback(this, 0));
            }
        }
    }

    public final void updateWeapons() {
        if (!hasView()) {
            return;
        }
        // Fewer than five ids means the strip has not been filled yet, so every slot keeps its
        // current state.
        if (this.weaponIds.size() < 5) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            int index = ((Integer) this.weaponIds.get(i));
            // An empty slot gets the inactive background and loses its touch and click listeners,
            // so tapping it does nothing.
            if (index == -1) {
                this.weaponSlots[i].image.setImageDrawable(null);
                this.weaponSlots[i].image.setBackgroundResource(R.drawable.inventory_weap_item_bg_inactive);
                this.weaponSlots[i].frame.setOnTouchListener(null);
                this.weaponSlots[i].frame.setOnClickListener(null);
            } else {
                this.weaponSlots[i].image.setImageDrawable(null);
                // The image is found by a name built from "weapon_" and the id, so id 24 looks for
                // "weapon_24".
                a_2.c(this.weaponSlots[i].image, "weapon_" + this.weaponIds.get(i), this.activity);
                this.weaponSlots[i].image.setBackgroundResource(R.drawable.inventory_weap_item_bg);
                View localView = this.weaponSlots[i].frame;
                localView.setOnTouchListener(new ButtonAnimator(this.activity, localView));
                // The listener keeps the slot index i, not the weapon id, so the handler must look
                // the id up in weaponIds.
                this.weaponSlots[i].frame.setOnClickListener(new DiaryClickListener2(this, i, 2));
            }
        }
    }

    @Override
    public final boolean isReady() {
        return hasView();
    }

    public final void showItem(InventoryItem paramItem) {
        if (!hasView()) {
            return;
        }
        // The same runnable ends both branches below, so the card switch happens once, either
        // after the fade or at once when neither card is showing.
        ShowcaseToggleRunnable localSwitchAction = new ShowcaseToggleRunnable(this, 1);

        final NvEventQueueActivity halEventQueue;
        // Only the first visible card is faded; the stats card takes priority over the weapon
        // card.
        if (this.playerStatsLayout.getVisibility() != View.GONE) {
            this.playerStatsLayout.clearAnimation();
            this.playerStatsLayout.animate().alpha(0.0F).setDuration(150L).withEndAction(localSwitchAction).start();
        } else if (this.weaponsLayout.getVisibility() != View.GONE) {
            this.weaponsLayout.clearAnimation();
            this.weaponsLayout.animate().alpha(0.0F).setDuration(150L).withEndAction(localSwitchAction).start();
        } else {
            localSwitchAction.run();
        }

        TextView localTextView1 = this.useButton;
        // halEventQueue is assigned inside this call and reused by the next lines.
        localTextView1.setOnTouchListener(new ButtonAnimator(halEventQueue = this.activity, localTextView1));
        // Each button gets a listener bound to this item, with 0, 1 and 2 marking use, give and
        // drop, so a later showItem replaces all three with the new item.
        this.useButton.setOnClickListener(new ItemActionClickListener(this, paramItem, 0));
        ResourceUtils.attachTextTouch(halEventQueue, this.btnGive);
        this.btnGive.setOnClickListener(new ItemActionClickListener(this, paramItem, 1));
        ResourceUtils.attachTextTouch(halEventQueue, this.btnDrop);
        this.btnDrop.setOnClickListener(new ItemActionClickListener(this, paramItem, 2));

        this.useButton.clearAnimation();
        d_2.t(this.useButton, 1.0F, 300L);

        this.btnGive.clearAnimation();
        d_2.t(this.btnGive, 1.0F, 300L);

        this.btnDrop.clearAnimation();
        d_2.t(this.btnDrop, 1.0F, 300L);

        // The grid highlight follows the item's id, the same value the hide methods reset with -1.
        this.adapter.selectItem(paramItem.id);
        // The detail fields are blanked here, and the count line hidden, so nothing from the
        // previously shown item remains visible.
        this.itemNameText.setText("");
        this.itemDescText.setText("");
        this.itemCountText.setVisibility(View.GONE);
        this.itemRender.setImageDrawable(null);
    }

    public final void hideItemDetails() {
        if (!hasView()) {
            return;
        }
        AnimationRunnable localAnimationRunnable = new AnimationRunnable(this, 15);

        // The weapon card is checked before the item card; when neither is visible the runnable
        // runs at once.
        if (this.weaponsLayout.getVisibility() != View.GONE) {
            this.weaponsLayout.clearAnimation();
            this.weaponsLayout.animate().alpha(0.0F).setDuration(150L).withEndAction(localAnimationRunnable).start();
        } else if (this.itemLayout.getVisibility() != View.GONE) {
            this.itemLayout.clearAnimation();
            this.itemLayout.animate().alpha(0.0F).setDuration(150L).withEndAction(localAnimationRunnable).start();
        } else {
            localAnimationRunnable.run();
        }
        // Listeners are removed as well as the buttons dimmed, so a dimmed button cannot act on
        // the item last shown.
        this.useButton.setOnTouchListener(null);
        this.useButton.setOnClickListener(null);
        this.btnGive.setOnTouchListener(null);
        this.btnGive.setOnClickListener(null);
        this.btnDrop.setOnTouchListener(null);
        this.btnDrop.setOnClickListener(null);
        this.useButton.clearAnimation();
        // 0.3 matches the dimmed alpha set in createView, so the buttons look as they did before
        // any item was picked.
        d_2.t(this.useButton, 0.3F, 300L);
        this.btnGive.clearAnimation();
        d_2.t(this.btnGive, 0.3F, 300L);
        this.btnDrop.clearAnimation();
        d_2.t(this.btnDrop, 0.3F, 300L);
        // Clears the grid highlight so that no cell stays marked after the detail card closes.
        this.adapter.selectItem(-1);
    }

    public final void hidePlayerStats() {
        if (!hasView()) {
            return;
        }
        // The 0 here selects a different card switch from the 1 used in showItem.
        ShowcaseToggleRunnable localSwitchAction = new ShowcaseToggleRunnable(this, 0);

        // Looks at the stats card first, then the item card, and fades only the first visible one.
        if (this.playerStatsLayout.getVisibility() != View.GONE) {
            this.playerStatsLayout.clearAnimation();
            this.playerStatsLayout.animate().alpha(0.0F).setDuration(150L).withEndAction(localSwitchAction).start();
        } else if (this.itemLayout.getVisibility() != View.GONE) {
            this.itemLayout.clearAnimation();
            this.itemLayout.animate().alpha(0.0F).setDuration(150L).withEndAction(localSwitchAction).start();
        } else {
            localSwitchAction.run();
        }
        // From here it resets the buttons and selection just as hideItemDetails does.
        TextView localTextView1 = this.useButton;
        localTextView1.setOnTouchListener(null);
        this.useButton.setOnClickListener(null);
        this.btnGive.setOnTouchListener(null);
        this.btnGive.setOnClickListener(null);
        this.btnDrop.setOnTouchListener(null);
        this.btnDrop.setOnClickListener(null);
        this.useButton.clearAnimation();
        d_2.t(this.useButton, 0.3F, 300L);
        this.btnGive.clearAnimation();
        d_2.t(this.btnGive, 0.3F, 300L);
        this.btnDrop.clearAnimation();
        d_2.t(this.btnDrop, 0.3F, 300L);
        this.adapter.selectItem(-1);
    }

    @Override
    public final void onShown() {
        show();
    }

    /**
     * The HUD's close (HudRpcListener, at the tutorial's stages): show() closes it.
     */
    public final void close() {
        show();
    }

    public InventoryPanel(NvEventQueueActivity halEventQueue) {
        super(halEventQueue);

        // Registered once per instance at construction, before createView, so incoming inventory
        // RPCs can arrive while no view exists.
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.INVENTORY, new RpcHandler(this, 3));
    }

    // Screen width left after margins and side panels, divided by the item cell width.
    public final int getColumnCount() {
        NvEventQueueActivity activity = this.activity;
        // For example, with 1000 px left after the margins and panels and a 120 px cell,
        // floor(1000 / 120) gives 8 columns.
        Point pt = d_2.g(activity.getWindowManager().getDefaultDisplay());
        pt.x = (int) (pt.x - activity.getResources().getDimension(R.dimen._32sdp) * 2.0F);
        pt.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._23sdp, pt.x);
        pt.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._128sdp, pt.x);
        pt.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._17sdp, pt.x);
        pt.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._12sdp, pt.x);
        pt.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._9sdp, pt.x);
        pt.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._2sdp, pt.x);

        // Floor division leaves any leftover width unused rather than squeezing in a partial
        // column.
        return (int) Math.floor(pt.x / activity.getResources().getDimension(R.dimen._51sdp));
    }
}
