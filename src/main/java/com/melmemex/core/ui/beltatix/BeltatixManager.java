/*
 * Builds the overlay once, keeps it hidden until Show, and routes native-driven calls to the
 * screen shown in its frame. onCreateView must run before SetUp, ClearItems, AddItem or
 * SetFragment, because those read the views, the adapter and the sub-fragment instances it
 * creates. The main menu is a fresh fragment on each visit, while the other four screens reuse one
 * container fragment and one instance per screen, filled with text after the transactions run. The
 * card list is shared state: the adapter holds the list this class edits, and the cards screen
 * attaches that same adapter.
 */
package com.melmemex.core.ui.beltatix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.ui.await.AwaitManager;
import com.melmemex.core.util.GlobalViewsZ;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the beltatix overlay: a root view with title, name and commission, plus a frame whose
 * content SetFragment swaps. Every user choice goes back through the native SendResponse.
 */
public class BeltatixManager extends AndroidUI {
    public BeltatixManager(NvEventQueueActivity activity) { super(activity); }
    private TextView title;
    private TextView name;
    private TextView commission;
    public List<BeltatixListItem> beltatixAdapterList;
    public BeltatixAdapter beltatixAdapter;
    private FrameLayout buttonClose;
    private FrameLayout fragmentLayer;
    public AwaitManager.OnEventListener mAwaitListener;
    private BeltatixSubFragment beltatixSubFragment;
    private BeltatixSubFragmentCards beltatixSubFragmentCards;
    private BeltatixSubFragmentActions beltatixSubFragmentActions;
    private BeltatixSubFragmentFine beltatixSubFragmentFine;
    private BeltatixSubFragmentAmount beltatixSubFragmentAmount;
    /**
     * Screen selector for SetFragment; each constant maps to one case there.
     */
    public enum bFragment{
        bMain,
        bCards,
        bActions,
        bAmount,
        bFine,
    }

    @Override
    protected void onCreateView(){
        // Returns early when isShow() is true, so the views, adapter and fragments are not rebuilt
        // over the shown ones.
        if(isShow())return;

        // Created once per build and reused by every later SetFragment call.
        beltatixSubFragment = BeltatixSubFragment.Companion.newInstance();
        beltatixSubFragmentActions = BeltatixSubFragmentActions.Companion.newInstance();
        beltatixSubFragmentCards = BeltatixSubFragmentCards.Companion.newInstance();
        beltatixSubFragmentFine = BeltatixSubFragmentFine.Companion.newInstance();
        beltatixSubFragmentAmount = BeltatixSubFragmentAmount.Companion.newInstance();

        // The adapter keeps this same list, so beltatixAdapterList and
        // beltatixAdapter.beltatixItems are one object. ClearItems and AddItem edit it through the
        // adapter.
        beltatixAdapterList = new ArrayList<>();
        beltatixAdapter = new BeltatixAdapter(beltatixAdapterList, mContext);

        mView = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.beltatix, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // The cast succeeds only if the container supplied FrameLayout params; width and height
        // are set to MATCH_PARENT again so the overlay fills it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(layoutParams);
        mView.setZ(GlobalViewsZ.BELTATIX);

        title = mView.findViewById(R.id.bnk_id);
        name = mView.findViewById(R.id.bnk_nickname);
        commission = mView.findViewById(R.id.bnk_comission);
        buttonClose = mView.findViewById(R.id.bnk_close);
        fragmentLayer = mView.findViewById(R.id.bnk_fragment_frame);

        buttonClose.setOnTouchListener(new ButtonAnimator(mContext, buttonClose));

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button only sends (0, 0, 0) and does not hide the view itself; Hide
                // does that.
                SendResponse(0, 0, 0);
            }
        });

        mView.setVisibility(View.GONE);
    }
    /**
     * Hides the await overlay first, then this one is shown. SetUp runs only if isShow() is true
     * afterwards, so the texts are written only to a shown overlay.
     */
    public void Show(String _title, String _name, String _comission) {
        NvEventQueueActivity.getInstance().getAwaitManager().hide();
        super.showView();
        if (!isShow()) return;
        SetUp(_title, _name, _comission);
    }

    /**
     * Does nothing when not shown; otherwise it also hides the await overlay before hiding this
     * one.
     */
    public void Hide(){
        if(!isShow())return;
        NvEventQueueActivity.getInstance().getAwaitManager().hide();
        super.hideView();
    }
    public void SetUp(String _title, String _name, String _comission){
        title.setText(_title);
        name.setText(_name);
        // Wraps the raw value in a fixed label and a percent sign, so "5" becomes "Комиссия 5%";
        // the value is not checked as a number.
        commission.setText("Комиссия " + _comission + "%");
    }
    /**
     * Empties the shared list and redraws every row, so the cards screen shows the change even
     * while it is open.
     */
    public void ClearItems()
    {
        beltatixAdapter.beltatixItems.clear();
        beltatixAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one row and then refreshes the whole list, so adding n items rebinds all rows n
     * times.
     */
    public void AddItem(String name, String value) {
        beltatixAdapter.beltatixItems.add(new BeltatixListItem(name, value));
        beltatixAdapter.notifyDataSetChanged();
    }

    public void SetFragment(bFragment typeFragment, String Title, String Message){
        // Removes every fragment the activity's manager holds, not only those tagged "#beltatix",
        // before the new screen is added.
        CloseSubFragments();

        // Every case except bMain shows the same container fragment and then nests the chosen
        // screen in its inner frame. The nested replace is queued after the outer one, so the
        // inner frame already exists when it runs.
        switch (typeFragment) {
            case bMain:
                NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.bnk_fragment_frame, BeltatixMainFragment.Companion.newInstance(), "#beltatix").addToBackStack("#beltatix").commitAllowingStateLoss();
                break;
            case bCards:
                NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.bnk_fragment_frame, beltatixSubFragment, "#beltatix").addToBackStack("#beltatix").commitAllowingStateLoss();
                beltatixSubFragment.SetFragment(beltatixSubFragmentCards);
                break;
            case bActions:
                NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.bnk_fragment_frame, beltatixSubFragment, "#beltatix").addToBackStack("#beltatix").commitAllowingStateLoss();
                beltatixSubFragment.SetFragment(beltatixSubFragmentActions);
                // The commits are asynchronous, and the screen's views are created only when they
                // run. Posting defers SetUp until after that on the main thread, so title and
                // message are no longer null. bCards needs no post because its rows come through
                // the shared adapter.
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        beltatixSubFragmentActions.SetUp(Title, Message);
                    }
                });
                break;
            case bFine:
                NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.bnk_fragment_frame, beltatixSubFragment, "#beltatix").addToBackStack("#beltatix").commitAllowingStateLoss();
                beltatixSubFragment.SetFragment(beltatixSubFragmentFine);
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        beltatixSubFragmentFine.SetUp(Title, Message);
                    }
                });
                break;
            case bAmount:
                NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.bnk_fragment_frame, beltatixSubFragment, "#beltatix").addToBackStack("#beltatix").commitAllowingStateLoss();
                beltatixSubFragment.SetFragment(beltatixSubFragmentAmount);
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        beltatixSubFragmentAmount.SetUp(Title, Message);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Removes each fragment in its own transaction, with state loss allowed; nested screens go
     * too, because they live in the same manager.
     */
    public void CloseSubFragments() {
        for(Fragment fragment : NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
            NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
    /**
     * Native entry for every user choice: close sends (0, 0, 0), back sends (1, 0, 0), and each
     * choice button sends (2, index, 0).
     */
    public native void SendResponse(int m0, int m1, int m2);
}
