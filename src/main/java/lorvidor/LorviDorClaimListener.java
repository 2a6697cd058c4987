/*
 * Turns a tap on a claim button into a single LORVIDOR RPC. The only state is the index fixed at
 * construction.
 */
package lorvidor;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import com.jalnozo.devtech.NvEventQueueActivity;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

/**
 * Sends a LORVIDOR RPC holding byte 8 and then claimIndex as an int. Indices 0 and 1 pass
 * through unchanged, and any other value sends 2.
 */
public final class LorviDorClaimListener implements View.OnClickListener {
	public final int claimIndex;
	public LorviDorClaimListener(int claimIndex) {
		this.claimIndex = claimIndex;
	}
	@Override
	public void onClick(View view) {
		// The default branch takes everything outside 0 and 1, so a negative index, 3 or 5 all
		// send the same 2 as index 2.
		switch (this.claimIndex) {
			case 0: {
				// Each branch owns its stream, which try-with-resources closes once the send
				// returns.
				try (BitStream bitStream = new BitStream()) {
					bitStream.writeByte((byte) 8);
					bitStream.writeInt((int) 0);
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
				}
				break;
			}
			case 1: {
				try (BitStream bitStream = new BitStream()) {
					bitStream.writeByte((byte) 8);
					bitStream.writeInt((int) 1);
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
				}
				break;
			}
			default: {
				try (BitStream bitStream = new BitStream()) {
					bitStream.writeByte((byte) 8);
					bitStream.writeInt((int) 2);
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
				}
			}
		}
	}
}
