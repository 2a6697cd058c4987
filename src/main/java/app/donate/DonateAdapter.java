/*
 * Binds donate shop cards in a RecyclerView. onBindViewHolder sets the static parts of a card:
 * background, name, picture or model snapshot, and layout sizes. It then records the bound item in
 * holder.itemState and calls bindDonateState. bindDonateState fills the time-dependent parts
 * (availability countdown, price, discount timer, buy button) and reschedules itself on the card's
 * view every second. pendingTicks keeps one scheduled tick per holder, and buy clicks go to
 * listener, which detachAll clears.
 */
package app.donate;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.melmemex.core.ui.donate.DonateItem;
import com.melmemex.core.ui.donate.DonateItemSelectListener;
import com.melmemex.core.util.SnapShotHelper;
import com.melmemex.core.util.Util;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import recycler.ViewHolderBase;
import snapshot.SnapshotCallback;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.TrackedAdapter;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class DonateAdapter extends TrackedAdapter {
    public final Activity activity;
    /**
     * Raw list of DonateItem that getItemCount and onBindViewHolder read directly, so it has to
     * hold a list whenever the adapter is asked for rows.
     */
    public ArrayList items = null;
    /**
     * Receives the item when a card's buy button is clicked. It is read at click time, so clearing
     * it turns off every bound button without a rebind.
     */
    public DonateItemSelectListener listener = null;
    /**
     * Last scheduled tick for each holder. The keys are weak, so a holder that is no longer
     * referenced leaves the map together with its runnable.
     */
    private final WeakHashMap<DonateItemViewHolder, Runnable> pendingTicks = new WeakHashMap<>();

    public DonateAdapter(ArrayList<DonateItem> array, Activity activity) {
        items = array;
        this.activity = activity;
    }

    @Override
    public final void detachAll() {
        super.detachAll();

        // From here on, buy clicks on cards that are already bound fall through the null check in
        // the click lambda.
        listener = null;
    }

    public final void setItems(ArrayList array) {
        items = array;

        // Full refresh: every visible card is rebound, which also starts its tick chain again for
        // the new item.
        notifyDataSetChanged();
    }

    public final void bindDonateState(DonateItemViewHolder holder, DonateItem item) {
        // The comparison is by reference, so a tick posted for an earlier item returns here once
        // onBindViewHolder has stored a different object, even an equal one.
        if (holder.itemState != item) {
            return;
        }

        // A future access timestamp means the item is not yet available, so the card shows the countdown
        // layout instead of the buy layout.
        if (item.getAccessTimestamp() > (long)(System.currentTimeMillis() / 1000)) {
            // In the countdown layout the due date is removed, and the discount card is INVISIBLE
            // so it keeps its space while it shows nothing.
            holder.dueDateCard.setVisibility(View.GONE);
            holder.discountCard.setVisibility(View.INVISIBLE);
            holder.availableLayout.setVisibility(View.GONE);
            holder.unavailableLayout.setVisibility(View.VISIBLE);

            long lifetime = item.getAccessTimestamp() - (long)(System.currentTimeMillis() / 1000);
            // Example: 7260 s left gives 121 minutes and 2 hours, shown as 2 hours and 1 minute.
            // 59 s left gives 0 hours, so 0 minutes and 59 seconds are shown.
            int endTimeMinutes = (int)Math.floor(lifetime / 60.0);
            int endTimeHours = (int)Math.floor(endTimeMinutes / 60.0);

            holder.unavailableText.setText(item.getAccessText());

            if (endTimeHours > 0) {
                holder.unavailableTimeText.setText(String.format(activity.getResources().getString(R.string.donate_hours_minutes), endTimeHours, (endTimeMinutes % 60)));
            } else {
                holder.unavailableTimeText.setText(String.format(activity.getResources().getString(R.string.donate_minutes_seconds), (endTimeMinutes % 60), lifetime % 60));
            }
        } else {
            holder.availableLayout.setVisibility(View.VISIBLE);
            holder.unavailableLayout.setVisibility(View.GONE);

            // getCost() is the price. Above zero it shows as per month for subscription items and as plain
            // roubles otherwise. -1 shows no text, and 0 or any other negative value shows as
            // free.
            if (item.getCost() > 0 && item.isSubscribeItem()) {
                holder.costText.setText(String.format(activity.getResources().getString(R.string.donate_rub_per_month), item.getCost()));
            } else if (item.getCost() > 0) {
                holder.costText.setText(item.getCost() + " " + activity.getResources().getString(R.string.donate_rub));
            } else if (item.getCost() == -1) {
                holder.costText.setText("");
            } else {
                holder.costText.setText(activity.getResources().getString(R.string.donate_free));
            }

            // A future discount timestamp is a running discount. For example, 3725 s left shows "1:02:05"
            // and 125 s left shows "02:05".
            if (item.getDiscountTimestamp() > (long)(System.currentTimeMillis() / 1000)) {
                long lifetime = item.getDiscountTimestamp() - (long)(System.currentTimeMillis() / 1000);

                int endTimeMinutes = (int)Math.floor(lifetime / 60.0);
                int endTimeHours = (int)Math.floor(endTimeMinutes / 60.0);

                holder.discountCard.setVisibility(View.VISIBLE);

                if (endTimeHours > 0) {
                    holder.discountTimeText.setText(String.format("%d:%02d:%02d", endTimeHours, (endTimeMinutes % 60), (lifetime % 60)));
                } else {
                    holder.discountTimeText.setText(String.format("%02d:%02d", (endTimeMinutes % 60), (lifetime % 60)));
                }

                holder.oldCostText.setVisibility(View.VISIBLE);
                // getOldCost() is the pre-discount price and follows the same -1 and zero rules as
                // the price. Its strike-through is set in onBindViewHolder.
                if (item.getOldCost() > 0) {
                    holder.oldCostText.setText(item.getOldCost() + activity.getResources().getString(R.string.donate_rub));
                } else if (item.getOldCost() == -1) {
                    holder.oldCostText.setText("");
                } else {
                    holder.oldCostText.setText(activity.getResources().getString(R.string.donate_free));
                }
            } else if (item.maxLevel != 0) {
                holder.discountCard.setVisibility(View.VISIBLE);
                // With no running discount, a non-zero maxLevel turns the discount card into a
                // remaining counter. For example, minLevel 3 and maxLevel 10 read as 3 of 10, and
                // the old price is hidden.
                holder.discountTimeText.setText(String.format("Осталось %d из %d", item.minLevel, item.maxLevel));
                holder.oldCostText.setVisibility(View.GONE);
            } else {
                holder.discountCard.setVisibility(View.INVISIBLE);
                holder.oldCostText.setVisibility(View.GONE);
            }

            // The touch animator and the click lambda are replaced on every tick, and the lambda
            // captures the item of this binding.
            holder.buyButton.setOnTouchListener(new ButtonAnimator(activity, holder.buyButton));
            holder.buyButton.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onSelect(item);
                }
            });

            if (item.isSubscribeItem()) {
                holder.costText.setVisibility(View.VISIBLE);

                // Subscription items switch between the subscribe and unsubscribe button styles by
                // isSubscribed, and they always show costText as the per-month price.
                if (!item.isSubscribed()) {
                    holder.buyButtonBg.setImageResource(R.drawable.bg_donate_button_details);
                    holder.buyButtonImage.setImageResource(R.drawable.ic_subscribe);
                    holder.buyButtonText.setText(activity.getResources().getString(R.string.donate_subscribe));
                } else {
                    holder.buyButtonBg.setImageResource(R.drawable.bg_donate_button_negative);
                    holder.buyButtonImage.setImageResource(R.drawable.ic_cancel_subscribe);
                    holder.buyButtonText.setText(activity.getResources().getString(R.string.donate_unsubscribe));
                }

                // The literal "NULL" as the due date means none. Any other value is shown as the
                // due date, so it must be non-null for subscription items.
                if (item.getDueDate().equals("NULL")) {
                    holder.dueDateCard.setVisibility(View.GONE);
                } else {
                    holder.dueDateCard.setVisibility(View.VISIBLE);

                    if (!item.isSubscribed()) {
                        holder.dueDateText.setText(activity.getResources().getString(R.string.donate_time));
                    } else {
                        holder.dueDateText.setText(activity.getResources().getString(R.string.donate_autobuy));
                    }

                    holder.dueDate.setText(item.getDueDate());
                }
            } else {
                // Non-subscription items never show the due date card.
                holder.buyButtonBg.setImageResource(R.drawable.bg_donate_button_details);

                holder.dueDateCard.setVisibility(View.GONE);

                // Vehicles, hierarchy 7 (cases) and items with an action get a view button with the cost beside it.
                // Every other item shows its price on the buy button itself.
                if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_VEHICLE
                        || item.getHierarchyID() == 7
                        || item.hardcodedAction != 0) {
                    holder.costText.setVisibility(View.VISIBLE);
                    holder.buyButtonImage.setImageResource(R.drawable.ic_eye);
                    holder.buyButtonText.setText(activity.getResources().getString(R.string.donate_view));
                } else {
                    holder.costText.setVisibility(View.GONE);
                    holder.buyButtonImage.setImageResource(R.drawable.ic_buy);

                    if (item.getCost() > 0) {
                        // The price is written on the buy button through
                        // Util.convertToReadableValue. Zero and negative costs, -1 included, read
                        // as free here.
                        holder.buyButtonText.setText(Util.convertToReadableValue(item.getCost()));
                    } else {
                        holder.buyButtonText.setText(activity.getResources().getString(R.string.donate_free));
                    }
                }
            }
        }

        // refresh the timers once a second while this item stays bound
        Runnable r = () -> bindDonateState(holder, item);
        // Each call schedules the next one and drops any tick still pending for this holder, so
        // one chain runs per holder. The chain stops when the itemState check at the top fails.
        Runnable previous = pendingTicks.put(holder, r);
        if (previous != null) {
            holder.itemView.removeCallbacks(previous);
        }
        // The tick runs on the main thread about one second later. removeCallbacks can cancel it
        // only because this exact runnable instance is kept in pendingTicks.
        holder.itemView.postDelayed(r, 1000);
    }

    // region adapter
    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        final View view = androidx.activity.d_2.h(parent, R.layout.donate_recycler_item, parent, false);

        // Each card gets its own DonateItemViewHolder, which receives this adapter.
        return new DonateItemViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase vh, int position) {
        super.onBindViewHolder(vh, position);

        DonateItemViewHolder holder = (DonateItemViewHolder) vh;
        final DonateItem item = (DonateItem) items.get(position);

        // Clearing both Glide targets cancels loads started for an earlier item on this recycled
        // holder, so they cannot overwrite the new images.
        Glide.with(NvEventQueueActivity.getInstance()).clear(holder.bgImage);
        Glide.with(NvEventQueueActivity.getInstance()).clear(holder.image);

        // OR keeps the other paint flags, so binding the same holder again does no harm.
        // bindDonateState only sets the text.
        holder.oldCostText.setPaintFlags(holder.oldCostText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.itemLayout.setOnTouchListener(new ButtonAnimator(activity, holder.itemLayout));

        // The background name comes from stock. Stock 5 gives "donate_item_bg_5", and stock 1200
        // gives "webpng:donate_item_bg_1200".
        if (item.stock >= 1000) {
            io.sentry.util.a_2.c(holder.bgImage, "webpng:donate_item_bg_" + item.stock, activity);
        } else {
            io.sentry.util.a_2.c(holder.bgImage, "donate_item_bg_" + item.stock, activity);
        }

        CharSequence name = Util.getColoredString(item.getName());
        holder.nameText.setText(name);

        CharSequence subname = Util.getColoredString(item.getSubname());
        holder.subnameText.setText(subname);

        if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE) {
            // Items without a model type show a picture. Its alpha starts at 0 and fades to 1 over
            // 300 ms after the load call.
            holder.image.clearAnimation();
            holder.image.setAlpha(0.0f);

            if (item.imageUrl.isEmpty()) {
                // An empty imageUrl falls back to the model id.
                io.sentry.util.a_2.b(holder.image, item.getModelId(), activity);
            } else {
                io.sentry.util.a_2.c(holder.image, item.imageUrl, activity);
            }

            holder.image.animate().alpha(1.0f).setDuration(300l);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)holder.image.getLayoutParams();
            // Picture layout: a 60sdp square with a 4sdp top margin, and both price layouts pushed
            // 6sdp down.
            layoutParams.width = (int)activity.getResources().getDimension(R.dimen._60sdp);
            layoutParams.height = (int)activity.getResources().getDimension(R.dimen._60sdp);
            layoutParams.topMargin = (int)activity.getResources().getDimension(R.dimen._4sdp);
            holder.image.setLayoutParams(layoutParams);

            layoutParams = (ConstraintLayout.LayoutParams)holder.availableLayout.getLayoutParams();
            layoutParams.topMargin = (int)activity.getResources().getDimension(R.dimen._6sdp);
            holder.availableLayout.setLayoutParams(layoutParams);

            layoutParams = (ConstraintLayout.LayoutParams)holder.unavailableLayout.getLayoutParams();
            layoutParams.topMargin = (int)activity.getResources().getDimension(R.dimen._6sdp);
            holder.unavailableLayout.setLayoutParams(layoutParams);
        } else {
            holder.image.clearAnimation();
            // Cancelling the running fade stops a fade left from an earlier NONE-type binding from
            // raising alpha while the snapshot is pending.
            holder.image.animate().cancel();
            holder.image.setAlpha(0.0f);

            SnapShotHelper snapShotHelper = ((NvEventQueueActivity)activity).getSnapShotHelper();
            // Renders the item's model at 68sdp with its colours, rotation and zoom. The result
            // comes back through SnapshotCallback, which receives this adapter, the holder and the
            // position.
            snapShotHelper.RequestSnapShot(item.getType().getValue(), item.getModelId(), item.getColor1(), item.getColor2(), item.getRotX(), item.getRotY(), item.getRotZ(), item.getZoom(), (int)activity.getResources().getDimension(R.dimen._68sdp), (int)activity.getResources().getDimension(R.dimen._68sdp), new SnapshotCallback(this, holder, position, 3));

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)holder.image.getLayoutParams();
            layoutParams.width = (int)activity.getResources().getDimension(R.dimen._68sdp);
            layoutParams.height = (int)activity.getResources().getDimension(R.dimen._68sdp);
            layoutParams.topMargin = 0;
            holder.image.setLayoutParams(layoutParams);

            layoutParams = (ConstraintLayout.LayoutParams)holder.availableLayout.getLayoutParams();
            layoutParams.topMargin = (int)activity.getResources().getDimension(R.dimen._2sdp);
            holder.availableLayout.setLayoutParams(layoutParams);

            layoutParams = (ConstraintLayout.LayoutParams)holder.unavailableLayout.getLayoutParams();
            layoutParams.topMargin = (int)activity.getResources().getDimension(R.dimen._2sdp);
            holder.unavailableLayout.setLayoutParams(layoutParams);
        }

        // Must be set before bindDonateState, whose first check compares against it. Otherwise the
        // first bind would return at once.
        holder.itemState = item;

        bindDonateState(holder, item);
    }
    // endregion
}
