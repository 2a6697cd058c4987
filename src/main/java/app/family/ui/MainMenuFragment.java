/*
 * Builds the family main menu: eight tiles (info, members, bank, settings, quest, warehouse, send,
 * invite) above a vertical message list fed by the family manager's banner adapter. Each tile gets
 * its own press animation and a MainMenuClickListener carrying a fixed index from 0 to 7, so one
 * listener class routes all eight tiles. A scroll listener also watches the message list. The
 * views holder exists only between onCreateView and onDestroyView.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import lorvidor.LorviDorScrollListener;
import com.melmemex.core.managers.ButtonAnimator;
import com.nornerel.core.ui.family.FamilyManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class MainMenuFragment extends Fragment {

    public static final MainMenuCompanion COMPANION = new MainMenuCompanion();
    public MainMenuViews views;
    public int selectedIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the family manager of the running activity instance, the same one onCreateView uses;
     * the fragment argument is not read, so the result does not depend on which fragment is
     * passed.
     */
    public static FamilyManager getFamilyManager2(MainMenuFragment fragment) {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        views = new MainMenuViews();
        views.root = inflater.inflate(R.layout.family_content_mainmenu_fragment, container, false);
        views.info = views.root.findViewById(R.id.fam_content_main_info);
        views.members = views.root.findViewById(R.id.fam_content_main_members);
        views.bank = views.root.findViewById(R.id.fam_content_main_bank);
        views.settings = views.root.findViewById(R.id.fam_content_main_settings);
        views.quest = views.root.findViewById(R.id.fam_content_main_quest);
        views.warehouse = views.root.findViewById(R.id.fam_content_main_warehouse);
        views.send = views.root.findViewById(R.id.fam_content_main_send);
        views.invite = views.root.findViewById(R.id.fam_content_main_invite);
        views.messageRecycler = views.root.findViewById(R.id.fam_content_main_message_recycler);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(getContext());
        layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        views.messageRecycler.setLayoutManager(layoutMgr);
        FamilyManager familyManager = NvEventQueueActivity.getInstance().getFamilyManager();
        // The banner adapter is owned by the family manager, so the list content persists after
        // this view is destroyed and is only reattached here.
        views.messageRecycler.setAdapter(familyManager.bannerAdapter);
        // The scroll listener is given this fragment and the layout manager, so it can read the
        // list's visible positions; its first argument is 1 here and 6 in RanksFragment, so the
        // same listener class serves both screens.
        views.messageRecycler.addOnScrollListener(new LorviDorScrollListener(1, this, layoutMgr));
        // The two locals are reused for each of the eight tiles in turn; each pair is set up on
        // its own, so the order of these blocks does not matter.
        View touchTarget = views.info;
        View.OnTouchListener touchListener = new ButtonAnimator(getContext(), views.info);
        touchTarget.setOnTouchListener(touchListener);
        touchTarget = views.members;
        touchListener = new ButtonAnimator(getContext(), views.members);
        touchTarget.setOnTouchListener(touchListener);
        touchTarget = views.bank;
        touchListener = new ButtonAnimator(getContext(), views.bank);
        touchTarget.setOnTouchListener(touchListener);
        touchTarget = views.settings;
        touchListener = new ButtonAnimator(getContext(), views.settings);
        touchTarget.setOnTouchListener(touchListener);
        touchTarget = views.quest;
        touchListener = new ButtonAnimator(getContext(), views.quest);
        touchTarget.setOnTouchListener(touchListener);
        touchTarget = views.warehouse;
        touchListener = new ButtonAnimator(getContext(), views.warehouse);
        touchTarget.setOnTouchListener(touchListener);
        touchTarget = views.send;
        touchListener = new ButtonAnimator(getContext(), views.send);
        touchTarget.setOnTouchListener(touchListener);
        touchTarget = views.invite;
        touchListener = new ButtonAnimator(getContext(), views.invite);
        touchTarget.setOnTouchListener(touchListener);
        // Indexes map to tiles as 0 info, 1 members, 2 bank, 3 settings, 4 quest, 5 warehouse, 6
        // send, 7 invite; the listener relies on this mapping, so moving a tile must keep its
        // index.
        views.info.setOnClickListener(new MainMenuClickListener(this, 0));
        views.members.setOnClickListener(new MainMenuClickListener(this, 1));
        views.bank.setOnClickListener(new MainMenuClickListener(this, 2));
        views.settings.setOnClickListener(new MainMenuClickListener(this, 3));
        views.quest.setOnClickListener(new MainMenuClickListener(this, 4));
        views.warehouse.setOnClickListener(new MainMenuClickListener(this, 5));
        views.send.setOnClickListener(new MainMenuClickListener(this, 6));
        views.invite.setOnClickListener(new MainMenuClickListener(this, 7));
        return views.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder frees the old view tree while the fragment, with selectedIndex, is
        // kept.
        views = null;
    }

}
