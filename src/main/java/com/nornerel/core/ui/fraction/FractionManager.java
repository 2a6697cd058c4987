package com.nornerel.core.ui.fraction;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.fraction.ui.AppState;
import app.fraction.ui.BuyLogAdapter;
import app.fraction.ui.BuyLogFragment;
import app.fraction.ui.CarsSettingsFragment;
import app.fraction.ui.DonateItem;
import app.fraction.ui.FractionCoinsHeaderFragment;
import app.fraction.ui.FractionInformationFragment;
import app.fraction.ui.HeaderFragmentFactory;
import app.fraction.ui.LawyerQuestsFragment;
import app.fraction.ui.MaterialItem;
import app.fraction.ui.MaterialsBuyFragment;
import app.fraction.ui.MaterialsQuestFragment;
import app.fraction.ui.MedicQuestItem;
import app.fraction.ui.MembersBlackFragment;
import app.fraction.ui.MembersDivisionsFragment;
import app.fraction.ui.MembersFragment;
import app.fraction.ui.PaydayFragment;
import app.fraction.ui.QuestsEditFragment;
import app.fraction.ui.RankData;
import app.fraction.ui.RequestPayload;
import app.fraction.ui.ResourceEntry;
import app.fraction.ui.Router;
import app.fraction.ui.SettingsLogFragment;
import app.fraction.ui.SettingsRanksFragment;
import app.fraction.ui.SubmenuFragmentFactory;
import app.fraction.ui.TopPlayerEntry;
import app.fraction.ui.TopPlayersFragment;
import app.fraction.ui.WantedFragment;
import fraction.CellAdapter;
import fraction.ChipAdapter;
import fraction.ClickAction;
import fraction.ColorPicker;
import app.fraction.ui.DivisionsFragment;
import fraction.EventAdapter;
import fraction.EventEntry;
import fraction.HeaderAdapter;
import app.fraction.ui.LawyerLogAdapter;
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
import app.fraction.ui.SettingsRanksAdapter;
import fraction.TabAdapter;
import fraction.TabListAdapter;
import fraction.TileAdapter;
import app.fraction.ui.TopPlayerAdapter;
import app.fraction.ui.WarehouseAdapter;

