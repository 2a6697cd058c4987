package snapshot;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.util.SnapShotHelper;

import app.donate.DonateItemViewHolder;
import app.inventory.ItemViewHolder;
import app.parking.SetImageRunnable;
import market.MarketItemViewHolder;
import market.MarketViewHolder;
import market.ShopItemViewHolder;

/**
 * A list row's 3D preview on its way: the engine's render for the row (holder) bound at position,
 * requested by adapter; the kind says whose row it is: 3 a card of a donate goods tab
 * (app.donate.DonateAdapter), 5 the inventory's cell, 6 the market's basket
 * row, 7 its sell grid cell, 8 its shop cell, 9 a vehicle of the parking list. The picture goes into
 * the row's icon on the main thread, fading in, unless the row has since been recycled for another
 * position.
 */
public final class SnapshotCallback implements SnapShotHelper.SnapShotListener {
    public final Object adapter;
    public final Object holder;
    public final int position;
    public final int kind;

    public SnapshotCallback(Object adapter, Object holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void OnRenderComplete(Bitmap bitmap) {
        if (kind == 9) {
            NvEventQueueActivity.getInstance().runOnUiThread(new SetImageRunnable(this, bitmap));
            return;
        }
        NvEventQueueActivity.getInstance().runOnUiThread(() -> {
            ImageView icon;
            switch (kind) {
                case 3: icon = ((DonateItemViewHolder) holder).image; break;
                case 5: icon = ((ItemViewHolder) holder).icon; break;
                case 6: icon = ((MarketViewHolder) holder).icon; break;
                case 7: icon = ((MarketItemViewHolder) holder).icon; break;
                case 8: icon = ((ShopItemViewHolder) holder).icon; break;
                default: return;
            }
            int current = ((RecyclerView.ViewHolder) holder).getAdapterPosition();
            if (current == RecyclerView.NO_POSITION || current != position) return;
            icon.setImageBitmap(bitmap);
            icon.clearAnimation();
            icon.animate().alpha(1.0f).setDuration(300L).start();
        });
    }
}
