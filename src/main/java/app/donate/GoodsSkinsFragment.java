/*
 * Shows the entries of DonateItems.skinItems as a horizontal list and refreshes them when the
 * donate screen calls onUpdateItems. onCreateView stores the root, recycler and adapter in a
 * GoodsSkinsViews holder, attaches a TaskDispatcher with code 7 as the adapter's listener, plays
 * the entry animation and queues a runnable built with code 28. onUpdateItems works only while
 * that holder and its parts exist, and it replaces the adapter's items with a new copy of the
 * list.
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

public class GoodsSkinsFragment extends Fragment implements DonateFragmentInterface {

    /**
     * Non-null only between onCreateView and onDestroyView; onUpdateItems checks it first.
     */
    public GoodsSkinsViews views = null;

    public static final SkinsCatalog catalog = new SkinsCatalog();
    public static final class SkinsCatalog {}


    public GoodsSkinsFragment()
    {
        super();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        this.views = new GoodsSkinsViews();

        this.views.root = inflater.inflate(R.layout.donate_fragment_goods_skins, container, false );

        this.views.recycler = this.views.root.findViewById( R.id.items_recycler );

        // The cast needs a SimpleItemAnimator or null here; with change animations off, updated
        // cells are redrawn without a cross-fade.
        SimpleItemAnimator donateItemAnimator = (SimpleItemAnimator)this.views.recycler.getItemAnimator();
        if ( donateItemAnimator != null ) {
            donateItemAnimator.setSupportsChangeAnimations(false);
            this.views.recycler.setItemAnimator( donateItemAnimator );
        }

        this.views.recycler.setLayoutManager( new DonateLinearLayoutManager( this.getContext(), LinearLayoutManager.HORIZONTAL, false ) );

        // The adapter copies DonateItems.skinItems, so later changes reach it only through
        // onUpdateItems.
        this.views.adapter = new DonateAdapter( new ArrayList<>( DonateItems.skinItems ), this.getActivity() );
        this.views.adapter.listener = new TaskDispatcher( this, 7 );
        this.views.recycler.setAdapter( this.views.adapter );

        Display display = this.getActivity().getWindowManager().getDefaultDisplay();

        Point size = androidx.activity.d_2.g( display );
        this.views.root.clearAnimation();
        // Entry animation: the root is moved down by size.y and hidden, then over 300 ms it
        // returns to 0 while its alpha goes to 1.
        this.views.root.setTranslationY( size.y );
        this.views.root.setAlpha( 0f );
        this.views.root.animate().setDuration( 300 ).translationY( 0f ).alpha( 1f ).start();

        // The queued runnable runs later on the UI thread, not inside this call.
        this.views.root.post( new androidx.activity.e_2( this, 28 ) );

        return this.views.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Cleared so that onUpdateItems does nothing once the view is gone.
        this.views = null;
    }

    @Override
    public final void onUpdateItems() {

        // Guards against calls made when no view exists, so a refresh then does nothing.
        if ( (this.views == null) || (this.views.adapter == null) || (this.views.recycler == null) ) {
            return;
        }

        ArrayList<DonateItem> items = new ArrayList( DonateItems.skinItems );
        this.views.adapter.setItems( items );
    }

}
