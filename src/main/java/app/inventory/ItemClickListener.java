/*
 * Handles a tap on an inventory slot by calling showItem on the panel, then sending action byte 0
 * with the item id as an INVENTORY RPC. A tap is ignored when the holder has no position, when the
 * slot is already selected, or when the adapter has no listener.
 */
package app.inventory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerel.core.raknet.BitStream;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final InventoryItem item;
    public final InventoryAdapter adapter;

    public ItemClickListener(InventoryAdapter adapter, ItemViewHolder holder, InventoryItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (holder.getPosition() != RecyclerView.NO_POSITION &&
                holder.getPosition() != adapter.selectedPosition && adapter.listener != null) {
            final InventoryItem item = this.item;
            // The panel comes from the adapter listener's target, so that target must be an
            // InventoryPanel or the cast throws.
            final InventoryPanel panel = (InventoryPanel) adapter.listener.target;
            // during the showcase only the repair item may be selected
            if(item.iconId == -1 && item.iconName.equals("inv_icon_repair")) {
                // Tapping the repair item at stage 23 moves the stage to 24; at any other stage
                // the tap goes on normally.
                if(panel.activity.getClientVars().getInt("showcase_stage") == 23) {
                    panel.activity.getClientVars().setInt(24, "showcase_stage");
                }
            } else if(panel.activity.getClientVars().getInt("showcase_stage") == 23
                    || panel.activity.getClientVars().getInt("showcase_stage") == 24
                    || panel.activity.getClientVars().getInt("showcase_stage") == 25
                    || panel.activity.getClientVars().getInt("showcase_stage") == 26) return;
            panel.showItem(item);
            try (BitStream bitStream = new BitStream()) {
                bitStream.writeByte((byte) 0);
                bitStream.writeInt(item.id);
                panel.activity.getRakClient()
                        .SendRPC(RpcId.INVENTORY, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
            }
        }
    }
}
