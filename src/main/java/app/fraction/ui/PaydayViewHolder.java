/*
 * Holds one payday row's three TextViews and wires its action button once, at creation. The button
 * gets the fraction tint, a press animator using the adapter's context, and a listener with code
 * 5.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.views.Holder;
import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class PaydayViewHolder extends ViewHolderBase implements Holder {

    public final TextView numberText;
    public final TextView nameText;
    public final TextView moneyText;

    public PaydayViewHolder(PaydayAdapter adapter, View view) {
        super(view);

        numberText = (TextView) view.findViewById(R.id.fam_content_members_payday_number);
        nameText = (TextView) view.findViewById(R.id.fam_content_members_payday_name);
        moneyText = (TextView) view.findViewById(R.id.fam_content_members_payday_money);

        FrameLayout actionButton = (FrameLayout) view.findViewById(R.id.fam_content_members_payday_btn);
        actionButton.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        actionButton.setOnTouchListener(new ButtonAnimator(adapter.context, actionButton));
        // The listener gets this holder and the adapter instead of an item. It is made once per
        // holder, so it stays the same while the row is rebound to different items.
        actionButton.setOnClickListener(new ActionClickListener(5, this, adapter));
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
