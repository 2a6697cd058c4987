/*
 * Binds a list of DonateItem entries into donate_recycler_item rows of a RecyclerView.
 * onBindViewHolder fills the name and picture, then calls updateTimersInfo, which fills the price,
 * discount and lock state and reposts itself every second on the row's view. Each holder records
 * the item it currently shows in mTempItem. Both the asynchronous render callback and the timer
 * loop compare against it, so work started for a recycled row stops or is discarded once that row
 * is bound to another item. Button presses are forwarded to the listener given to
 * setOnSelectListener.
 */
package com.melmemex.core.donate;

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

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.Util;

import java.util.ArrayList;

public class DonateItemsAdapter extends RecyclerView.Adapter<DonateItemsAdapter.ViewHolder> {

    /**
     * This is a raw list, and each element must be a DonateItem. onBindViewHolder casts every
     * element, so any other type throws ClassCastException.
     */
    private final ArrayList mItems;

    /**
     * For typed items this is cast to NvEventQueueActivity to reach its snapshot helper, so
     * binding such an item with another kind of Activity throws ClassCastException.
     */
    final Activity mContext;

    public DonateItemsAdapter(ArrayList items, Activity context) {
        mItems = items;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final DonateItem item = (DonateItem) mItems.get(position);

        // The item is recorded before anything else so that later callbacks can tell whether this
        // holder has since been rebound to a different item.
        holder.mTempItem = item;

        // OR-ing in the strike-through flag keeps the other paint flags and changes nothing on a
        // recycled view that already has it.
        holder.mItemDiscountOldcost.setPaintFlags(holder.mItemDiscountOldcost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mItemFrame.setOnTouchListener(new ButtonAnimator(mContext, holder.mItemFrame));
        holder.mItemName.setText(item.getName());
        holder.mItemSubname.setText(item.getSubname());

        // Items without a type show a bundled drawable chosen by using modelId as an index. The
        // image starts at alpha 0, after any earlier animation is cleared, and then fades in.
        if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE) {
            holder.mItemImage.clearAnimation();
            holder.mItemImage.setAlpha(0.0f);
            holder.mItemImage.setImageResource(DonateItemPictures.Get(item.getModelId()));
            holder.mItemImage.animate().alpha(1.0f).setDuration(300);
        }
        else {
            // Typed items get a rendered bitmap instead. Any running fade is cancelled and the
            // image stays hidden until the render arrives, so a recycled row does not briefly show
            // the previous item's picture.
            holder.mItemImage.clearAnimation();
            holder.mItemImage.animate().cancel();
            holder.mItemImage.setAlpha(0.0f);
            ((NvEventQueueActivity)mContext).getSnapShotHelper().RequestSnapShot(item.getType().getValue(),
                    item.getModelId(),
                    item.getColor1(),
                    item.getColor2(),
                    item.getRotX(),
                    item.getRotY(),
                    item.getRotZ(),
                    item.getZoom(),
                    new SnapShotHelper.SnapShotListener(){
                        @Override
                        public void OnRenderComplete(final Bitmap bitmap) {
                            // The view update is posted to the UI thread because the render result
                            // may be delivered on another thread.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The bitmap is dropped if the holder was rebound while the
                                    // render ran, for example when scrolling recycled the row for
                                    // another item.
                                    if (holder.mTempItem != item) return;
                                    holder.mItemImage.setImageBitmap(bitmap);
                                    holder.mItemImage.clearAnimation();
                                    holder.mItemImage.animate().alpha(1.0f).setDuration(300);
                                }
                            });
                        }
                    });
        }

        // Starts the refresh loop for this binding. Every later tick comes from the postDelayed at
        // the end of updateTimersInfo.
        updateTimersInfo(holder, item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.donate_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The click handler reads this field at click time, so a listener set after binding still
     * receives later presses.
     */
    public void setOnSelectListener(DonateItemSelectListener listener) {
        mSelectListener = listener;
    }

    DonateItemSelectListener mSelectListener = null;

    final void updateTimersInfo(@NonNull final ViewHolder holder, final DonateItem item) {
        // This check ends the loop. Once the holder shows another item, this run neither touches
        // the views nor reposts itself.
        if (holder.mTempItem != item) return;

        // While the access deadline is still ahead, the item is locked. The price and discount
        // areas are hidden and a countdown to unlocking is shown instead.
        if (item.getAccessTimestamp() > System.currentTimeMillis() / 1000L) {
            holder.mItemDiscountBlock.setVisibility(View.INVISIBLE);
            holder.mItemAviableBlock.setVisibility(View.GONE);
            holder.mItemNoAviableBlock.setVisibility(View.VISIBLE);

            long time_left = item.getAccessTimestamp() - (long) (System.currentTimeMillis() / 1000L);
            // Example: 3725 s left gives 62 minutes and 1 hour, shown as 1 hour 02 minutes. 125 s
            // left gives 0 hours, shown as 2 minutes 05 seconds.
            int discountMinutesLeft = (int) (time_left / 60);
            int discountHoursLeft = discountMinutesLeft / 60;

            holder.mItemNoAviableText.setText(item.getAccessText());
            if (discountHoursLeft <= 0) {
                holder.mItemNoAviableTime.setText(String.format("%d мин. %02d с.", discountMinutesLeft % 60, time_left % 60));
            } else {
                holder.mItemNoAviableTime.setText(String.format("%d ч. %02d мин.", discountHoursLeft, discountMinutesLeft % 60));
            }
        } else {
            holder.mItemAviableBlock.setVisibility(View.VISIBLE);
            holder.mItemNoAviableBlock.setVisibility(View.GONE);

            if (item.getCost() > 0) {
                holder.mItemCost.setText(item.getCost() + " руб");
            } else if (item.getCost() == -1) {
                holder.mItemCost.setText("");
            } else {
                holder.mItemCost.setText("Бесплатно");
            }

            // An active discount shows a countdown and the struck-through old price. Example: 3725
            // s left prints 1:02:05, and 125 s left prints 02:05.
            if (item.getDiscountTimestamp() > System.currentTimeMillis() / 1000L) {
                long time_left = item.getDiscountTimestamp() - (long) (System.currentTimeMillis() / 1000L);
                int discountMinutesLeft = (int) (time_left / 60);
                int discountHoursLeft = discountMinutesLeft / 60;
                holder.mItemDiscountBlock.setVisibility(View.VISIBLE);
                if (discountHoursLeft > 0) {
                    holder.mItemDiscountTime.setText(String.format("%d:%02d:%02d", discountHoursLeft, discountMinutesLeft % 60, time_left % 60));
                } else {
                    holder.mItemDiscountTime.setText(String.format("%02d:%02d", discountMinutesLeft % 60, time_left % 60));
                }
                holder.mItemDiscountOldcost.setVisibility(View.VISIBLE);
                // The old price gets the same three outcomes as the cost, although the checks run
                // in a different order.
                if (item.getOldCost() > 0) {
                    holder.mItemDiscountOldcost.setText(item.getOldCost() + " руб");
                } else if (item.getOldCost() != -1) {
                    holder.mItemDiscountOldcost.setText("Бесплатно");
                } else {
                    holder.mItemDiscountOldcost.setText("");
                }
            } else {
                holder.mItemDiscountBlock.setVisibility(View.INVISIBLE);
                holder.mItemDiscountOldcost.setVisibility(View.GONE);
            }

            // The listeners are set only in the unlocked branch. They capture the item this run
            // was started for, and each tick replaces them.
            holder.mItemButton.setOnTouchListener(new ButtonAnimator(mContext, holder.mItemButton));
            holder.mItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectListener != null) {
                        mSelectListener.onSelect(item);
                    }
                }
            });

            // Vehicles and items with hierarchy ID 7 get a view action and keep the cost text
            // visible. All other items hide the cost text and show the price on the buy button
            // instead.
            if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_VEHICLE || item.getHierarchyID() == 7) {
                holder.mItemCost.setVisibility(View.VISIBLE);
                holder.mItemButtonImage.setImageResource(R.drawable.ic_eye);
                holder.mItemButtonText.setText("Смотреть");
            } else {
                holder.mItemCost.setVisibility(View.GONE);
                holder.mItemButtonImage.setImageResource(R.drawable.ic_buy);
                // Zero or any negative cost, including -1, labels the button as free. Larger costs
                // go through Util.convertToReadableValue.
                if (item.getCost() <= 0) {
                    holder.mItemButtonText.setText("Бесплатно");
                } else {
                    holder.mItemButtonText.setText(Util.convertToReadableValue(item.getCost()));
                }
            }
        }
        // refresh every second while the holder still shows this item
        holder.mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-enters the same method, whose first check breaks the chain after a rebind.
                updateTimersInfo(holder, item);
            }
        }, 1000);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        final View mView;

        /**
         * Looks up each child view once here, so that binding and every timer tick reuse the
         * stored references instead of searching the layout.
         */
        public ViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            this.mItemFrame = mView.findViewById(R.id.donate_item_cl);

            this.mItemName = mView.findViewById(R.id.donate_item_name);
            this.mItemSubname = mView.findViewById(R.id.donate_item_subname);
            this.mItemImage = mView.findViewById(R.id.donate_item_image);

            this.mItemDiscountBlock = mView.findViewById(R.id.donate_item_discount_cv);
            this.mItemDiscountTime = mView.findViewById(R.id.donate_item_discount_time);

            this.mItemAviableBlock = mView.findViewById(R.id.donate_item_aviable_cl);
            this.mItemCost = mView.findViewById(R.id.donate_item_cost);
            this.mItemDiscountOldcost = mView.findViewById(R.id.donate_item_discount_oldcost);
            this.mItemButton = mView.findViewById(R.id.donate_item_button);
            this.mItemButtonImage = mView.findViewById(R.id.donate_item_button_image);
            this.mItemButtonText = mView.findViewById(R.id.donate_item_button_text);

            this.mItemNoAviableBlock = mView.findViewById(R.id.donate_item_noaviable_cl);
            this.mItemNoAviableText = mView.findViewById(R.id.donate_item_noaviable_text);
            this.mItemNoAviableTime = mView.findViewById(R.id.donate_item_noaviable_time);
        }

        public final View getMView() {
            return mView;
        }

        public final ConstraintLayout mItemFrame;
        public final TextView mItemName;
        public final TextView mItemSubname;
        public final ImageView mItemImage;
        public final CardView mItemDiscountBlock;
        public final TextView mItemDiscountTime;
        public final ConstraintLayout mItemAviableBlock;
        public final TextView mItemCost;
        public final TextView mItemDiscountOldcost;
        public final CardView mItemButton;
        public final ImageView mItemButtonImage;
        public final TextView mItemButtonText;
        public final ConstraintLayout mItemNoAviableBlock;
        public final TextView mItemNoAviableText;
        public final TextView mItemNoAviableTime;
        /**
         * The item this holder currently displays, or null before the first bind. The render
         * callback and the timer loop compare it by reference to detect recycling.
         */
        public DonateItem mTempItem = null;
    }
}
