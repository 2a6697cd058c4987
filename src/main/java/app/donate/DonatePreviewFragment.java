/*
 * Shows a preview of one case: a title, a horizontal strip filled from the item list chosen by the
 * case name, and a card button that opens the roulette for the same case. The caller must assign
 * item before the view is created, since onCreateView reads it at once. On creation the root
 * slides down from one display height above while fading in, and a DonateTask is posted to run
 * afterwards. onDestroyView cancels any stored subscription and drops the view references.
 */
package app.donate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nornerel.core.ui.donate.DonateLinearLayoutManager;
import com.calledor.game.R;

import anim.AnimationValue;
import format.NumberFormatter;
import recycler.DonateItemAnimator;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Отображает фрагмент с информацией о кейсе и списком возможных предметов
 */
public class DonatePreviewFragment extends Fragment {

    public static final DonateFragmentFactory factory = new DonateFragmentFactory();

    /**
     * The case being previewed; onCreateView reads it for the list choice, title, price and
     * roulette launch, so it must be non-null by then.
     */
    public DonateItem item;

    public DonateViewRefs views;

    public boolean animating = false;
    public final Random random = new Random();
    public AnimationValue subscription = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        views = new DonateViewRefs();
        views.root = inflater.inflate(R.layout.donate_fragment_roulette_preview, container, false);
        views.container = views.root.findViewById(R.id.items_button_back);
        views.titleView = views.root.findViewById(R.id.items_head);
        views.closeButton = views.root.findViewById(R.id.items_triangle);
        views.cardView = views.root.findViewById(R.id.donate_item_button);
        views.iconView = views.root.findViewById(R.id.donate_item_button_image);
        views.subtitleView = views.root.findViewById(R.id.donate_item_button_text);
        views.listView = views.root.findViewById(R.id.items_recycler);

        // Order matters: exact names are checked before the substring checks. If the substring
        // check for "Золотой" came first, "Золотой Кейс LorviDor" would get itemListO instead of
        // itemListU. fallbackItem is matched by identity, not by name. Any name with no match
        // falls through to itemListI.
        ArrayList<DonateItem> items = new ArrayList<>();
        if (item.getName().equals("Новый Авто-кейс")) {
            items.addAll(DonateItems.itemListR);
        } else if (item.getName().equals("Кейс с яхтами")) {
            items.addAll(DonateItems.itemListS);
        } else if (item.getName().equals("Красный Кейс LorviDor")) {
            items.addAll(DonateItems.itemListT);
        } else if (item.getName().equals("Золотой Кейс LorviDor")) {
            items.addAll(DonateItems.itemListU);
        } else if (item.getName().equals("Криминальный кейс")) {
            items.addAll(DonateItems.itemListV);
        } else if (item.getName().equals("Кейс новичка")) {
            items.addAll(DonateItems.itemListW);
        } else if (item == DonateItems.fallbackItem) {
            items.addAll(DonateItems.itemListX);
        } else if (item.getName().contains("Ежедневный")) {
            items.addAll(DonateItems.itemListL);
        } else if (item.getName().contains("Бронзовый")) {
            items.addAll(DonateItems.itemListM);
        } else if (item.getName().contains("Серебряный")) {
            items.addAll(DonateItems.itemListN);
        } else if (item.getName().contains("Золотой")) {
            items.addAll(DonateItems.itemListO);
        } else if (item.getName().equals("Авто-кейс")) {
            items.addAll(DonateItems.itemListP);
        } else if (item.getName().contains("Новогодний")) {
            items.addAll(DonateItems.itemListQ);
        } else {
            items.addAll(DonateItems.itemListI);
        }

        // The strip's DonateItemAnimator is switched off through its enabled flag and then set
        // back on the list, so binds do not animate.
        DonateItemAnimator ia = (DonateItemAnimator) views.listView.getItemAnimator();
        if (ia != null) {
            ia.enabled = false;
            views.listView.setItemAnimator(ia);
        }

        views.layoutManager = new DonateLinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
        views.listView.setLayoutManager(views.layoutManager);
        // The adapter receives a new list holding the matched items, so it never shares one of the
        // static DonateItems lists. It reports Integer.MAX_VALUE rows and draws a random item from
        // this list on each bind.
        views.listAdapter = new RouletteItemsAdapter(items, getActivity());
        views.listView.setAdapter(views.listAdapter);

        // User scrolling is turned off, so the strip only moves when code moves it.
        views.listView.setEnableScrolling(false);
        views.listView.h0(Integer.MAX_VALUE - 1);

        views.container.setOnTouchListener(new ButtonAnimator(getContext(), views.container));
        // Tapping the back area pops this fragment off the parent manager's back stack.
        views.container.setOnClickListener(v -> getParentFragmentManager().popBackStack());

        views.titleView.setText(item.getName() + " " + item.getDescription());

        // The close control starts fully transparent, and nothing in this method makes it visible
        // again.
        views.closeButton.setAlpha(0f);

        views.cardView.setOnTouchListener(new ButtonAnimator(getContext(), views.cardView));
        // Opening the case gives a DonateRouletteFragment for the same item to the parent fragment
        // manager, with TRANSIT_NONE so there is no transition animation.
        views.cardView.setOnClickListener(v -> {
            DonateRouletteFragment frag = DonateRouletteFragment.factory.getInstance(item);
            AndroidUtilities.initiateFragment(getParentFragmentManager(), frag, FragmentTransaction.TRANSIT_NONE);
        });

        views.iconView.setImageResource(R.drawable.ic_buy);
        // A positive power is shown as a formatted price. Zero or a negative value shows the
        // free-opening label instead.
        if (item.power > 0)
            views.subtitleView.setText(NumberFormatter.formatNumber(item.power));
        else
            views.subtitleView.setText("Открыть бесплатно");

        Point size = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
        // The root starts one display height above its place and invisible. The two animate calls
        // give the slide 150 ms and the fade 300 ms, so the view lands before it is fully opaque.
        views.root.setTranslationY(-size.y);
        views.root.setAlpha(0f);
        views.root.clearAnimation();
        views.root.animate().setDuration(150).translationY(0f).start();
        views.root.animate().setDuration(300).alpha(1f).start();

        // Posting defers the task until the view's message queue runs it, after this method has
        // returned the root.
        views.root.post(new DonateTask(this, 4));

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops a stored subscription from touching views after they are
        // released. views is then nulled so the detached hierarchy is not kept alive.
        if (subscription != null)
            subscription.cancel();
        subscription = null;
        views = null;
    }
}
