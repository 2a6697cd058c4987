/*
 * Shows the entries of DonateItems.packItems as a horizontal list that the donate screen can
 * refresh through DonateFragmentInterface. onCreateView fills a DonateItemsViews holder with the
 * root view, recycler and adapter, gives the adapter a TaskDispatcher with code 6, runs the entry
 * animation and queues a runnable built with code 27. onUpdateItems later swaps a fresh copy of
 * the list into that adapter, but only while the holder and its parts exist.
 */
package app.donate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.dispatch.TaskDispatcher;
import com.melmemex.core.ui.donate.DonateFragmentInterface;
import com.melmemex.core.ui.donate.DonateItem;
import com.melmemex.core.ui.donate.DonateLinearLayoutManager;
import com.calledor.game.R;

import java.util.ArrayList;

public class GoodsPacksFragment extends Fragment implements DonateFragmentInterface {

    /**
     * Built in onCreateView and reset in onDestroyView, so null means no view currently exists.
     */
    public DonateItemsViews views = null;

    public static final PacksCatalog catalog = new PacksCatalog();
    public static final class PacksCatalog {}


    public GoodsPacksFragment()
    {
        super();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        this.views = new DonateItemsViews();

        this.views.rootView = inflater.inflate(R.layout.donate_fragment_goods_packs, container, false );

        this.views.itemsRecycler = this.views.rootView.findViewById( R.id.items_recycler );

        // Turning off change animations makes changed items redraw in place instead of
        // cross-fading; the cast requires the recycler's animator to be a SimpleItemAnimator or
        // null.
        SimpleItemAnimator donateItemAnimator = (SimpleItemAnimator)this.views.itemsRecycler.getItemAnimator();
        if ( donateItemAnimator != null ) {
            donateItemAnimator.setSupportsChangeAnimations(false);
            this.views.itemsRecycler.setItemAnimator( donateItemAnimator );
        }

        this.views.itemsRecycler.setLayoutManager( new DonateLinearLayoutManager( this.getContext(), LinearLayoutManager.HORIZONTAL, false ) );

        // The adapter gets its own copy of DonateItems.packItems, so later changes to that list
        // show up only through onUpdateItems.
        this.views.goodsAdapter = new DonateAdapter( new ArrayList<>( DonateItems.packItems ), this.getActivity() );
        this.views.goodsAdapter.listener = new TaskDispatcher( this, 6 );
        this.views.itemsRecycler.setAdapter( this.views.goodsAdapter );

        Display display = this.getActivity().getWindowManager().getDefaultDisplay();

        Point size = androidx.activity.d_2.g( display );
        this.views.rootView.clearAnimation();
        // The root starts size.y pixels below its place and fully transparent, then over 300 ms
        // slides to 0 and fades to 1 together.
        this.views.rootView.setTranslationY( size.y );
        this.views.rootView.setAlpha( 0f );
        this.views.rootView.animate().setDuration( 300 ).translationY( 0f ).alpha( 1f ).start();

        // post defers the runnable to the UI thread's queue, so it runs after this method has
        // returned.
        this.views.rootView.post( new androidx.activity.e_2( this, 27 ) );

        return this.views.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Cleared so that onUpdateItems does nothing once the view is gone.
        this.views = null;
    }

    @Override
    public final void onUpdateItems() {

        // This may be called before onCreateView or after onDestroyView; any missing part turns
        // the refresh into a no-op instead of throwing.
        if ( (this.views == null) || (this.views.goodsAdapter == null) || (this.views.itemsRecycler == null) ) {
            return;
        }

        ArrayList<DonateItem> items = new ArrayList( DonateItems.packItems );
        this.views.goodsAdapter.setItems( items );
    }

}
