/*
 * Sends an inventory action for one item to the server when a panel button is clicked. Each click
 * writes an action byte and the item id into a BitStream and sends it as a high-priority reliable
 * INVENTORY RPC; the try-with-resources closes the stream after sending. The client variable
 * showcase_stage gates every click, and kind 0 may also advance it.
 */
package app.inventory;

import android.view.View;

import com.nornerel.core.raknet.BitStream;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class ItemActionClickListener implements View.OnClickListener {
    public final InventoryPanel host;
    public final InventoryItem item;
    public final int kind;

    public ItemActionClickListener(InventoryPanel host, InventoryItem item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // kind + 1 is the action code sent to the server
        switch (kind) {
            case 0:
                final InventoryPanel panel0 = host;
                final InventoryItem item0 = this.item;
                // At stage 25 this click moves the stage to 26 and still sends; at 23 or 24 it
                // returns without sending; at any other stage it just sends. setInt takes the
                // value first and the key second.
                if(panel0.activity.getClientVars().getInt("showcase_stage") == 25) {
                    panel0.activity.getClientVars().setInt(26, "showcase_stage");
                } else if(panel0.activity.getClientVars().getInt("showcase_stage") == 23
                        || panel0.activity.getClientVars().getInt("showcase_stage") == 24) return;
                try (BitStream bitStream = new BitStream()) {
                    // The payload is one action byte followed by the item id as an int;
                    // ItemClickListener uses byte 0 to select an item.
                    bitStream.writeByte((byte) 1);
                    bitStream.writeInt(item0.id);
                    panel0.activity.getRakClient()
                            .SendRPC(RpcId.INVENTORY, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                break;
            case 1:
                final InventoryPanel panel1 = host;
                final InventoryItem item1 = this.item;
                // Stages 23 through 26 block this action, so nothing is sent.
                if(panel1.activity.getClientVars().getInt("showcase_stage") == 23
                    || panel1.activity.getClientVars().getInt("showcase_stage") == 24
                    || panel1.activity.getClientVars().getInt("showcase_stage") == 25
                    || panel1.activity.getClientVars().getInt("showcase_stage") == 26) break;
                try (BitStream bitStream = new BitStream()) {
                    bitStream.writeByte((byte) 2);
                    bitStream.writeInt(item1.id);
                    panel1.activity.getRakClient()
                            .SendRPC(RpcId.INVENTORY, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                break;
            default:
                final InventoryPanel panel2 = host;
                final InventoryItem item2 = this.item;
                // Uses the same stage block as kind 1; only the action byte differs.
                if(panel2.activity.getClientVars().getInt("showcase_stage") == 23
                        || panel2.activity.getClientVars().getInt("showcase_stage") == 24
                        || panel2.activity.getClientVars().getInt("showcase_stage") == 25
                        || panel2.activity.getClientVars().getInt("showcase_stage") == 26) break;
                try (BitStream bitStream = new BitStream()) {
                    bitStream.writeByte((byte) 3);
                    bitStream.writeInt(item2.id);
                    panel2.activity.getRakClient()
                            .SendRPC(RpcId.INVENTORY, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
        }
    }
}
