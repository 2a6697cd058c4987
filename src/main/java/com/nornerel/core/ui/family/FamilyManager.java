package com.nornerel.core.ui.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import family.AlertAdapter;
import family.BoardAdapter;
import family.ChatAdapter;
import app.family.ui.DiplomacyAdapter;
import family.InviteAdapter;
import family.LevelAdapter;
import app.family.ui.MainMessageAdapter;
import family.MemberAdapter;
import family.MemberItem;
import app.family.ui.MemberListAdapter;
import app.family.ui.MutedMembersAdapter;
import family.NewsAdapter;
import family.ProfileAdapter;
import family.RequestAdapter;
import family.RewardAdapter;
import family.ScoreAdapter;
import app.family.ui.SettingsLogAdapter;
import family.SlotAdapter;
import family.StatusAdapter;
import app.family.ui.TopPlayerAdapter;
import app.family.ui.WarehouseLogAdapter;

import app.views.BaseInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds every family adapter once, in createView. Every method that uses an adapter needs
 * createView to have run first; before that the fields are null.
 */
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
        // Each adapter gets a new list, so no two adapters show the same data. The one exception
        // is the shared list below.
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
        // Kept in a field because alist is reassigned before the member list adapter is built.
        itemList = alist;
        // The chat adapter and the member list share the same item list
        chatAdapter = new ChatAdapter(alist, activity);
        alist = new ArrayList();
        tasksAdapter = new MutedMembersAdapter(alist, activity);
        // Must take itemList rather than alist. alist now refers to the muted-members list.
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
        view.setVisibility(View.GONE);
    }

    /**
     * The notify call receives the size after the add, which is one past the new item's index. For
     * example, adding to two entries passes 3 while the item sits at index 2.
     */
    public final void addEntry(int i, int j, String s) {
        memberAdapter.entries.add(new MemberItem(s, i, j));
        memberAdapter.notifyItemAdded(memberAdapter.entries.size());
    }

    /**
     * The list is emptied first, then the adapter is refreshed once.
     */
    public final void clearEntries() {
        memberAdapter.entries.clear();
        memberAdapter.refresh();
    }

    /**
     * Does nothing when the view was never created. Fragments with a null tag are skipped. Each
     * fragment tagged "#family" gets its own transaction.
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
                    BackStackRecord fragmenttransaction = new BackStackRecord(fragmentmanager);
                    fragmenttransaction.l(fragment);
                    fragmenttransaction.g();
                }
            }
        }
        catch (IllegalStateException illegalstateexception) {
            return;
        }
    }

    /**
     * chatList is refreshed without being cleared because it shares its list with chatAdapter,
     * which is cleared above. All clears run before any refresh.
     */
    public final void clearAllAdapters() {
        chatAdapter.entries.clear();
        newsAdapter.entries.clear();
        rewardAdapter.entries.clear();
        tasksAdapter.entries.clear();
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
     * statusAdapter and scoreAdapter keep their data in items, while the others use entries.
     */
    public final void clearBoardAdapters() {
        rankAdapter.entries.clear();
        statusAdapter.items.clear();
        boardAdapter.entries.clear();
        scoreAdapter.items.clear();
        statusAdapter.refresh();
        boardAdapter.refresh();
        scoreAdapter.refresh();
        rankAdapter.refresh();
    }

    public native void SendResponse(int i, int j, int k);

    public native void HideResponse();
}
