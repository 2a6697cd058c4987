/*
 * Sends the rent prompt's answer as a MARKET RPC whose payload is sub-code 0 followed by an int: 1
 * for action 0 and 0 for any other action.
 */
package market;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class RentClickListener implements View.OnClickListener {
    public final int action;
    public final MarketRentDialog owner;

    public RentClickListener(MarketRentDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Only the default branch calls owner.show() after sending; the confirm branch sends and
        // does nothing more.
        switch (this.action) {
            case 0:
                // confirm rent
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte)0);
                    bs.writeInt(1);
                    // Sent reliably at high priority; the stream is closed when the try block
                    // exits.
                    this.owner.activity.getRakClient().SendRPC(RpcId.MARKET, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                break;
            default:
                // cancel / close
                try (BitStream bs = new BitStream()) {
                    bs.writeByte((byte)0);
                    bs.writeInt(0);
                    this.owner.activity.getRakClient().SendRPC(RpcId.MARKET, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                this.owner.show();
                break;
        }
    }
}