import java.util.ArrayList;
import java.util.List;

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
    public TopPlayerAdapter topPlayers1Adapter;
    public TopPlayerAdapter topPlayers2Adapter;
    public TopPlayerAdapter topPlayers3Adapter;
    public SettingsRanksAdapter ranksAdapter;
    public HeaderAdapter headerList;
    public MemberBlackAdapter cardAdapter;
    public PaydayAdapter paydayAdapter;
    public LawyerLogAdapter gridAdapter;
    public QuestsWantedAdapter membersAdapter;
    public MaterialsAdapter pathAdapter;
    public BuyLogAdapter buyLogAdapter;
    public QuestMedicAdapter slotAdapter;
    public RibbonAdapter ribbonAdapter;
    public ChipAdapter chipAdapter;
    public TileAdapter tileAdapter;
    public ColorPicker stageAdapter;
    public TabAdapter footerList;
    public MembersListAdapter lineAdapter;
    public Drawable highlightDrawable;
    public int selectedIndex;
    public MembersAdapter scoreAdapter;
    public ClickAction timeAdapter;
    public ColorStateList tintColors;
    public ColorStateList tintList;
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
     * lineAdapter and timeAdapter are refreshed but not cleared here. They were built on the same
     * memberItems list as scoreAdapter, so they are expected to follow its clear.
     */
    public final void clearAdapters() {
        scoreAdapter.items.clear();
        cardAdapter.entries.clear();
        paydayAdapter.items.clear();
        scoreAdapter.refresh();
        lineAdapter.refresh();
        timeAdapter.refresh();
        cardAdapter.refresh();
        paydayAdapter.refresh();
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
        membersAdapter.items.clear();
        membersAdapter.refresh();
        slotAdapter.entries.clear();
        slotAdapter.refresh();
        // pathAdapter and buyLogAdapter were built on the same pathItems list, so both are cleared
        // and refreshed together.
        pathAdapter.items.clear();
        pathAdapter.refresh();
        buyLogAdapter.items.clear();
        buyLogAdapter.refresh();
        tileAdapter.items.clear();
        tileAdapter.refresh();
        gridAdapter.entries.clear();
        gridAdapter.refresh();
        stageAdapter.items.clear();
        stageAdapter.refresh();
        ribbonAdapter.items.clear();
        ribbonAdapter.refresh();
    }

    public final void clearDetails() {
        ranksAdapter.items.clear();
        tabList.items.clear();
        rowList.items.clear();
        cellList.items.clear();
        // This adapter is notified through notifyDataSetChanged rather than refresh like the
        // others.
        ranksAdapter.notifyDataSetChanged();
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
        topPlayers1Adapter = new TopPlayerAdapter(new ArrayList(), activity);
        topPlayers2Adapter = new TopPlayerAdapter(new ArrayList(), activity);
        topPlayers3Adapter = new TopPlayerAdapter(new ArrayList(), activity);
        chipAdapter = new ChipAdapter(new ArrayList(), activity);
        // these three adapters share one member list
        memberItems = new ArrayList<>();
        scoreAdapter = new MembersAdapter(memberItems, activity);
        lineAdapter = new MembersListAdapter(memberItems, activity);
        timeAdapter = new ClickAction(memberItems, activity);
        cardAdapter = new MemberBlackAdapter(new ArrayList(), activity);
        paydayAdapter = new PaydayAdapter(new ArrayList(), activity);
        membersAdapter = new QuestsWantedAdapter(new ArrayList(), activity);
        slotAdapter = new QuestMedicAdapter(new ArrayList(), activity);
        pathItems = new ArrayList<>();
        pathAdapter = new MaterialsAdapter(pathItems, activity);
        // This list is shared with pathAdapter above.
        buyLogAdapter = new BuyLogAdapter(pathItems, activity);
        tileAdapter = new TileAdapter(new ArrayList(), activity);
        gridAdapter = new LawyerLogAdapter(new ArrayList(), activity);
        stageAdapter = new ColorPicker(new ArrayList(), activity);
        ribbonAdapter = new RibbonAdapter(new ArrayList(), activity);
        // adapterItems is kept in a field so the list behind ranksAdapter stays reachable.
        adapterItems = new ArrayList<>();
        ranksAdapter = new SettingsRanksAdapter(adapterItems, activity);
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

    /**
     * The engine's calls that open the menu's pages (the code that made them is lost; these are
     * written from the pages and their lists): each opens the menu if it is closed and shows its
     * header or page in place of the one shown (fragments tagged "#fraction"). The engine first sets
     * the fraction's colours (setColors) and kind (selectedIndex, which the information and members
     * pages read), then a header and a page; each page asks for its rows (SendResponse) and the
     * engine adds them (add*). Pages by number (showPage): 0 the divisions (their slots come with
     * setDivision), 1 the members, 2 the blacklist, 3 the payday, 4 the top players, 5 the settings
     * log, 6 the cars settings; the pages with their own values have their own calls below.
     */
    public final void showPage(int page) {
        Fragment content;
        switch (page) {
            case 0: content = fragment; break;
            case 1: content = new MembersFragment(); break;
            case 2: content = new MembersBlackFragment(); break;
            case 3: content = new PaydayFragment(); break;
            case 4: content = new TopPlayersFragment(); break;
            case 5: content = new SettingsLogFragment(); break;
            case 6: content = new CarsSettingsFragment(); break;
            default: return;
        }
        setPage(R.id.frac_content_frame, content);
    }

    /** The fraction's colour: tintColors for the buttons and frames, tintList for the headers' and tabs'. */
    public final void setColors(int color, int second) {
        tintColors = ColorStateList.valueOf(color);
        tintList = ColorStateList.valueOf(second);
    }

    /** The header with the menu's entries (addEvent): the player's name and rank. */
    public final void showHeader(String name, String rank) {
        setPage(R.id.frac_header_frame, HeaderFragmentFactory.newInstance(name, rank));
    }

    /** A sub-page's header: back is the code its back button sends. */
    public final void showSubmenu(int back, String title, String name, String rank) {
        setPage(R.id.frac_header_frame, SubmenuFragmentFactory.newInstance(back, title, name, rank));
    }

    /** The coins header: back is the code its back button sends. */
    public final void showCoinsHeader(int back, String fraction, String name, String rank, String coins) {
        FractionCoinsHeaderFragment header = new FractionCoinsHeaderFragment();
        header.menuIndex = back;
        header.familyName = fraction;
        header.memberName = name;
        header.rankText = rank;
        header.coinsText = coins;
        setPage(R.id.frac_header_frame, header);
    }

    /** The information page's texts, in the order its rows show them. */
    public final void showInformation(String fraction, String money, String materials, String online, String offline, String name,
            String rank, String impact, String days, String hours, String leader, String leaderDate, String description) {
        FractionInformationFragment page = new FractionInformationFragment();
        page.fractionText = fraction;
        page.moneyText = money;
        page.materialsText = materials;
        page.onlineText = online;
        page.offlineText = offline;
        page.nameText = name;
        page.rankText = rank;
        page.impactText = impact;
        page.daysText = days;
        page.hoursText = hours;
        page.leaderText = leader;
        page.leaderDateText = leaderDate;
        page.descriptionText = description;
        setPage(R.id.frac_content_frame, page);
    }

    /** One of the four division slots (0 to 3) of the divisions page, once it is shown. */
    public final void setDivision(int slot, String title, String name, String date, String mission) {
        if (fragment.views == null) {
            return;
        }
        ((TextView[]) fragment.views.b)[slot].setText(title);
        ((TextView[]) fragment.views.d)[slot].setText(name);
        ((TextView[]) fragment.views.e)[slot].setText(date);
        ((TextView[]) fragment.views.f)[slot].setText(mission);
    }

    /** A division's members: its four tabs' names, one a line, and the selected tab (0 to 3). */
    public final void showDivisionMembers(int selected, String names) {
        MembersDivisionsFragment page = new MembersDivisionsFragment();
        page.selectedIndex = selected;
        copyLines(names, page.rankNames);
        setPage(R.id.frac_content_frame, page);
    }

    /** The rank settings: its ten tabs' names, one a line, and the selected tab (0 to 9). */
    public final void showRanks(int selected, String names) {
        SettingsRanksFragment page = new SettingsRanksFragment();
        page.selectedIndex = selected;
        copyLines(names, page.memberNames);
        setPage(R.id.frac_content_frame, page);
    }

    /** The wanted list with its two captions. */
    public final void showWanted(String title, String subtitle) {
        WantedFragment page = new WantedFragment();
        page.title = title;
        page.subtitle = subtitle;
        setPage(R.id.frac_content_frame, page);
    }

    /** The medic quests (the materials quest page) with its two captions. */
    public final void showMaterialsQuest(String title, String subtitle) {
        MaterialsQuestFragment page = new MaterialsQuestFragment();
        page.title = title;
        page.subtitle = subtitle;
        setPage(R.id.frac_content_frame, page);
    }

    /** The lawyer's quests with the online and offline counts. */
    public final void showLawyer(String online, String offline) {
        LawyerQuestsFragment page = new LawyerQuestsFragment();
        page.onlineText = online;
        page.offlineText = offline;
        setPage(R.id.frac_content_frame, page);
    }

    /** The materials purchase with its two captions. */
    public final void showMaterialsBuy(String online, String offline) {
        MaterialsBuyFragment page = new MaterialsBuyFragment();
        page.onlineText = online;
        page.offlineText = offline;
        setPage(R.id.frac_content_frame, page);
    }

    /** The materials buy log with its two captions. */
    public final void showBuyLog(String online, String offline) {
        BuyLogFragment page = new BuyLogFragment();
        page.onlineText = online;
        page.offlineText = offline;
        setPage(R.id.frac_content_frame, page);
    }

    /** The advertisement editor: the text it starts from and the count of adverts in the queue. */
    public final void showQuestsEditor(String startText, int queueCount) {
        QuestsEditFragment page = new QuestsEditFragment();
        Bundle args = new Bundle();
        args.putString("startText", startText);
        args.putInt("queueCount", queueCount);
        page.setArguments(args);
        setPage(R.id.frac_content_frame, page);
    }

    /** The engine's rows of the pages' lists, each added at the end. */
    public final void addMember(int id, String name, String division, String rank, String exp, String hours, String state) {
        add(stageAdapter, stageAdapter.items, new AppState(id, name, division, rank, exp, hours, state));
    }

    public final void addDivisionMember(int id, String name, String division, String rank, String exp, String hours, String state) {
        add(timeAdapter, memberItems, new AppState(id, name, division, rank, exp, hours, state));
    }

    public final void addBlack(int id, String name, String reason) {
        add(cardAdapter, cardAdapter.entries, new DonateItem(String.valueOf(id), name, reason));
    }

    public final void addRank(String number, String name, String hours) {
        add(ranksAdapter, ranksAdapter.items, new RankData(number, name, hours));
    }

    public final void addPayday(String number, String name, String money) {
        add(paydayAdapter, paydayAdapter.items, new Router(number, name, money));
    }

    /** stars: 0 to 5. */
    public final void addWanted(int id, String name, int stars) {
        add(membersAdapter, membersAdapter.items, new ResourceEntry(0, name, id, stars));
    }

    public final void addMedicQuest(int id, String name, String date, String distance) {
        add(slotAdapter, slotAdapter.entries, new MedicQuestItem(id, name, date, distance));
    }

    public final void addLawyerQuest(int id, String title, String summary) {
        add(tileAdapter, tileAdapter.items, new RequestPayload(0, title, id, summary));
    }

    /** A material: the purchase shows its name and amount, the buy log its number and hours. */
    public final void addMaterial(int id, String name, String amount, String number, String hours) {
        add(pathAdapter, pathItems, new MaterialItem(id, name, amount, number, hours));
        buyLogAdapter.notifyItemInserted(pathItems.size() - 1);
    }

    /** list: 0, 1 or 2, the top players page's first, second or third list. */
    public final void addTopPlayer(int list, String name, String value) {
        TopPlayerAdapter adapter = list == 0 ? topPlayers1Adapter : list == 1 ? topPlayers2Adapter : topPlayers3Adapter;
        add(adapter, adapter.items, new TopPlayerEntry(name, value));
    }

    public final void addLog(String text) {
        add(cellList, cellList.items, text);
    }

    public final void addCar(String name) {
        add(rowList, rowList.items, name);
    }

    private void setPage(int frame, Fragment page) {
        toggle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragments.beginTransaction();
        Fragment shown = fragments.findFragmentById(frame);
        if (shown != null) {
            transaction.remove(shown);
        }
        transaction.add(frame, page, "#fraction");
        transaction.commitNow();
    }

    private static void copyLines(String text, String[] into) {
        String[] lines = text.split("\n");
        System.arraycopy(lines, 0, into, 0, Math.min(lines.length, into.length));
    }

    private static void add(RecyclerView.Adapter adapter, List list, Object entry) {
        list.add(entry);
        adapter.notifyItemInserted(list.size() - 1);
    }
}
