/*
 * Binds LorviDorCase entries to shop tiles, each showing a rarity background, a model picture and
 * the case cost. The adapter keeps its own copy of the list, and a tile click passes that tile's
 * case to the listener set through setOnSelectListener. When no listener is set, clicks do
 * nothing.
 */
package com.melmemex.core.ui.lorvidor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.donate.DonateItemPictures;

import java.util.ArrayList;

public class LorviDorShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private final Activity mContext;
    private final ArrayList<LorviDorCase> mList;

    private LorviDorSelectCaseListener mSelectListener = null;

    public LorviDorShopAdapter(Activity context, ArrayList<LorviDorCase> donateList)
    {
        mContext = context;
        // The adapter works on a copy of the list, so later changes to the caller's list do not
        // show here until a new adapter is built.
        mList = new ArrayList<>(donateList);
    }

    public void setOnSelectListener(LorviDorSelectCaseListener listener)
    {
        mSelectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorvidor_item, parent, false);
        return (new ViewHolder(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Margins
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getMView().getLayoutParams();
        // Margins are set again on every bind from dimension resources, so every tile gets the
        // same spacing whichever holder is reused.
        params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen._7sdp);
        params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen._16sdp);
        params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen._7sdp);
        holder.getMView().setLayoutParams(params);

        // Set info
        LorviDorCase item = mList.get(position);

        // Hide level
        holder.mItemLevel.setVisibility(View.GONE);
        holder.mItemLoading.setVisibility(View.GONE);

        // Set item bg (1 - Rare | 2 - Epic | 3 - Legendary)
        holder.mItemBg.setImageResource(item.rareLevel == 1 ? R.drawable.ic_bp_item_rare : item.rareLevel == 2 ? R.drawable.ic_bp_item_epic : item.rareLevel == 3 ? R.drawable.ic_bp_item_legendary : R.drawable.ic_bp_item_common);

        // Image
        holder.mItemImage.setVisibility(View.VISIBLE);
        holder.mItemImage.clearAnimation();
        // The picture starts transparent and fades in over 300 ms each time the tile is bound.
        holder.mItemImage.setAlpha(0.0f);
        holder.mItemImage.setImageResource(DonateItemPictures.Get(item.modelId));
        holder.mItemImage.animate().alpha(1.0f).setDuration(300L);

        // Text
        holder.mItemRecieveText.setText(item.cost + " рублей");
        holder.mItemButtonReceive.setVisibility(View.VISIBLE);

        // Click
        holder.mView.setOnTouchListener(new ButtonAnimator(mContext, holder.mView));
        // The listener captures the case for this position, so a click reports the case that was
        // bound to the tile, not one looked up at click time.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSelectListener != null)
                    mSelectListener.onSelect(item);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    /**
     * Holds the tile's child views, found once per inflated tile so binding does not search the
     * layout again.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        private final View mView;
        public final ImageView mItemBg;
        public final FrameLayout mItemButtonReceive;
        public final TextView mItemRecieveText;
        public final ImageView mItemImage;
        public final TextView mItemLevel;
        public final ProgressBar mItemLoading;

        public final ImageView mItemReceivedBg;
        public final ImageView mItemReceivedIcon;

        public ViewHolder(View view)
        {
            super(view);
            mView = view;

            mItemBg = view.findViewById(R.id.bp_item_bg);
            mItemButtonReceive = view.findViewById(R.id.bp_item_button_take);
            mItemImage = view.findViewById(R.id.bp_item_image);
            mItemLevel = view.findViewById(R.id.bp_item_level);
            mItemRecieveText = view.findViewById(R.id.bp_item_recieve_text);
            mItemLoading = view.findViewById(R.id.bp_item_loading);
            mItemReceivedBg = view.findViewById(R.id.bp_item_taked_bg);
            mItemReceivedIcon = view.findViewById(R.id.bp_item_taked_image);
        }

        public final View getMView() {
            return mView;
        }
    }
}
