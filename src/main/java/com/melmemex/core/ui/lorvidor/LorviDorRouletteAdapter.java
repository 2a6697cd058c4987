/*
 * Supplies an effectively endless horizontal strip of item tiles for the roulette reel.
 * getItemCount reports Integer.MAX_VALUE, and each bind shows a random item from the shared list,
 * except at the one position the caller marks as selected, which shows the chosen item instead.
 * Each tile gets a background by rarity and either a bundled picture or an asynchronously rendered
 * snapshot. A fresh token stored as the image tag on every bind lets a late render see that its
 * row has been rebound and drop its bitmap. Callers set both the selected position and the
 * selected item before that position is bound.
 */
package com.melmemex.core.ui.lorvidor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.ui.donate.DonateItemPictures;
import com.melmemex.core.util.SnapShotHelper;

import java.util.ArrayList;
import java.util.Random;

public class LorviDorRouletteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Random rand = new Random();
    private final ArrayList<LorviDorItem> mItems;
    private final Activity mContext;
    /**
     * Integer.MAX_VALUE is never bound, because positions run from 0 to MAX_VALUE - 1, so no tile
     * is replaced until setSelectedPosition is called.
     */
    private int mSelectedPosition = Integer.MAX_VALUE;
    private LorviDorItem mSelectedItem = null;

    public LorviDorRouletteAdapter(ArrayList<LorviDorItem> items, Activity context) {
        mItems = items;
        mContext = context;
    }

    public void setSelectedPosition(int pos) {
        mSelectedPosition = pos;
    }

    public void setSelectedItem(LorviDorItem item) {
        mSelectedItem = item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorvidor_roulette_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        onBindViewHolder(viewHolder, position);
    }

    /**
     * The item list must not be empty here, since rand.nextInt(0) throws; the random draw happens
     * even when the selected item then replaces it.
     */
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        LorviDorItem item = mItems.get(rand.nextInt(mItems.size()));
        // Marks the latest bind of this row so a render requested by an earlier bind is ignored.
        final Object bindToken = new Object();
        viewHolder.mItemImage.setTag(bindToken);
        if (position == mSelectedPosition)
            item = mSelectedItem;
        // Rarity 1 maps to rare, 2 to epic and 3 to legendary, and any other value, including 0 or
        // negatives, falls back to common.
        viewHolder.mItemBg.setImageResource(
            item.rareLevel == 1 ? R.drawable.ic_bp_item_rare :
                item.rareLevel == 2 ? R.drawable.ic_bp_item_epic :
                    item.rareLevel == 3 ? R.drawable.ic_bp_item_legendary :
                        R.drawable.ic_bp_item_common);
        // A renderType of -1 means a bundled drawable looked up by modelId, shown at once; any
        // other value requests a rendered snapshot sized _52sdp square.
        if (item.renderType == -1) {
            viewHolder.mItemImage.setImageResource(DonateItemPictures.Get(item.modelId));
            viewHolder.mItemImage.clearAnimation();
            viewHolder.mItemImage.setAlpha(1f);
        } else {
            viewHolder.mItemImage.clearAnimation();
            // A recycled row still holds its previous image, so it is hidden until the new render
            // arrives.
            viewHolder.mItemImage.setAlpha(0f);
            ((NvEventQueueActivity) mContext).getSnapShotHelper().RequestSnapShot(
                item.renderType, item.modelId, item.color1, item.color2,
                item.rotX, item.rotY, item.rotZ, item.zoom,
                mContext.getResources().getDimensionPixelSize(com.melmemex.core.R.dimen._52sdp),
                mContext.getResources().getDimensionPixelSize(com.melmemex.core.R.dimen._52sdp),
                new SnapShotHelper.SnapShotListener() {
                    @Override
                    public void OnRenderComplete(Bitmap result) {
                        final Bitmap bitmap = result;

                        // The view is only touched through runOnUiThread, whatever thread the
                        // render callback fires on.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the row was rebound after this request, its tag is a newer
                                // token, and this bitmap would show the wrong item.
                                if (viewHolder.mItemImage.getTag() != bindToken)
                                    return;
                                viewHolder.mItemImage.setImageBitmap(bitmap);
                                viewHolder.mItemImage.clearAnimation();
                                viewHolder.mItemImage.setAlpha(1f);
                            }
                        });
                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        // The count is effectively unbounded so the reel can scroll far ahead; the content comes
        // from random draws, not from positions in mItems.
        return Integer.MAX_VALUE;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        public final ImageView mItemImage;
        public final ImageView mItemBg;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mItemImage = (ImageView) view.findViewById(R.id.bp_item_image);
            mItemBg = (ImageView) view.findViewById(R.id.bp_item_bg);
        }
    }
}
