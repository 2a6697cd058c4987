package com.nornerel.core.ui.fraction;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.fraction.ui.BuyLogAdapter;
import fraction.CellAdapter;
import fraction.ChipAdapter;
import fraction.ClickAction;
import fraction.ColorPicker;
import app.fraction.ui.DivisionsFragment;
import fraction.EventAdapter;
import fraction.EventEntry;
import fraction.HeaderAdapter;
import app.fraction.ui.LawyerLogAdapter;
import fraction.ListItemsAdapter;
import app.fraction.ui.MaterialsAdapter;
import app.fraction.ui.MemberBlackAdapter;
import fraction.MembersAdapter;
import fraction.MembersListAdapter;
import fraction.PanelAdapter;
import app.fraction.ui.PaydayAdapter;
import app.fraction.ui.QuestMedicAdapter;
import app.fraction.ui.QuestsWantedAdapter;
import fraction.RibbonAdapter;
import fraction.RowAdapter;
import app.fraction.ui.ShopAdapter;
import fraction.TabAdapter;
import fraction.TabListAdapter;
import fraction.TileAdapter;
import app.fraction.ui.TopPlayerAdapter;
import app.fraction.ui.WarehouseAdapter;

import java.util.ArrayList;

import app.views.BaseInterface;

/**
 * Owns every list adapter of the fraction screen. All of them are built only in createView, so any
 * method that touches them before the view exists throws NullPointerException.
 */
public class FractionManager extends BaseInterface {
    public PanelAdapter topPanel;
    public PanelAdapter bottomPanel;
    public RowAdapter rowList;
    public CellAdapter cellList;
    public Drawable backgroundDrawable;
    public TabListAdapter tabList;
    public EventAdapter eventController;
    public WarehouseAdapter leftPanel;
    public WarehouseAdapter rightPanel;
    public WarehouseAdapter centerPanel;
    public TopPlayerAdapter boardAdapter;
    public ShopAdapter rewardAdapter;
    public ListItemsAdapter listAdapter;
    public HeaderAdapter headerList;
    public MemberBlackAdapter playerAdapter;
    public PaydayAdapter tokenAdapter;
    public LawyerLogAdapter gridAdapter;
    public QuestsWantedAdapter slotAdapter;
    public MaterialsAdapter pathAdapter;
    public BuyLogAdapter markerAdapter;
    public QuestMedicAdapter scoreAdapter;
    public RibbonAdapter ribbonAdapter;
    public ChipAdapter chipAdapter;
    public TileAdapter tileAdapter;
    public ColorPicker stageAdapter;
    public TabAdapter footerList;
    public MembersListAdapter lineAdapter;
    public Drawable highlightDrawable;
    public int selectedIndex;
    public MembersAdapter membersAdapter;
    public ClickAction timeAdapter2;
    public ColorStateList colorStateList;
    public ArrayList rewardItems;
    public ArrayList memberItems;
    public ArrayList pathItems;
    public ArrayList adapterItems;
    public final DivisionsFragment fragment;

    public native void SendResponse(int type, int id, int value);

    /**
     * Needs createView first. EventEntry takes the text first, then action and code, unlike this
     * method's parameter order.
     */
    public final void addEvent(int action, int code, String text) {
        EventAdapter mgr = this.eventController;
        mgr.items.add(new EventEntry(text, action, code));
        mgr.refresh();
    }

    public final void clearEvents() {
        EventAdapter mgr = this.eventController;
        mgr.items.clear();
        mgr.refresh();
    }

    /**
     * lineAdapter and timeAdapter2 are refreshed but not cleared here. They were built on the same
     * memberItems list as membersAdapter, so they are expected to follow its clear.
     */
    public final void clearAdapters() {
        membersAdapter.items.clear();
        playerAdapter.items.clear();
        tokenAdapter.items.clear();
        membersAdapter.refresh();
        lineAdapter.refresh();
        timeAdapter2.refresh();
        playerAdapter.refresh();
        tokenAdapter.refresh();
    }

