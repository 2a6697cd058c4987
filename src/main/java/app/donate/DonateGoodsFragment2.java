/*
 * Shows the music goods as a horizontal, animated list on the donate screen. onCreateView builds a
 * DonateGoodsViews holder, fills its recycler with a copy of DonateItems.musicItems and routes
 * item events to a TaskDispatcher. onUpdateItems later pushes a fresh copy into the same adapter.
 * The holder is the fragment's only state and is dropped in onDestroyView, so updates that arrive
 * while no view exists are ignored.
 */
package app.donate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.dispatch.TaskDispatcher;

import com.melmemex.core.ui.donate.DonateFragmentInterface;
import com.melmemex.core.ui.donate.DonateItem;
import com.melmemex.core.ui.donate.DonateLinearLayoutManager;
import com.calledor.game.R;

import java.util.ArrayList;

public class DonateGoodsFragment2 extends Fragment implements DonateFragmentInterface
{
    public DonateGoodsViews views = null;

    public static final TopPlayersFactory defaultCallback = new TopPlayersFactory();
    public static final class TopPlayersFactory {}

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Найдём макет
        views = new DonateGoodsViews();
        views.rootView = inflater.inflate(R.layout.donate_fragment_goods_music, container, false);

        // Найдём и наполним recycler
        views.itemsRecycler = views.rootView.findViewById(R.id.items_recycler);
        // Change animations are turned off so that refreshing an item redraws its row in place
        // instead of cross-fading the old and new contents.
        SimpleItemAnimator animator = (SimpleItemAnimator)views.itemsRecycler.getItemAnimator();
        if(animator != null)
        {
            animator.setSupportsChangeAnimations(false);
            views.itemsRecycler.setItemAnimator(animator);
        }
        // 0 - горизонтальный список
        views.itemsRecycler.setLayoutManager(new DonateLinearLayoutManager(getContext(), 0, false));
        // The adapter gets its own copy of the shared list, so later changes to
        // DonateItems.musicItems show up only through onUpdateItems.
        views.goodsAdapter = new DonateAdapter(new ArrayList<DonateItem>(DonateItems.musicItems), getActivity());
        views.goodsAdapter.listener = new TaskDispatcher(this, 5);
        views.itemsRecycler.setAdapter(views.goodsAdapter);

        // Анимация перехода
        Point size = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
        views.rootView.clearAnimation();
        // The view starts one display height below its place and fully transparent, then slides up
        // while fading in over 300 ms.
        views.rootView.setTranslationY(size.y);
        views.rootView.setAlpha(0.0f);
        views.rootView.animate().setDuration(300).translationY(0).alpha(1.0f).start();
        views.rootView.post(new androidx.activity.e_2(this, 26));

        return views.rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        views = null;
    }

    @Override
    public final void onUpdateItems()
    {
        // This skips the refresh in the gap between onDestroyView and the next onCreateView.
        if(views == null) return;

        // Обновляем список предметов
        if(views.goodsAdapter != null && views.itemsRecycler != null)
        {
            views.goodsAdapter.setItems(new ArrayList<DonateItem>(DonateItems.musicItems));
        }
    }
}
