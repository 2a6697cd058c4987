/*
 * Feeds an unbounded RecyclerView of pass levels and binds each recycled row in two stages.
 * Binding first resets the row to a loading placeholder, then fills it from mBufferedItems or asks
 * LorviDorDataHelper for the level; the reply hops to the UI thread, is cached and is handed to
 * loadView. loadView paints rarity colours, starts the picture (a static drawable or an
 * asynchronous render from SnapShotHelper) and wires the receive button or a preview tap to the
 * listeners set from outside. Every asynchronous step rechecks that the holder still shows the
 * same level.
 */
package com.melmemex.core.ui.lorvidor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.donate.DonateItemPictures;
import com.melmemex.core.util.SnapShotHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Row position is used directly as the pass level. Each level's data is requested on demand from
 * LorviDorDataHelper and cached in mBufferedItems.
 */
public class LorviDorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an NvEventQueueActivity, since loadView casts it to reach the snapshot helper.
     */
    private final Activity mContext;

    /**
     * Called with the tapped item when a level that cannot be received is previewed; when null,
     * taps do nothing.
     */
    private LorviDorSelectListener mPreviewListener = null;
    /**
     * Called from the receive button; when null, the button does nothing.
     */
    private LorviDorSelectListener mReceiveListener = null;

    /**
     * Keyed by the passLevel carried in each reply; filled on the UI thread and emptied by
     * updateData.
     */
    private Map<Integer, LorviDorItem> mBufferedItems = new HashMap<>();

    public LorviDorAdapter(Activity context) {
        mContext = context;
    }

    public void setOnPreviewListener(LorviDorSelectListener l) {
        mPreviewListener = l;
    }
    public void setOnReceiveListener(LorviDorSelectListener l) {
        mReceiveListener = l;
    }

    /**
     * Dropping the cache and rebinding makes every visible row request its level again.
     */
    public void updateData() {
        mBufferedItems.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorvidor_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds this ViewHolder, so the cast holds.
        onBindViewHolder((ViewHolder)holder, position);
    }

    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Rows are recycled, so the listeners, picture, received marks and receive button of the
        // level shown before are cleared here before anything loads.
        holder.mItemFrame.setOnTouchListener(null);
        holder.mItemFrame.setOnClickListener(null);
        holder.mItemBg.setImageResource(R.drawable.ic_bp_item_common);
        holder.mItemButtonReceive.setVisibility(View.GONE);
        holder.mItemImage.setVisibility(View.GONE);
        holder.mItemImage.clearAnimation();
        holder.mItemImage.animate().cancel();
        holder.mItemImage.setAlpha(0f);
        holder.mItemLevel.setText(String.valueOf(position));
        // This is the same purple that loadView uses for rarity 0 and 1, so an unloaded row looks
        // like a common one.
        holder.mItemLevel.setTextColor(0xFFb07af4);
        holder.mItemLoading.setVisibility(View.VISIBLE);
        holder.mItemLoading.clearAnimation();
        holder.mItemLoading.setAlpha(1f);
        holder.mItemReceivedBg.setVisibility(View.GONE);
        holder.mItemReceivedIcon.setVisibility(View.GONE);

        if(mBufferedItems.containsKey(position)){
            // Load buffered item
            loadView(holder, mBufferedItems.get(position));
        }else {
            // Request item data

            NvEventQueueActivity.getInstance().getLorviDorDataHelper().RequestItem(position, new LorviDorDataHelper.LorviDorDataListener() {
                @Override
                public void OnDataReceived(final LorviDorItem item) {
                    // A reply with passLevel -1 is dropped, and the row keeps its spinner until it
                    // is rebound.
                    if(item.passLevel == -1) return;

                    // Load item view
                    NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cache data item
                            mBufferedItems.remove(item.passLevel);
                            mBufferedItems.put(item.passLevel, item);

                            // loadView rejects the item if the holder has since moved to another
                            // position.
                            loadView(holder, item);
                        }
                    });
                }

                @Override
                public void OnDataTimedOut() {
                    // Runs from the helper's 15-second main-looper timer. If the row still shows
                    // this level, rebinding it sends a fresh request; a recycled row is left to
                    // its new binding.
                    if(holder.getAdapterPosition() != position) return;
                    notifyItemChanged(position);
                }
            });
        }
    }

    private void loadView(final ViewHolder holder, final LorviDorItem item) {
        // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound.
        if(holder.getAdapterPosition() == -1) return;
        if(item.passLevel != holder.getAdapterPosition()) return;

        holder.mItemLevel.setText(String.valueOf(item.passLevel));
        // Rarity 2 gives red text, 3 gives gold, and anything else the default purple; for
        // example, rareLevel 3 on level 40 shows "40" in 0xFFf4d97a.
        holder.mItemLevel.setTextColor(item.rareLevel == 2 ? 0xFFf44f4f : (item.rareLevel == 3 ? 0xFFf4d97a : 0xFFb07af4));
        // Background: 1 is rare, 2 epic, 3 legendary, and every other value common.
        holder.mItemBg.setImageResource(item.rareLevel == 1 ? R.drawable.ic_bp_item_rare : (item.rareLevel == 2 ? R.drawable.ic_bp_item_epic : (item.rareLevel == 3 ? R.drawable.ic_bp_item_legendary : R.drawable.ic_bp_item_common)));

        // renderType -1, the LorviDorItem default, means a prebuilt drawable chosen by modelId,
        // shown at once with the spinner hidden; other values request a render.
        if(item.renderType == -1) {
            holder.mItemImage.setVisibility(View.VISIBLE);
            holder.mItemImage.clearAnimation();
            holder.mItemImage.setAlpha(0f);
            holder.mItemImage.setImageResource(DonateItemPictures.Get(item.modelId));
            holder.mItemImage.animate().alpha(1f).setDuration(300);
            holder.mItemLoading.setVisibility(View.GONE);
        }else{
            // The image becomes visible but transparent, and the spinner stays until the render
            // arrives; the bitmap is requested at _69sdp in both directions.
            holder.mItemImage.setVisibility(View.VISIBLE);
            holder.mItemImage.clearAnimation();
            holder.mItemImage.setAlpha(0f);

            ((NvEventQueueActivity)mContext).getSnapShotHelper().RequestSnapShot(
                    item.renderType,
                    item.modelId,
                    item.color1,
                    item.color2,
                    item.rotX,
                    item.rotY,
                    item.rotZ,
                    item.zoom,
                    mContext.getResources().getDimensionPixelSize(R.dimen._69sdp),
                    mContext.getResources().getDimensionPixelSize(R.dimen._69sdp), new SnapShotHelper.SnapShotListener() {
                        @Override
                        public void OnRenderComplete(final Bitmap bitmap) {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The render finishes later than the bind, so the same
                                    // position checks are repeated before the bitmap is set.
                                    if(holder.getAdapterPosition() == -1) return;
                                    if(item.passLevel != holder.getAdapterPosition()) return;

                                    holder.mItemImage.setImageBitmap(bitmap);
                                    holder.mItemImage.clearAnimation();
                                    holder.mItemImage.animate().alpha(1f).setDuration(300);
                                    holder.mItemLoading.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
        }

        // A received level shows its marks over a common background whatever its rarity; the level
        // text keeps its rarity colour.
        if(item.isReceived){
            holder.mItemReceivedBg.setVisibility(View.VISIBLE);
            holder.mItemReceivedIcon.setVisibility(View.VISIBLE);

            holder.mItemBg.setImageResource(R.drawable.ic_bp_item_common);

        }else{
            // Receiving takes priority: a level that can be received gets the button and no
            // preview tap on its frame.
            if(item.isCanReceive) {
                holder.mItemButtonReceive.setVisibility(View.VISIBLE);
                holder.mItemButtonReceive.setOnTouchListener(new ButtonAnimator(mContext, holder.mItemButtonReceive));
                holder.mItemButtonReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mReceiveListener != null) mReceiveListener.onSelect(item);
                    }
                });
            }else{
                if(item.isCanPreview) {
                    holder.mItemFrame.setOnTouchListener(new ButtonAnimator(mContext, holder.mItemFrame));
                    holder.mItemFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mPreviewListener != null) mPreviewListener.onSelect(item);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count never depends on loaded data, so the list scrolls as if unending; each
        // position is just a level to request.
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's child views once per inflated row.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;

        public final ConstraintLayout mItemFrame;
        public final ImageView mItemBg;
        public final FrameLayout mItemButtonReceive;

        public final ImageView mItemImage;
        public final TextView mItemLevel;
        public final ProgressBar mItemLoading;
        public final ImageView mItemReceivedBg;
        public final ImageView mItemReceivedIcon;

        public ViewHolder(View view) {
            super(view);

            mView = view;

            mItemFrame = view.findViewById(R.id.bp_item_layout);
            mItemBg = view.findViewById(R.id.bp_item_bg);
            mItemButtonReceive = view.findViewById(R.id.bp_item_button_take);

            mItemImage = view.findViewById(R.id.bp_item_image);
            mItemLevel = view.findViewById(R.id.bp_item_level);
            mItemLoading = view.findViewById(R.id.bp_item_loading);
            mItemReceivedBg = view.findViewById(R.id.bp_item_taked_bg);
            mItemReceivedIcon = view.findViewById(R.id.bp_item_taked_image);
        }

        public final View getMView() {
            return mView;
        }
    }
}