    public final void clearAllItems() {
        // The footer is refreshed only when it actually had items. The other lists below are
        // cleared and refreshed every time.
        if (footerList.items.size() != 0) {
            footerList.items.clear();
            footerList.refresh();
        }
        chipAdapter.items.clear();
        chipAdapter.refresh();
        slotAdapter.items.clear();
        slotAdapter.refresh();
        scoreAdapter.items.clear();
        scoreAdapter.refresh();
        // pathAdapter and markerAdapter were built on the same pathItems list, so both are cleared
        // and refreshed together.
        pathAdapter.items.clear();
        pathAdapter.refresh();
        markerAdapter.items.clear();
        markerAdapter.refresh();
        tileAdapter.items.clear();
        tileAdapter.refresh();
        gridAdapter.items.clear();
        gridAdapter.refresh();
        stageAdapter.items.clear();
        stageAdapter.refresh();
        ribbonAdapter.items.clear();
        ribbonAdapter.refresh();
    }

    public final void clearDetails() {
        listAdapter.items.clear();
        tabList.items.clear();
        rowList.items.clear();
        cellList.items.clear();
        // This adapter is notified through notifyDataSetChanged rather than refresh like the
        // others.
        listAdapter.notifyDataSetChanged();
        tabList.refresh();
        rowList.refresh();
        cellList.refresh();
    }

    @Override
    public final void createView() {
        // Building twice would add a second copy of the layout to the front UI and replace every
        // adapter along with its items.
        if (hasView()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
        view = (ViewGroup) inflater.inflate(R.layout.fraction_main_fragment, null);
        // -1 is MATCH_PARENT for both width and height.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
        // The cast holds only while the front UI layout is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        view.setLayoutParams(layoutParams);
        LinearLayout bg = (LinearLayout) view.findViewById(R.id.frac_background);
        // Uses whatever backgroundDrawable holds at build time. Assigning the field later does not
        // update the view.
        bg.setBackground(backgroundDrawable);
        eventController = new EventAdapter(new ArrayList(), activity);
        leftPanel = new WarehouseAdapter(new ArrayList(), activity);
        rightPanel = new WarehouseAdapter(new ArrayList(), activity);
        centerPanel = new WarehouseAdapter(new ArrayList(), activity);
        rewardItems = new ArrayList<>();
        rewardAdapter = new ShopAdapter(rewardItems, activity);
        boardAdapter = new TopPlayerAdapter(new ArrayList(), activity);
        chipAdapter = new ChipAdapter(new ArrayList(), activity);
        // these three adapters share one member list
        memberItems = new ArrayList<>();
        membersAdapter = new MembersAdapter(memberItems, activity);
        lineAdapter = new MembersListAdapter(memberItems, activity);
        timeAdapter2 = new ClickAction(memberItems, activity);
        playerAdapter = new MemberBlackAdapter(new ArrayList(), activity);
        tokenAdapter = new PaydayAdapter(new ArrayList(), activity);
        slotAdapter = new QuestsWantedAdapter(new ArrayList(), activity);
        scoreAdapter = new QuestMedicAdapter(new ArrayList(), activity);
        pathItems = new ArrayList<>();
        pathAdapter = new MaterialsAdapter(pathItems, activity);
        // This list is shared with pathAdapter above.
        markerAdapter = new BuyLogAdapter(pathItems, activity);
        tileAdapter = new TileAdapter(new ArrayList(), activity);
        gridAdapter = new LawyerLogAdapter(new ArrayList(), activity);
        stageAdapter = new ColorPicker(new ArrayList(), activity);
        ribbonAdapter = new RibbonAdapter(new ArrayList(), activity);
        // adapterItems is kept in a field so the list behind listAdapter stays reachable.
        adapterItems = new ArrayList<>();
        listAdapter = new ListItemsAdapter(adapterItems, activity);
        tabList = new TabListAdapter(new ArrayList(), activity);
        rowList = new RowAdapter(new ArrayList(), activity);
        cellList = new CellAdapter(new ArrayList(), activity);
        topPanel = new PanelAdapter(new ArrayList(), activity);
        bottomPanel = new PanelAdapter(new ArrayList(), activity);
        headerList = new HeaderAdapter(new ArrayList(), activity);
        footerList = new TabAdapter(new ArrayList(), activity);
        // Built hidden; showing it is left to the caller.
        this.view.setVisibility(View.GONE);
    }

    public FractionManager(NvEventQueueActivity dev) {
        super(dev);
        // The fragment gets an empty argument Bundle, so it never starts with null arguments.
        fragment = new DivisionsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
    }

}
