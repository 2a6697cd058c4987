/*
 * Hosts the family menu: a full-screen container whose header and content frames get fragments
 * swapped in per page, plus public list adapters that the engine fills. createView inflates the
 * container and gives every adapter its own new empty list, except chatAdapter and chatList, which
 * both get itemList. showPage and the show methods build a page fragment, set its values and pass
 * it to setPage. setPage calls toggle, removes every fragment tagged "#family", and adds the new
 * header and page in one immediate commit. The add methods append rows and notify the adapter. The
 * clear methods empty lists and refresh. SendResponse and HideResponse call into the engine.
 */
package com.nornerel.core.ui.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import family.AlertAdapter;
import family.BoardAdapter;
import family.ChatAdapter;
import app.family.ui.DiplomacyAdapter;
import app.family.ui.DiplomacyFragment;
import app.family.ui.FontResult;
import app.family.ui.GraffitiChangeFragment;
import app.family.ui.GraffitiFragment;
import app.family.ui.GraffitiMapFragment;
import app.family.ui.GraffitiTextFragment;
import app.family.ui.HeaderSubmenuFactory;
import family.InviteAdapter;
import family.LevelAdapter;
import app.family.ui.MainMenuFragment;
import app.family.ui.MainMessageAdapter;
import app.family.ui.MainMessageItem;
import app.family.ui.MembersPaydayFragment;
import family.MemberAdapter;
import family.MemberItem;
import app.family.ui.MemberListAdapter;
import app.family.ui.MutedMembersAdapter;
import app.family.ui.MutedMembersFragment;
import app.family.ui.PlayerRank;
import app.family.ui.RanksFragment;
import app.family.ui.SafeFragment;
import app.family.ui.ScreenOwner;
import app.family.ui.SettingsAccessFragment;
import family.NewsAdapter;
import family.ProfileAdapter;
import family.RequestAdapter;
import family.RewardAdapter;
import family.ScoreAdapter;
import app.family.ui.SettingsLogAdapter;
import family.SlotAdapter;
import family.StatusAdapter;
import app.family.ui.TopPlayerAdapter;
import app.family.ui.TopPlayersFragment;
import app.family.ui.WarehouseLogAdapter;
import app.family.ui.WarehouseLogEntry;
import app.family.ui.WarehouseLogFragment;

