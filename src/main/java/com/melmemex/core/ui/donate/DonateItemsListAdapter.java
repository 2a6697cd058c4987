/*
 * Shows a selectable list of donate items in which one row at a time, mSelectedItem, is
 * highlighted and reported to the selection listener. Binding shows or hides the price card for
 * the whole list, draws highlight images on the selected row and keeps references to them in
 * mCurrentSelectedView1 and mCurrentSelectedView2. Tapping another row fades those views out with
 * buttonHide, fades the tapped row's images in with buttonShow, moves mSelectedItem and calls
 * onSelect. updateDataList resets the selection to the first row.
 */
package com.melmemex.core.ui.donate;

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

import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public class DonateItemsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mContext;
    private final boolean mShowCosts;
    private ArrayList<DonateItem> mItems;
    private DonateItemSelectListener mSelectListener = null;
    /**
     * Adapter position of the highlighted row. It starts at 0 and is reset to 0 whenever the list
     * is replaced.
     */
    private int mSelectedItem = 0;
    /**
     * Highlight images of the row last bound or tapped as selected. They are kept so a later tap
     * can hide them without finding that row's holder, and stay null until the selected row is
     * first bound.
     */
    private View mCurrentSelectedView1 = null;
    private View mCurrentSelectedView2 = null;
    /**
     * Loaded once and shared by all rows. The same hide animation instance runs on both old
     * highlight views.
     */
    private final Animation buttonShow;
    private final Animation buttonHide;

    public DonateItemsListAdapter(ArrayList<DonateItem> items, Activity context, boolean showCosts) {
        mItems = items;
        mContext = context;
        mShowCosts = showCosts;

        buttonShow = AnimationUtils.loadAnimation(context, R.anim.button_show_alpha);
        buttonHide = AnimationUtils.loadAnimation(context, R.anim.button_hide_alpha);
    }

    public void setOnSelectListener(DonateItemSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.donate_recycler_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this generic signature. The cast holds because onCreateViewHolder
        // only creates this class's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void updateDataList(ArrayList<DonateItem> items) {
        mItems = items;
        mSelectedItem = 0;
        // The listener hears about the new first item here, before the rows rebind. An empty list
        // skips the call and leaves position 0 selected with nothing to show.
        if (!mItems.isEmpty() && mSelectListener != null) {
            mSelectListener.onSelect(mItems.get(0));
        }

        notifyDataSetChanged();
    }

    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final DonateItem item = mItems.get(position);

        if (mShowCosts) {
            viewHolder.mItemCostCard.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mItemCostCard.setVisibility(View.GONE);
        }

        // Each bind of the selected row captures its highlight views again, since recycling may
        // have moved them to a different holder, and reports the item to the listener once more.
        if (position == mSelectedItem) {
            mCurrentSelectedView1 = viewHolder.mItemNameSelected;
            mCurrentSelectedView2 = viewHolder.mItemCostSeleted;
            viewHolder.mItemNameSelected.setVisibility(View.VISIBLE);
            viewHolder.mItemCostSeleted.setVisibility(View.VISIBLE);

            if (mSelectListener != null) {
                mSelectListener.onSelect(item);
            }
        } else {
            viewHolder.mItemNameSelected.setVisibility(View.GONE);
            viewHolder.mItemCostSeleted.setVisibility(View.GONE);
        }

        viewHolder.mItemName.setText((item.getName() + " " + item.getSubname()).toUpperCase());
        // The cost label always shows the raw value with an uppercase rubles suffix. Zero and -1
        // are not special-cased here, unlike in DonateItemsAdapter.
        viewHolder.mItemCost.setText(item.getCost() + " РУБ");

        viewHolder.mItemFrame.setOnTouchListener(new ButtonAnimator(mContext, viewHolder.mItemFrame));
        viewHolder.mItemFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the value captured at bind time. Tapping the selected row, or any
                // row while no listener is set, changes nothing. Example: with row 0 selected,
                // tapping row 2 fades out row 0's images, sets mSelectedItem to 2, fades in row
                // 2's images and reports row 2's item.
                if (mSelectListener != null && position != mSelectedItem) {
                    // The visibility check skips the hide animation when the old highlight is
                    // already gone, for example after its holder was rebound to an unselected row.
                    if (mCurrentSelectedView1 != null && mCurrentSelectedView1.getVisibility() != View.GONE) {
                        mCurrentSelectedView1.startAnimation(buttonHide);
                        mCurrentSelectedView1.setVisibility(View.GONE);
                    }
                    if (mCurrentSelectedView2 != null && mCurrentSelectedView2.getVisibility() != View.GONE) {
                        mCurrentSelectedView2.startAnimation(buttonHide);
                        mCurrentSelectedView2.setVisibility(View.GONE);
                    }

                    mSelectedItem = position;

                    mCurrentSelectedView1 = viewHolder.mItemNameSelected;
                    viewHolder.mItemNameSelected.startAnimation(buttonShow);
                    viewHolder.mItemNameSelected.setVisibility(View.VISIBLE);

                    mCurrentSelectedView2 = viewHolder.mItemCostSeleted;
                    viewHolder.mItemCostSeleted.startAnimation(buttonShow);
                    viewHolder.mItemCostSeleted.setVisibility(View.VISIBLE);

                    mSelectListener.onSelect(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;

        public final TextView mItemName;
        public final TextView mItemCost;
        public final ConstraintLayout mItemFrame;
        public final CardView mItemNameCard;
        public final CardView mItemCostCard;
        public final ImageView mItemNameSelected;
        public final ImageView mItemCostSeleted;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mItemFrame = (ConstraintLayout) view.findViewById(R.id.donate_list_item_frame);
            mItemNameCard = (CardView) view.findViewById(R.id.donate_list_item_name_bg);
            mItemCostCard = (CardView) view.findViewById(R.id.donate_list_item_cost_bg);
            mItemName = (TextView) view.findViewById(R.id.donate_list_item_name);
            mItemCost = (TextView) view.findViewById(R.id.donate_list_item_cost);
            mItemNameSelected = (ImageView) view.findViewById(R.id.donate_list_item_name_selected);
            mItemCostSeleted = (ImageView) view.findViewById(R.id.donate_list_item_cost_selected);
        }

        public final View getMView() {
            return mView;
        }
    }
}
