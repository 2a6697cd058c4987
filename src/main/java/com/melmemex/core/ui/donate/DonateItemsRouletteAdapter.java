/*
 * A RecyclerView adapter that presents an endless strip of cards for a roulette. Each card shows a
 * DonateItem picked at random from the supplied list, except the position given to
 * setSelectedPosition, which shows the item given to setSelectedItem. Both setters must be called
 * before that position is bound. The selected card's background CardView is remembered so
 * applySelectedBg can fade it in later. Items of type ITEM_TYPE_NONE use a drawable from
 * DonateItemPictures. Other types request a rendered bitmap from the activity's SnapShotHelper,
 * and the holder's bind generation decides whether a late bitmap still belongs to the card.
 */
package com.melmemex.core.ui.donate;

import android.app.Activity;
import android.graphics.Bitmap;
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

import java.util.ArrayList;
import java.util.Random;

public class DonateItemsRouletteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mContext;
    /**
     * One generator shared by all binds, so scrolling back over a position draws a fresh random
     * item instead of the one shown before.
     */
    private final Random rand = new Random();

    /**
     * Must hold at least one item, because rand.nextInt(0) throws IllegalArgumentException.
     */
    private final ArrayList<DonateItem> mItems;

    /**
     * Starts equal to the item count, so no bindable position (0 to Integer.MAX_VALUE - 1) matches
     * until setSelectedPosition is called.
     */
    private int mSelectedPosition = Integer.MAX_VALUE;
    private DonateItem mSelectedItem = null;
    /**
     * Background card of the holder most recently bound at the selected position; applySelectedBg
     * animates it.
     */
    private CardView mSelectedViewBg = null;

    public DonateItemsRouletteAdapter(ArrayList<DonateItem> items, Activity context) {
        mItems = items;
        mContext = context;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public void setSelectedItem(DonateItem item) {
        mSelectedItem = item;
    }

    /**
     * Restarts a 150 ms fade from 0 to 1. It does nothing while the selected position has not been
     * bound yet.
     */
    public void applySelectedBg() {
        if (mSelectedViewBg != null) {
            mSelectedViewBg.clearAnimation();
            mSelectedViewBg.setAlpha(0.0f);
            mSelectedViewBg.animate().alpha(1.0f).setDuration(150).start();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.donate_recycler_roulette_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates this adapter's ViewHolder, so the cast holds.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // Recycled views can still carry alpha or scale left by earlier animations, so these are
        // reset on every bind.
        viewHolder.mView.clearAnimation();
        viewHolder.mView.setAlpha(1.0f);
        viewHolder.mView.setScaleX(1.0f);
        viewHolder.mView.setScaleY(1.0f);

        viewHolder.mItemFrame.setOnTouchListener(new ButtonAnimator(mContext, viewHolder.mItemFrame));

        // Each bind bumps the holder's counter and keeps its own copy, so the snapshot callback
        // can tell whether the holder was rebound meanwhile.
        final int bindGeneration = ++viewHolder.mBindGeneration;

        DonateItem item = mItems.get(rand.nextInt(mItems.size()));
        // The selected position overrides the random pick and caches its background for
        // applySelectedBg.
        if (position == mSelectedPosition) {
            mSelectedViewBg = viewHolder.mSelectedBackground;
            item = mSelectedItem;
        }
        // Hidden on every bind, the selected one included; it only becomes visible through
        // applySelectedBg.
        viewHolder.mSelectedBackground.setAlpha(0.0f);

        viewHolder.mItemName.setText(item.getName());
        viewHolder.mItemSubname.setText(item.getSubname());

        if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE) {
            viewHolder.mItemImage.setImageResource(DonateItemPictures.Get(item.getModelId()));
            viewHolder.mItemImage.clearAnimation();
            viewHolder.mItemImage.setAlpha(1.0f);
        }
        else {
            viewHolder.mItemImage.clearAnimation();
            // The image stays transparent until the snapshot arrives, so a recycled card never
            // shows the previous item's bitmap. The render size is _68sdp for both width and
            // height.
            viewHolder.mItemImage.setAlpha(0.0f);
            ((NvEventQueueActivity) mContext).getSnapShotHelper().RequestSnapShot(item.getType().getValue(), item.getModelId(), item.getColor1(), item.getColor2(), item.getRotX(), item.getRotY(), item.getRotZ(), item.getZoom(), (int)mContext.getResources().getDimension(R.dimen._68sdp), (int)mContext.getResources().getDimension(R.dimen._68sdp), new SnapShotHelper.SnapShotListener() {
                @Override
                public void OnRenderComplete(Bitmap bitmap) {
                    // The listener may run off the UI thread, so the bitmap is applied through
                    // runOnUiThread.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a holder bound as generation 3 requests a snapshot and
                            // is rebound as generation 4 before it returns; 4 != 3, so the stale
                            // bitmap is dropped.
                            if (viewHolder.mBindGeneration != bindGeneration) {
                                return;
                            }
                            viewHolder.mItemImage.setImageBitmap(bitmap);
                            viewHolder.mItemImage.clearAnimation();
                            viewHolder.mItemImage.setAlpha(1.0f);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Makes the list effectively endless; positions are not indexes into mItems.
        return Integer.MAX_VALUE;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout mItemFrame;
        public final TextView mItemName, mItemSubname;
        public final ImageView mItemImage;
        public final CardView mSelectedBackground;
        private final View mView;
        /**
         * Number of binds of this holder; it is read and written only on the UI thread.
         */
        private int mBindGeneration = 0;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            this.mItemFrame = view.findViewById(R.id.donate_item_cl);
            this.mItemName = view.findViewById(R.id.donate_item_name);
            this.mItemSubname = view.findViewById(R.id.donate_item_subname);
            this.mItemImage = view.findViewById(R.id.donate_item_image);
            this.mSelectedBackground = view.findViewById(R.id.donate_item_selected_card);
        }

    }
}
