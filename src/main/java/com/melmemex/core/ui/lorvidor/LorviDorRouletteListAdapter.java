/*
 * Fills a RecyclerView with LorviDorItem cells, each showing a rarity background and an item
 * picture. A renderType of -1 takes the picture from DonateItemPictures by modelId; any other
 * value asks the activity's snapshot helper to render a bitmap, which is applied later on the UI
 * thread. The context is cast to NvEventQueueActivity to reach that helper, so it must be one.
 */
package com.melmemex.core.ui.lorvidor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.ui.donate.DonateItemPictures;
import com.melmemex.core.util.SnapShotHelper;

import java.util.ArrayList;

public class LorviDorRouletteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<LorviDorItem> mItems;
    private final Activity mContext;

    public LorviDorRouletteListAdapter(ArrayList<LorviDorItem> items, Activity context) {
        this.mItems = items;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorvidor_roulette_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {

        final LorviDorItem bpItem = mItems.get(position);
        // The tag marks which item this row shows, so a late render can tell whether the row has
        // been reused.
        viewHolder.mItemImage.setTag(bpItem);

        // 1 is rare, 2 epic, 3 legendary; any other value, such as 0 or 4, falls back to common.
        viewHolder.mItemBg.setImageResource(bpItem.rareLevel == 1 ? R.drawable.ic_bp_item_rare :
                bpItem.rareLevel == 2 ? R.drawable.ic_bp_item_epic :
                        bpItem.rareLevel == 3 ? R.drawable.ic_bp_item_legendary : R.drawable.ic_bp_item_common);

        if(bpItem.renderType == -1)
        {
            viewHolder.mItemImage.setImageResource(DonateItemPictures.Get(bpItem.modelId));
            viewHolder.mItemImage.clearAnimation();
            viewHolder.mItemImage.setAlpha(1.0f);
        }
        else
        {
            viewHolder.mItemImage.clearAnimation();
            // The image stays transparent until the render arrives, hiding the picture left by a
            // reused row; the bitmap is requested at 39sdp square.
            viewHolder.mItemImage.setAlpha(0.0f);
            ((NvEventQueueActivity)mContext).getSnapShotHelper().RequestSnapShot(bpItem.renderType, bpItem.modelId, bpItem.color1, bpItem.color2, bpItem.rotX, bpItem.rotY, bpItem.rotZ, bpItem.zoom, mContext.getResources().getDimensionPixelSize(R.dimen._39sdp), mContext.getResources().getDimensionPixelSize(R.dimen._39sdp), new SnapShotHelper.SnapShotListener() {
                @Override
                public void OnRenderComplete(Bitmap bitmap) {
                    // View changes are posted to the UI thread, since this code does not fix which
                    // thread runs the callback.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reference check: if the row was rebound to another item in the
                            // meantime, this bitmap is dropped.
                            if (viewHolder.mItemImage.getTag() != bpItem) return;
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
        return mItems.size();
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
