/*
 * Shows a vertical history list from the items field with DonateHistoryAdapter, together with
 * prize name, subname and image views and a back button. onCreateView fills a RouletteHistoryViews
 * holder, wires the adapter to an ActionCallback with code 12 and the back button to a ClickAction
 * with code 21, and then plays the entry animation. onDestroyView drops the holder.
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

import app.anim.DonateItemAnimator;
import app.callback.ActionCallback;
import com.melmemex.core.managers.ButtonAnimator;
import app.util.ClickAction;
import com.nornerel.core.ui.donate.DonateLinearLayoutManager;
import com.calledor.game.R;

import java.util.ArrayList;

public class RouletteHistoryFragment extends Fragment {

    /**
     * Handed to the adapter as it stands when onCreateView runs; nothing in this class assigns it.
     */
    public ArrayList items;
    public DonateItem2 selectedItem = null;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public RouletteHistoryViews views = null;

    public static final RouletteHistoryCatalog catalog = new RouletteHistoryCatalog();

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        this.views = new RouletteHistoryViews();

        this.views.root = inflater.inflate(R.layout.donate_fragment_roulette_history, container, false );

        this.views.buttonBack = this.views.root.findViewById( R.id.items_button_back );

        this.views.prizeName = this.views.root.findViewById( R.id.item_prize_name );
        this.views.prizeSubname = this.views.root.findViewById( R.id.item_prize_subname );
        this.views.prizeImage = this.views.root.findViewById( R.id.item_prize_image );
        this.views.rouletteImage = this.views.root.findViewById( R.id.item_roulette_image );

        this.views.buttonBack = this.views.root.findViewById( R.id.items_button_back );
        this.views.buttonBack = this.views.root.findViewById( R.id.items_button_back );
        this.views.recycler = this.views.root.findViewById( R.id.items_recycler );

        // The cast requires the recycler's animator to be a DonateItemAnimator or null; change
        // animations are turned off on it.
        DonateItemAnimator donateItemAnimator = (DonateItemAnimator)this.views.recycler.getItemAnimator();
        if ( donateItemAnimator != null ) {
            donateItemAnimator.supportsChangeAnimations = false;
            this.views.recycler.setItemAnimator( donateItemAnimator );
        }

        // Vertical, not reversed, unlike the horizontal goods lists.
        this.views.recycler.setLayoutManager( new DonateLinearLayoutManager( this.getContext(), LinearLayoutManager.VERTICAL, false ) );

        this.views.adapter = new DonateHistoryAdapter( this.items, this.getActivity() );
        this.views.adapter.listener = new ActionCallback( this, 12 );
        this.views.recycler.setAdapter( this.views.adapter );

        // ButtonAnimator handles touches for press feedback, while the ClickAction handles the
        // click itself.
        this.views.buttonBack.setOnTouchListener( new ButtonAnimator( this.getContext(), this.views.buttonBack ) );
        this.views.buttonBack.setOnClickListener( new ClickAction( this, 21 ) );

        Display display = this.getActivity().getWindowManager().getDefaultDisplay();

        Point size = androidx.activity.d_2.g( display );
        // The root starts size.y pixels lower and transparent. The first start launches a 150 ms
        // slide, and the second start launches a separate 300 ms fade, so the slide ends before
        // the fade does.
        this.views.root.setTranslationY( size.y );
        this.views.root.setAlpha( 0f );
        this.views.root.clearAnimation();
        this.views.root.animate().setDuration( 150 ).translationY( 0f ).start();
        this.views.root.animate().setDuration( 300 ).alpha( 1f ).start();

        return this.views.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Dropping the holder lets the destroyed views be released while the fragment object lives
        // on.
        this.views = null;
    }

}
