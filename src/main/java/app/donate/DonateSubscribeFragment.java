/*
 * Shows the subscription page: a header with an image, cost, buy button and due date block, above
 * a vertical list of subscription items. onCreateView copies DonateItems.subscribeItems into the
 * holder's items list and gives that list to a DonateListAdapter. It routes list events to a
 * TaskDispatcher and the buy button to a ClickAction. onUpdateItems replaces views.items and the
 * adapter's items with one new copy. All view state sits in the DonateSubscribeViews holder, which
 * is null outside a view lifetime.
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
import com.melmemex.core.managers.ButtonAnimator;
import app.util.ClickAction;

import com.melmemex.core.ui.donate.DonateFragmentInterface;
import com.melmemex.core.ui.donate.DonateLinearLayoutManager;
import com.calledor.game.R;

import java.util.ArrayList;

public class DonateSubscribeFragment extends Fragment implements DonateFragmentInterface
{
    public DonateSubscribeViews views = null;

    public static final SubscribeCallbacks defaultCallback = new SubscribeCallbacks();
    public static final class SubscribeCallbacks {}

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Найдём макет
        views = new DonateSubscribeViews();
        views.rootView = inflater.inflate(R.layout.donate_fragment_subscribe, container, false);

        // Заполним главные части
        views.itemImage = views.rootView.findViewById(R.id.donate_item_image);
        views.costText = views.rootView.findViewById(R.id.donate_item_cost);
        views.buyButton = views.rootView.findViewById(R.id.donate_item_button);
        views.buyButtonBg = views.rootView.findViewById(R.id.donate_item_button_bg);
        views.buyButtonImage = views.rootView.findViewById(R.id.donate_item_button_image);
        views.buyButtonText = views.rootView.findViewById(R.id.donate_item_button_text);

        // Заполним блок даты
        views.dueDateLayout = views.rootView.findViewById(R.id.item_due_date_layout);
        views.dueDateText = views.rootView.findViewById(R.id.item_due_date_text);
        views.dueDate = views.rootView.findViewById(R.id.item_due_date);

        // Найдём и наполним recycler
        views.itemsRecycler = views.rootView.findViewById(R.id.items_recycler);
        // Turning off change animations stops rows from cross-fading when an item is rebound after
        // setItems.
        SimpleItemAnimator animator = (SimpleItemAnimator)views.itemsRecycler.getItemAnimator();
        if(animator != null)
        {
            animator.setSupportsChangeAnimations(false);
            views.itemsRecycler.setItemAnimator(animator);
        }

        // Поместим все предметы в лист
        views.items = new ArrayList<>(DonateItems.subscribeItems);

        // 1 - вертикальный список
        views.itemsRecycler.setLayoutManager(new DonateLinearLayoutManager(getContext(), 1, false));
        // The adapter is given the holder's own list object. Each refresh passes a new list the
        // same way, which keeps views.items and the adapter in step.
        views.subscribeAdapter = new DonateListAdapter(views.items, getActivity(), false);
        views.subscribeAdapter.listener = new TaskDispatcher(this, 17);
        views.itemsRecycler.setAdapter(views.subscribeAdapter);

        // Добавляем слушатели нажатий
        views.buyButton.setOnTouchListener(new ButtonAnimator(getContext(), views.buyButton));
        views.buyButton.setOnClickListener(new ClickAction(this, 25));

        // Анимация перехода
        Point size = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
        views.rootView.clearAnimation();
        // Unlike the music page, this page drops in from one display height above, and it fades in
        // over the same 300 ms.
        views.rootView.setTranslationY(-size.y);
        views.rootView.setAlpha(0.0f);
        views.rootView.animate().setDuration(300).translationY(0).alpha(1.0f).start();
        views.rootView.post(new AnimationRunnable(this, 6));

        // Возвращаемся к макету
        return views.rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        // Dropping the holder releases all view references; onUpdateItems then returns early.
        views = null;
    }

    @Override
    public final void onUpdateItems()
    {
        // Refresh requests that arrive after onDestroyView are ignored, since the next
        // onCreateView reads the current subscribeItems anyway.
        if(views == null) return;

        // Обновляем список предметов
        if(views.subscribeAdapter != null && views.itemsRecycler != null)
        {
            // A fresh copy is made for each refresh, so the list shown is never
            // DonateItems.subscribeItems itself.
            views.items = new ArrayList<>(DonateItems.subscribeItems);
            views.subscribeAdapter.setItems(views.items);
        }
    }
}