import app.views.BaseInterface;
import app.views.TrackedAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyManager extends BaseInterface
{
    public MemberAdapter memberAdapter;
    public RequestAdapter requestAdapter;
    public TopPlayerAdapter firstAdapter;
    public TopPlayerAdapter secondAdapter;
    public TopPlayerAdapter thirdAdapter;
    public SlotAdapter firstSlotAdapter;
    public SlotAdapter secondSlotAdapter;
    public WarehouseLogAdapter eventAdapter;
    public DiplomacyAdapter giftAdapter;
    public ChatAdapter chatAdapter;
    public MutedMembersAdapter tasksAdapter;
    public MemberListAdapter chatList;
    public NewsAdapter newsAdapter;
    public RewardAdapter rewardAdapter;
    public MainMessageAdapter bannerAdapter;
    public AlertAdapter alertAdapter;
    public StatusAdapter statusAdapter;
    public BoardAdapter boardAdapter;
    public ScoreAdapter scoreAdapter;
    public SettingsLogAdapter rankAdapter;
    public LevelAdapter levelAdapter;
    public InviteAdapter inviteAdapter;
    public ProfileAdapter profileAdapter;
    /**
     * The list that chatAdapter and chatList were both given; clearAllAdapters refreshes both.
     */
    public ArrayList itemList;

    public FamilyManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public final void createView() {
        if (hasView()) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup) layoutInflater.inflate(R.layout.family_main_fragment, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        view.setLayoutParams(params);
        // alist is replaced before each adapter so no two adapters hold the same list, apart from
        // the chat pair below.
        ArrayList alist = new ArrayList();
        memberAdapter = new MemberAdapter(alist, activity);
        alist = new ArrayList();
        requestAdapter = new RequestAdapter(alist, activity);
        alist = new ArrayList();
        firstAdapter = new TopPlayerAdapter(alist, activity);
        alist = new ArrayList();
        secondAdapter = new TopPlayerAdapter(alist, activity);
        alist = new ArrayList();
        thirdAdapter = new TopPlayerAdapter(alist, activity);
        alist = new ArrayList();
        bannerAdapter = new MainMessageAdapter(alist, activity);
        alist = new ArrayList();
        alertAdapter = new AlertAdapter(alist, activity);
        alist = new ArrayList();
        firstSlotAdapter = new SlotAdapter(alist, activity);
        alist = new ArrayList();
        secondSlotAdapter = new SlotAdapter(alist, activity);
        alist = new ArrayList();
        eventAdapter = new WarehouseLogAdapter(alist, activity);
        alist = new ArrayList();
        giftAdapter = new DiplomacyAdapter(alist, activity);
        alist = new ArrayList();
        itemList = alist;
        // The chat adapter and the member list share the same item list
        chatAdapter = new ChatAdapter(alist, activity);
        alist = new ArrayList();
        tasksAdapter = new MutedMembersAdapter(alist, activity);
        // Built from itemList rather than alist, which at this point belongs to tasksAdapter.
        chatList = new MemberListAdapter(itemList, activity);
        alist = new ArrayList();
        newsAdapter = new NewsAdapter(alist, activity);
        alist = new ArrayList();
        rewardAdapter = new RewardAdapter(alist, activity);
        alist = new ArrayList();
        statusAdapter = new StatusAdapter(alist, activity);
        alist = new ArrayList();
        boardAdapter = new BoardAdapter(alist, activity);
        alist = new ArrayList();
        scoreAdapter = new ScoreAdapter(alist, activity);
        alist = new ArrayList();
        levelAdapter = new LevelAdapter(alist, activity);
        alist = new ArrayList();
        inviteAdapter = new InviteAdapter(alist, activity);
        alist = new ArrayList();
        profileAdapter = new ProfileAdapter(alist, activity);
        alist = new ArrayList();
        rankAdapter = new SettingsLogAdapter(alist, activity);
        // Created hidden; setPage's toggle comes before each page is shown.
        view.setVisibility(View.GONE);
    }

    /**
     * The MemberItem takes the text first, then the two numbers. The adapter is told the list size
     * after the add, for example 3 after the third entry.
     */
    public final void addEntry(int i, int j, String s) {
        memberAdapter.entries.add(new MemberItem(s, i, j));
        memberAdapter.notifyItemAdded(memberAdapter.entries.size());
    }

    public final void clearEntries() {
        memberAdapter.entries.clear();
        memberAdapter.refresh();
    }

    /**
     * Does nothing before the view exists. Fragments with no tag are skipped.
     */
    public final void removeFamilyFragments()
    {
        if (!hasView()) {
            return;
        }

        try {
            List fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();
            for (Iterator iterator = fragments.iterator(); iterator.hasNext();) {
                Fragment fragment = (Fragment)iterator.next();
                boolean flag = false;
                if (fragment.getTag() != null) {
                    flag = fragment.getTag().equals("#family");
                }
                if (flag) {
                    FragmentManager fragmentmanager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                    FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                    fragmenttransaction.remove(fragment);
                    // Each removal is its own asynchronous commit.
                    fragmenttransaction.commit();
                }
            }
        }
        catch (IllegalStateException illegalstateexception) {
            return;
        }
    }

    /**
     * Four lists are emptied but five adapters are refreshed; chatList is refreshed because it was
     * built on the chat list.
     */
    public final void clearAllAdapters() {
        chatAdapter.entries.clear();
        newsAdapter.entries.clear();
        rewardAdapter.entries.clear();
        tasksAdapter.items.clear();
        chatAdapter.refresh();
        chatList.refresh();
        newsAdapter.refresh();
        rewardAdapter.refresh();
        tasksAdapter.refresh();
    }

    public final void clearLevelAdapter() {
        levelAdapter.entries.clear();
        levelAdapter.refresh();
    }

    /**
     * Lists are emptied first and adapters refreshed after, so each adapter redraws from an empty
     * list.
     */
    public final void clearBoardAdapters() {
        rankAdapter.items.clear();
        statusAdapter.items.clear();
        boardAdapter.entries.clear();
        scoreAdapter.items.clear();
        statusAdapter.refresh();
        boardAdapter.refresh();
        scoreAdapter.refresh();
        rankAdapter.refresh();
    }

    /**
     * The page switch (the engine's call; the code that made it is lost, this is written from the
     * pages): opens the menu if it is closed, then shows the header with its title and subtitle over
     * the page, in place of the ones shown (each tagged "#family"). Pages: 0 the main menu, 1 the
     * muted members, 2 the payday, 3 the safe, 4 the warehouse log, 5 the top players, 6 the
     * diplomacy chat, 7 the graffiti grid, 8 the settings access; any other number shows nothing.
     * The ranks and the graffiti map, text and colour pages take their values: showRanks,
     * showGraffitiMap, showGraffitiText, showGraffitiChange.
     */
    public final void showPage(int page, String title, String subtitle) {
        Fragment fragment;
        switch (page) {
            case 0: fragment = new MainMenuFragment(); break;
            case 1: fragment = new MutedMembersFragment(); break;
            case 2: fragment = new MembersPaydayFragment(); break;
            case 3: fragment = new SafeFragment(); break;
            case 4: fragment = new WarehouseLogFragment(); break;
            case 5: fragment = new TopPlayersFragment(); break;
            case 6: fragment = new DiplomacyFragment(); break;
            case 7: fragment = new GraffitiFragment(); break;
            case 8: fragment = new SettingsAccessFragment(); break;
            // An unknown page returns before setPage, so the open pages stay and toggle is not
            // called.
            default: return;
        }
        setPage(fragment, title, subtitle);
    }

    /**
     * The ranks page: names holds up to seven rank names, one a line; selected (0 to 6) is the rank
     * whose button is shown selected.
     */
    public final void showRanks(String title, String subtitle, int selected, String names) {
        RanksFragment fragment = new RanksFragment();
        fragment.selectedIndex = selected;
        // For example, "A\nB\nC" fills the first three slots and leaves the rest as the fragment
        // created them. Lines beyond the array's length are dropped by the Math.min bound, and
        // selected is passed on unchecked.
        String[] lines = names.split("\n");
        System.arraycopy(lines, 0, fragment.rankNames, 0, Math.min(lines.length, fragment.rankNames.length));
        setPage(fragment, title, subtitle);
    }

    /** The graffiti map page: the coins and money, the online counts of the two sides. */
    public final void showGraffitiMap(String title, String subtitle, String coins, String money, String green, String red) {
        GraffitiMapFragment fragment = new GraffitiMapFragment();
        // The values are set on the fragment before it is added, so they are there when it builds
        // its view.
        fragment.coinsText = coins;
        fragment.moneyText = money;
        fragment.greenText = green;
        fragment.redText = red;
        setPage(fragment, title, subtitle);
    }

    /**
     * The graffiti text page: its button's label (mode 1 shows the button inactive), the coins and
     * money, the online counts of the two sides.
     */
    public final void showGraffitiText(String title, String subtitle, String label, int mode, String coins, String money, String green, String red) {
        GraffitiTextFragment fragment = new GraffitiTextFragment();
        fragment.buttonLabel = label;
        fragment.mode = mode;
        fragment.coinsText = coins;
        fragment.moneyText = money;
        fragment.greenText = green;
        fragment.redText = red;
        setPage(fragment, title, subtitle);
    }

    /** The graffiti colour page: its price, and the colours on offer (bit i set: colour i, 0 to 9). */
    public final void showGraffitiChange(String title, String subtitle, String price, int colors) {
        GraffitiChangeFragment fragment = new GraffitiChangeFragment();
        fragment.price = price;
        // For example, colors = 5 (binary 101) gives 1 for colours 0 and 2 and 0 for the rest;
        // bits above 9 are ignored.
        fragment.colorOwned = new int[10];
        for (int i = 0; i < 10; i++) {
            fragment.colorOwned[i] = (colors >> i) & 1;
        }
        setPage(fragment, title, subtitle);
    }

    private void setPage(Fragment page, String title, String subtitle) {
        toggle();
        removeFamilyFragments();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The header and the page both carry the "#family" tag, so the next page removes both.
        transaction.add(R.id.fam_header_frame, HeaderSubmenuFactory.create(title, subtitle), "#family");
        transaction.add(R.id.fam_content_frame, page, "#family");
        // Added at once (as the fraction menu's pages are), so that removeFamilyFragments sees them
        // when the next page comes, even in the same turn.
        transaction.commitNow();
    }

    /** The engine's lines of the pages' lists (written from the lists' rows), each added at the end. */
    public final void addMessage(String name, String date, String text) {
        add(bannerAdapter, bannerAdapter.messages, new MainMessageItem(name, date, text));
    }

    public final void addMuted(String name, String time, String reason) {
        add(tasksAdapter, tasksAdapter.items, new ScreenOwner(name, time, reason));
    }

    public final void addWarehouseLog(String name, String action, String date) {
        add(eventAdapter, eventAdapter.items, new WarehouseLogEntry(name, action, date));
    }

    /** list: 0, 1 or 2, the top players page's first, second or third list. */
    public final void addTopPlayer(int list, String name, String rank) {
        // Any value other than 0 or 1 goes to the third list, for example 7.
        TopPlayerAdapter adapter = list == 0 ? firstAdapter : list == 1 ? secondAdapter : thirdAdapter;
        add(adapter, adapter.items, new PlayerRank(name, rank));
    }

    public final void addDiplomacy(String name, String rank, String message) {
        add(giftAdapter, giftAdapter.items, new FontResult(name, rank, message));
    }

    /**
     * Rank lines go to boardAdapter, which clearBoardAdapters empties.
     */
    public final void addRank(String text) {
        boardAdapter.add(text);
    }

    /**
     * Safe lines go to inviteAdapter, which none of the clear methods here empties.
     */
    public final void addSafe(String text) {
        inviteAdapter.add(text);
    }

    /**
     * Payday lines go to rewardAdapter, which clearAllAdapters empties.
     */
    public final void addPayday(String text) {
        rewardAdapter.add(text);
    }

    /**
     * Graffiti lines go to profileAdapter, which none of the clear methods here empties.
     */
    public final void addGraffiti(String text) {
        profileAdapter.add(text);
    }

    /**
     * Access lines go to statusAdapter, which clearBoardAdapters empties.
     */
    public final void addAccess(String text) {
        statusAdapter.add(text);
    }

    /**
     * The row is appended, then its position is size minus one, so the first entry notifies
     * position 0. Only the new row is announced and existing rows are not rebound.
     */
    private static void add(TrackedAdapter adapter, List list, Object entry) {
        list.add(entry);
        adapter.notifyItemInserted(list.size() - 1);
    }

    public native void SendResponse(int i, int j, int k);

    public native void HideResponse();
}
