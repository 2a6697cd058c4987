/*
 * Seed purchase dialog. createView inflates it once, hidden, and wires close, back and three buy
 * buttons to BuyButtonClickListener with indexes 0 to 4, each with a ButtonAnimator touch effect.
 * The next button stays unwired until updateCount gets a positive count. Every click becomes an
 * event-1 action sent by the shared GardenManagerScreen. The price, icon and item-name views are
 * only looked up here, not filled.
 */
package app.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class BuyScreen extends BaseInterface {
    public final GardenManagerScreen manager;

    public FrameLayout closeButton;
    public FrameLayout nextButton;
    public LinearLayout backLayout;
    public FrameLayout[] buyButtons;
    public TextView titleView;
    public TextView descView;
    public TextView itemNameView;
    public ImageView[] seedIcons;
    public TextView[] priceViews;
    public TextView itemCountView;

    public BuyScreen(NvEventQueueActivity activity, GardenManagerScreen manager) {
        super(activity);
        this.manager = manager;
    }

    @Override
    public final boolean isReady() {
        return hasView();
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        // Without this guard, a second call would inflate and add a duplicate layout.
        if (hasView()) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        view = (ViewGroup) layoutInflater.inflate(R.layout.garden_buy, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(
                view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The cast only works if the front layout created FrameLayout.LayoutParams in addView; any
        // other params type would throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);

        closeButton = view.findViewById(R.id.garden_close);
        backLayout = view.findViewById(R.id.garden_buy_back);
        nextButton = view.findViewById(R.id.garden_buy_next);
        titleView = view.findViewById(R.id.garden_title);
        descView = view.findViewById(R.id.garden_desc);
        itemNameView = view.findViewById(R.id.garden_item_name);
        itemCountView = view.findViewById(R.id.garden_item_count);

        // The buy, price and icon arrays share one index order: element i of each comes from the
        // views numbered i+1.
        buyButtons = new FrameLayout[3];
        buyButtons[0] = view.findViewById(R.id.garden_buy_button_1);
        buyButtons[1] = view.findViewById(R.id.garden_buy_button_2);
        buyButtons[2] = view.findViewById(R.id.garden_buy_button_3);

        priceViews = new TextView[3];
        priceViews[0] = view.findViewById(R.id.garden_buy_item_price_1);
        priceViews[1] = view.findViewById(R.id.garden_buy_item_price_2);
        priceViews[2] = view.findViewById(R.id.garden_buy_item_price_3);

        seedIcons = new ImageView[3];
        seedIcons[0] = view.findViewById(R.id.garden_seeds_1);
        seedIcons[1] = view.findViewById(R.id.garden_seeds_2);
        seedIcons[2] = view.findViewById(R.id.garden_seeds_3);

        buyButtons[0].setOnTouchListener(new ButtonAnimator(activity, buyButtons[0]));
        buyButtons[1].setOnTouchListener(new ButtonAnimator(activity, buyButtons[1]));
        buyButtons[2].setOnTouchListener(new ButtonAnimator(activity, buyButtons[2]));
        closeButton.setOnTouchListener(new ButtonAnimator(activity, closeButton));
        closeButton.setOnClickListener(new BuyButtonClickListener(this, 0));
        backLayout.setOnTouchListener(new ButtonAnimator(activity, backLayout));
        backLayout.setOnClickListener(new BuyButtonClickListener(this, 1));
        // Buy slots use listener indexes 2 to 4, which are also the values sent to the server.
        buyButtons[0].setOnClickListener(new BuyButtonClickListener(this, 2));
        buyButtons[1].setOnClickListener(new BuyButtonClickListener(this, 3));
        buyButtons[2].setOnClickListener(new BuyButtonClickListener(this, 4));

        view.setVisibility(View.GONE);
    }

    /**
     * Example: count 3 sets the text to "3 " plus the count label, gives the button full opacity
     * and attaches a new listener with index 5. Count 0 or any negative value dims the button to
     * 0.4 and removes both listeners, so taps do nothing.
     */
    public final void updateCount(int count) {
        itemCountView.setText(count + " " + activity.getResources().getString(R.string.fragment_garden_buy_count));
        // The "next" button is only active when something was chosen.
        if (count > 0) {
            nextButton.setAlpha(1.0F);
            // Each call with a positive count replaces the earlier listeners with new ones instead
            // of adding more.
            nextButton.setOnTouchListener(new ButtonAnimator(activity, nextButton));
            nextButton.setOnClickListener(new BuyButtonClickListener(this, 5));
        } else {
            nextButton.setAlpha(0.4F);
            nextButton.setOnTouchListener(null);
            nextButton.setOnClickListener(null);
        }
    }
}
