/*
 * Turns a tap into one purchase RPC for the level held in levelData, with the tier deciding the
 * last value sent. Each tap builds a fresh stream and sends it at high priority with reliable
 * delivery.
 */
package lorvidor;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import com.jalnozo.devtech.NvEventQueueActivity;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

/**
 * Sends a LORVIDOR RPC made of byte 2, levelData.id and then a code chosen from the tier. The
 * write order is the wire format.
 */
public final class LorviDorBuyListener implements View.OnClickListener {
	public final int tier;
	public final ButtonClickListener levelData;

	public LorviDorBuyListener(ButtonClickListener levelData, int tier) {
		this.tier = tier;
		this.levelData = levelData;
	}

	@Override
	public void onClick(View view) {
		// Mapping: tier 0 sends 2, tier 1 sends 0, and every other tier, negative ones included,
		// sends 1.
		switch (this.tier) {
			case 0: {
				// try-with-resources closes the stream once SendRPC returns or throws, so no
				// stream outlives the click.
				try (BitStream bitStream = new BitStream()) {
					bitStream.writeByte((byte) 2);
					bitStream.writeInt(this.levelData.id);
					bitStream.writeInt((int) 2);
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
				}
				break;
			}
			case 1: {
				try (BitStream bitStream = new BitStream()) {
					bitStream.writeByte((byte) 2);
					bitStream.writeInt(this.levelData.id);
					bitStream.writeInt((int) 0);
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
				}
				break;
			}
			default: {
				try (BitStream bitStream = new BitStream()) {
					bitStream.writeByte((byte) 2);
					bitStream.writeInt(this.levelData.id);
					bitStream.writeInt((int) 1);
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
				}
			}
		}
	}
}
