/*
 * Renders donate-shop cards, one DonateItem per row, and keeps each card live after binding.
 * Binding picks the card background and sizes the image area. It then either loads a bundled
 * drawable for ITEM_TYPE_NONE items or asks the hosting activity's snapshot helper to render a
 * model picture asynchronously. updateTimersInfo then draws the lock countdown, or the price,
 * discount timer and action button, and reposts itself on the card's view every second. Each
 * ViewHolder's mTempItem records which item the card currently shows, and both the snapshot
 * callback and the timer check it so that late work for an earlier item is dropped.
 */
package com.melmemex.core.ui.donate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.SnapShotHelper;
import com.melmemex.core.util.Util;

import java.util.ArrayList;

/**
 * Holds the item list and an optional selection listener. updateDataList swaps in a new list
 * reference, so getItemCount and binding read whatever list was passed in last.
 */
public class DonateItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be the hosting activity. It supplies resources and runs snapshot callbacks on the UI
     * thread, and for non-NONE items it is cast to NvEventQueueActivity, so any other activity
     * type fails with ClassCastException.
     */
    private final Activity mContext;
    private ArrayList<DonateItem> mItems;
    /**
     * Null until set. The action button reads it at click time, so a listener set after binding is
     * still used.
     */
    private DonateItemSelectListener mSelectListener = null;

    public DonateItemsAdapter(ArrayList<DonateItem> items, Activity context) {
        mItems = items;
        mContext = context;
    }

    public void setOnSelectListener(DonateItemSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.donate_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this generic signature. The cast holds because onCreateViewHolder
        // only ever creates this adapter's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void updateDataList(ArrayList<DonateItem> items) {
        mItems = items;

        // Rebinds every visible card. Each rebind restarts that card's timer and, for model items,
        // requests a new snapshot.
        notifyDataSetChanged();
    }

    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final DonateItem item = mItems.get(position);

        // OR-ing keeps the view's other paint flags and adds a strike-through to the old price. It
        // is applied on every bind because holders are reused.
        viewHolder.mItemDiscountOldcost.setPaintFlags(viewHolder.mItemDiscountOldcost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.mItemFrame.setOnTouchListener(new ButtonAnimator(mContext, viewHolder.mItemFrame));

        // Any positive hardcodedAction picks the highlighted background. Zero or a negative value
        // gets the normal one.
        if (item.hardcodedAction > 0) {
            viewHolder.mBgImage.setImageResource(R.drawable.ic_donate_item_action_bg);
        } else {
            viewHolder.mBgImage.setImageResource(R.drawable.ic_donate_item_bg);
        }
        viewHolder.mItemName.setText(item.getName());
        viewHolder.mItemSubname.setText(item.getSubname());

        // ITEM_TYPE_NONE items use a bundled drawable chosen by model ID, shown in a 60sdp image
        // with 4sdp and 6sdp top margins. All other types get a rendered 68sdp snapshot with no
        // image margin and 2sdp block margins.
        if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE) {

            // Cancelling the property animator stops a fade left over from an earlier bind before
            // the alpha is reset to 0 and faded up to 1 over 300 ms.
            viewHolder.mItemImage.clearAnimation();
            viewHolder.mItemImage.animate().cancel();
            viewHolder.mItemImage.setAlpha(0.0f);
            viewHolder.mItemImage.setImageResource(DonateItemPictures.Get(item.getModelId()));
            viewHolder.mItemImage.animate().alpha(1.0f).setDuration(300);

            // Layout params are rewritten in both branches because a recycled holder may still
            // carry the other branch's sizes.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.mItemImage.getLayoutParams();
            params.width = (int) mContext.getResources().getDimension(R.dimen._60sdp);
            params.height = (int) mContext.getResources().getDimension(R.dimen._60sdp);
            params.topMargin = (int) mContext.getResources().getDimension(R.dimen._4sdp);
            viewHolder.mItemImage.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) viewHolder.mItemAviableBlock.getLayoutParams();
            params.topMargin = (int) mContext.getResources().getDimension(R.dimen._6sdp);
            viewHolder.mItemAviableBlock.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) viewHolder.mItemNoAviableBlock.getLayoutParams();
            params.topMargin = (int) mContext.getResources().getDimension(R.dimen._6sdp);
            viewHolder.mItemNoAviableBlock.setLayoutParams(params);

        } else {

            // The image is hidden at once so the previous item's picture does not show while the
            // snapshot renders.
            viewHolder.mItemImage.clearAnimation();
            viewHolder.mItemImage.animate().cancel();
            viewHolder.mItemImage.setAlpha(0.0f);
            // Set before the request so the stale check in the callback already sees this item,
            // even if rendering completes straight away.
            viewHolder.mTempItem = item;

            ((NvEventQueueActivity) mContext).getSnapShotHelper().RequestSnapShot(item.getType().getValue(),
                    item.getModelId(),
                    item.getColor1(),
                    item.getColor2(),
                    item.getRotX(),
                    item.getRotY(),
                    item.getRotZ(),
                    item.getZoom(),
                    (int) mContext.getResources().getDimension(R.dimen._68sdp),
                    (int) mContext.getResources().getDimension(R.dimen._68sdp),
                    new SnapShotHelper.SnapShotListener() {
                        @Override
                        public void OnRenderComplete(Bitmap bitmap) {
                    // Views may only be touched on the UI thread, so the bitmap is applied through
                    // runOnUiThread rather than directly in the listener.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The holder may have been rebound while the model rendered. Comparing
                            // by identity drops a bitmap that was meant for the earlier item.
                            if (viewHolder.mTempItem != item) {
                                return;
                            }
                            viewHolder.mItemImage.setImageBitmap(bitmap);
                            viewHolder.mItemImage.clearAnimation();
                            viewHolder.mItemImage.animate().alpha(1.0f).setDuration(300);
                        }
                    });
                }
            });

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.mItemImage.getLayoutParams();
            params.width = (int) mContext.getResources().getDimension(R.dimen._68sdp);
            params.height = (int) mContext.getResources().getDimension(R.dimen._68sdp);
            params.topMargin = 0;
            viewHolder.mItemImage.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) viewHolder.mItemAviableBlock.getLayoutParams();
            params.topMargin = (int) mContext.getResources().getDimension(R.dimen._2sdp);
            viewHolder.mItemAviableBlock.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) viewHolder.mItemNoAviableBlock.getLayoutParams();
            params.topMargin = (int) mContext.getResources().getDimension(R.dimen._2sdp);
            viewHolder.mItemNoAviableBlock.setLayoutParams(params);
        }

        // Set for both branches. The NONE branch relies on this line so that updateTimersInfo's
        // guard passes on the first call.
        viewHolder.mTempItem = item;
        // Runs the first refresh synchronously, and that call schedules the next one.
        updateTimersInfo(viewHolder, item);
    }

    // Refreshes the holder every second until it gets bound to another item.
    private void updateTimersInfo(final ViewHolder viewHolder, final DonateItem item) {

        // The identity check ends the chain: a runnable posted for an older item returns here
        // without touching the views or reposting itself.
        if (viewHolder.mTempItem != item) {
            return;
        }

        // Timestamps are compared in Unix seconds. A future access time means the item is locked,
        // so the price, discount and due-date parts are hidden and the countdown block is shown.
        if (item.getAccessTimestamp() > System.currentTimeMillis() / 1000) {
            viewHolder.mDueDateLayout.setVisibility(View.GONE);
            viewHolder.mItemDiscountBlock.setVisibility(View.INVISIBLE);
            viewHolder.mItemAviableBlock.setVisibility(View.GONE);

            viewHolder.mItemNoAviableBlock.setVisibility(View.VISIBLE);

            // Example: 3725 seconds left gives minutes 62 and hours 1, shown as "1 ч. 02 мин.".
            // 125 seconds gives hours 0, so the text is "2 мин. 05 с.".
            long secondsLeft = item.getAccessTimestamp() - (System.currentTimeMillis() / 1000);
            int minutes = (int) Math.floor(secondsLeft / 60.0);
            int hours = (int) Math.floor(minutes / 60.0);

            viewHolder.mItemNoAviableText.setText(item.getAccessText());
            if (hours > 0) {
                viewHolder.mItemNoAviableTime.setText(String.format("%d ч. %02d мин.", hours, minutes % 60));
            } else {
                viewHolder.mItemNoAviableTime.setText(String.format("%d мин. %02d с.", minutes % 60, secondsLeft % 60));
            }
        } else {

            viewHolder.mItemAviableBlock.setVisibility(View.VISIBLE);
            viewHolder.mItemNoAviableBlock.setVisibility(View.GONE);

            // A positive cost reads as rubles, with a per-month suffix for subscription items. A
            // cost of -1 blanks the label, and zero or any other negative value reads as free.
            if (item.getCost() > 0 && item.isSubscribeItem()) {
                viewHolder.mItemCost.setText(item.getCost() + " руб в месяц");
            } else if (item.getCost() > 0) {
                viewHolder.mItemCost.setText(item.getCost() + " руб");
            } else if (item.getCost() == -1) {
                viewHolder.mItemCost.setText("");
            } else {
                viewHolder.mItemCost.setText("Бесплатно");
            }

            // The discount countdown shows while the discount timestamp is in the future. Example:
            // 3725 seconds shows 1:02:05, and 125 seconds shows 02:05 because hours is 0.
            if (item.getDiscountTimestamp() > System.currentTimeMillis() / 1000) {
                long secondsLeft = item.getDiscountTimestamp() - (System.currentTimeMillis() / 1000);
                int minutes = (int) Math.floor(secondsLeft / 60.0);
                int hours = (int) Math.floor(minutes / 60.0);

                viewHolder.mItemDiscountBlock.setVisibility(View.VISIBLE);
                if (hours > 0) {
                    viewHolder.mItemDiscountTime.setText(String.format("%d:%02d:%02d", hours, minutes % 60, secondsLeft % 60));
                } else {
                    viewHolder.mItemDiscountTime.setText(String.format("%02d:%02d", minutes % 60, secondsLeft % 60));
                }

                viewHolder.mItemDiscountOldcost.setVisibility(View.VISIBLE);
                // The struck-through old price follows the same rules as the current price,
                // without the subscription suffix.
                if (item.getOldCost() > 0) {
                    viewHolder.mItemDiscountOldcost.setText(item.getOldCost() + " руб");
                } else if (item.getOldCost() == -1) {
                    viewHolder.mItemDiscountOldcost.setText("");
                } else {
                    viewHolder.mItemDiscountOldcost.setText("Бесплатно");
                }

            } else {
                viewHolder.mItemDiscountBlock.setVisibility(View.INVISIBLE);
                viewHolder.mItemDiscountOldcost.setVisibility(View.GONE);
            }

            // Listeners are reattached on each tick. The click captures this call's item, which
            // the guard above ensures is the one the holder currently shows.
            viewHolder.mItemButton.setOnTouchListener(new ButtonAnimator(mContext, viewHolder.mItemButton));
            viewHolder.mItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mSelectListener != null) {
                        mSelectListener.onSelect(item);
                    }
                }
            });

            // Subscription items keep the price label visible, and isSubscribed decides whether
            // the button subscribes or unsubscribes.
            if (item.isSubscribeItem()) {
                viewHolder.mItemCost.setVisibility(View.VISIBLE);
                if (!item.isSubscribed()) {
                    viewHolder.mItemButtonBg.setImageResource(R.drawable.bg_donate_button_details);
                    viewHolder.mItemButtonImage.setImageResource(R.drawable.ic_subscribe);
                    viewHolder.mItemButtonText.setText("Подписаться");

                } else {
                    viewHolder.mItemButtonBg.setImageResource(R.drawable.bg_donate_button_negative);
                    viewHolder.mItemButtonImage.setImageResource(R.drawable.ic_cancel_subscribe);
                    viewHolder.mItemButtonText.setText("Отписаться");
                }

                // getDueDate must not return null. The literal text NULL means there is no date
                // and hides the card; otherwise the label reads valid-until for unsubscribed items
                // and auto-renewal for subscribed ones.
                if (item.getDueDate().equals("NULL")) {
                    viewHolder.mDueDateLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.mDueDateLayout.setVisibility(View.VISIBLE);
                    if (!item.isSubscribed()) {
                        viewHolder.mDueDateText.setText("Действует до: ");
                    } else {
                        viewHolder.mDueDateText.setText("Автопродление: ");
                    }
                    viewHolder.mDueDate.setText(item.getDueDate());
                }
            } else {
                viewHolder.mItemButtonBg.setImageResource(R.drawable.bg_donate_button_details);
                viewHolder.mDueDateLayout.setVisibility(View.GONE);

                // Vehicles, hierarchy ID 7 and hardcodedAction values 1 to 3 get a view button
                // with the price label beside it. Every other item hides that label and puts the
                // price on a buy button, or the word free when the cost is not positive.
                if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_VEHICLE
                        || item.getHierarchyID() == 7
                        || item.hardcodedAction == 1
                        || item.hardcodedAction == 2
                        || item.hardcodedAction == 3
                ) {
                    viewHolder.mItemCost.setVisibility(View.VISIBLE);
                    viewHolder.mItemButtonImage.setImageResource(R.drawable.ic_eye);
                    viewHolder.mItemButtonText.setText("Смотреть");
                } else {
                    viewHolder.mItemCost.setVisibility(View.GONE);
                    viewHolder.mItemButtonImage.setImageResource(R.drawable.ic_buy);
                    if (item.getCost() > 0) {
                        viewHolder.mItemButtonText.setText(Util.convertToReadableValue(item.getCost()));
                    } else {
                        viewHolder.mItemButtonText.setText("Бесплатно");
                    }
                }
            }
        }

        // Removing the old runnable first leaves at most one pending refresh per holder. Without
        // this step, each rebind would start another chain.
        viewHolder.mView.removeCallbacks(viewHolder.mTimerRunnable);
        viewHolder.mTimerRunnable = new Runnable() {
            @Override
            public void run() {
                updateTimersInfo(viewHolder, item);
            }
        };
        // The refresh is posted on the card's own view with a one-second delay, matching the
        // seconds shown in the countdowns.
        viewHolder.mView.postDelayed(viewHolder.mTimerRunnable, 1000);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the card's subviews once per inflated layout. mTempItem and mTimerRunnable are its
     * only mutable state, and the adapter's binding and timer code write them.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;

        public DonateItem mTempItem = null;
        public Runnable mTimerRunnable = null;

        public final TextView mItemName;
        public final TextView mItemSubname;

        public final ImageView mItemImage;
        public final ConstraintLayout mItemFrame;
        public final ImageView mBgImage;

        public final CardView mItemDiscountBlock;
        public final TextView mItemDiscountTime;
        public final TextView mItemDiscountOldcost;

        public final ConstraintLayout mItemAviableBlock;
        public final TextView mItemCost;
        public final CardView mItemButton;
        public final ImageView mItemButtonBg;
        public final TextView mItemButtonText;
        public final ImageView mItemButtonImage;

        public final ConstraintLayout mItemNoAviableBlock;
        public final TextView mItemNoAviableText;
        public final TextView mItemNoAviableTime;

        public final CardView mDueDateLayout;
        public final TextView mDueDateText;
        public final TextView mDueDate;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mItemFrame = (ConstraintLayout) view.findViewById(R.id.donate_item_cl);
            mItemName = (TextView) view.findViewById(R.id.donate_item_name);
            mItemSubname = (TextView) view.findViewById(R.id.donate_item_subname);
            mItemImage = (ImageView) view.findViewById(R.id.donate_item_image);
            mBgImage = (ImageView) view.findViewById(R.id.donate_item_bgimage);

            mItemDiscountBlock = view.findViewById(R.id.donate_item_discount_cv);
            mItemDiscountTime = (TextView) view.findViewById(R.id.donate_item_discount_time);
            mItemDiscountOldcost = (TextView) view.findViewById(R.id.donate_item_discount_oldcost);

            mItemAviableBlock = (ConstraintLayout) view.findViewById(R.id.donate_item_aviable_cl);
            mItemCost = (TextView) view.findViewById(R.id.donate_item_cost);
            mItemButton = (CardView) view.findViewById(R.id.donate_item_button);
            mItemButtonBg = (ImageView) view.findViewById(R.id.donate_item_button_bg);
            mItemButtonImage = (ImageView) view.findViewById(R.id.donate_item_button_image);
            mItemButtonText = (TextView) view.findViewById(R.id.donate_item_button_text);

            mItemNoAviableBlock = (ConstraintLayout) view.findViewById(R.id.donate_item_noaviable_cl);
            mItemNoAviableText = (TextView) view.findViewById(R.id.donate_item_noaviable_text);
            mItemNoAviableTime = (TextView) view.findViewById(R.id.donate_item_noaviable_time);

            mDueDateLayout = view.findViewById(R.id.donate_item_due_date_layout);
            mDueDateText = view.findViewById(R.id.donate_item_due_date_text);
            mDueDate = view.findViewById(R.id.donate_item_due_date);
        }

        public final View getMView() {
            return mView;
        }
    }
}
