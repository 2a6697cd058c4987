/*
 * Shows donate items in a RecyclerView, marks one row as selected with two indicator images, and
 * reports the chosen DonateItem to a listener. Binding shows the indicators on the row at
 * mSelectedItem and stores them in mCurrentSelectedView1/2. Clicking another row fades those
 * stored indicators out with buttonHide, fades the clicked row's indicators in with buttonShow,
 * moves mSelectedItem and notifies the listener. Selection starts at position 0, and the flag
 * given at construction shows or hides the cost card on every row.
 */
package com.melmemex.core.donate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public class DonateItemsListAdapter extends RecyclerView.Adapter<DonateItemsListAdapter.ViewHolder> {
    /**
     * Raw list whose elements are cast to DonateItem when bound, so an element of any other type
     * fails at bind time.
     */
    private final ArrayList mItems;
    private final Activity mContext;
    DonateItemSelectListener mSelectListener = null;
    /**
     * Starts at 0, so the first item is selected and reported to the listener as soon as its row
     * is bound.
     */
    int mSelectedItem = 0;
    /**
     * Indicator views of the row currently shown as selected, kept so a later click can hide them
     * without finding that row again.
     */
    View mCurrentSelectedView1 = null;
    View mCurrentSelectedView2 = null;
    private final boolean mShowCosts;
    /**
     * Each animation is loaded once and shared by all rows, and the same instance is started on
     * whichever indicator changes.
     */
    final Animation buttonShow;
    final Animation buttonHide;

    public DonateItemsListAdapter(ArrayList items, Activity context, boolean showCosts) {
        mItems = items;
        mContext = context;
        mShowCosts = showCosts;
        buttonShow = AnimationUtils.loadAnimation(mContext, R.anim.button_show_alpha);
        buttonHide = AnimationUtils.loadAnimation(mContext, R.anim.button_hide_alpha);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.donate_recycler_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        final DonateItem item = (DonateItem) mItems.get(i);

        if (mShowCosts)
            holder.mItemCostCard.setVisibility(View.VISIBLE);
        else
            holder.mItemCostCard.setVisibility(View.GONE);

        // Rebinding the selected position points the shared indicator fields at this holder, since
        // a recycled view may now show that item, and the listener is told again on each such
        // bind.
        if (i == mSelectedItem) {
            mCurrentSelectedView1 = holder.mItemNameSelected;
            mCurrentSelectedView2 = holder.mItemCostSeleted;
            holder.mItemNameSelected.setVisibility(View.VISIBLE);
            holder.mItemCostSeleted.setVisibility(View.VISIBLE);
            // This call has no null check, so setOnSelectListener must be called before the
            // adapter's first bind.
            mSelectListener.onSelect(item);
        } else {
            holder.mItemNameSelected.setVisibility(View.GONE);
            holder.mItemCostSeleted.setVisibility(View.GONE);
        }

        holder.mItemName.setText((item.getName() + " " + item.getSubname()).toUpperCase());
        // The cost gets a fixed ruble suffix, so a cost of 150 is shown as "150 РУБ".
        holder.mItemCost.setText(item.getCost() + " РУБ");

        holder.mItemFrame.setOnTouchListener(new ButtonAnimator(mContext, holder.mItemFrame));

        holder.mItemFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks with no listener set, or on the row already selected, do nothing, so the
                // listener gets no repeat notice.
                if (mSelectListener != null && i != mSelectedItem) {


                    // The visibility check skips the hide animation when the old indicator is
                    // already hidden, for example after its view was rebound as an unselected row.
                    if (mCurrentSelectedView1 != null && mCurrentSelectedView1.getVisibility() != View.GONE) {
                        mCurrentSelectedView1.startAnimation(buttonHide);
                        mCurrentSelectedView1.setVisibility(View.GONE);
                    }

                    if (mCurrentSelectedView2 != null && mCurrentSelectedView2.getVisibility() != View.GONE) {
                        mCurrentSelectedView2.startAnimation(buttonHide);
                        mCurrentSelectedView2.setVisibility(View.GONE);
                    }

                    mSelectedItem = i;

                    // The fields are replaced only after the old indicators are hidden; if they
                    // were replaced first, the previous selection would stay visible.
                    mCurrentSelectedView1 = holder.mItemNameSelected;
                    holder.mItemNameSelected.startAnimation(buttonShow);
                    holder.mItemNameSelected.setVisibility(View.VISIBLE);

                    mCurrentSelectedView2 = holder.mItemCostSeleted;
                    holder.mItemCostSeleted.startAnimation(buttonShow);
                    holder.mItemCostSeleted.setVisibility(View.VISIBLE);


                    mSelectListener.onSelect(item);
                }

            }
        });

    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout mItemFrame;
        public final CardView mItemNameCard;
        public final CardView mItemCostCard;
        public final TextView mItemName;
        public final TextView mItemCost;
        public final ImageView mItemNameSelected;
        public final ImageView mItemCostSeleted;
        private final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mItemFrame = mView.findViewById(R.id.donate_list_item_frame);
            mItemNameCard = mView.findViewById(R.id.donate_list_item_name_bg);
            mItemCostCard = mView.findViewById(R.id.donate_list_item_cost_bg);
            mItemName = mView.findViewById(R.id.donate_list_item_name);
            mItemCost = mView.findViewById(R.id.donate_list_item_cost);
            mItemNameSelected = mView.findViewById(R.id.donate_list_item_name_selected);
            mItemCostSeleted = mView.findViewById(R.id.donate_list_item_cost_selected);
        }

        public final View getMView() {
            return mView;
        }

    }

    public void setOnSelectListener(DonateItemSelectListener listener) {
        mSelectListener = listener;
    }

}
