/*
 * Turns taps on the LorviDor screen into changes on the owning LorviDorView and one-byte LORVIDOR
 * RPCs, sent high priority and reliable through the activity's RakNet client. Each listener keeps
 * the action code it was built with. Action 0 calls show, drops four cached sub-views and sends
 * byte 1. Actions 1, 2 and 3 and any other value select tabs 0 to 3 and send bytes 3 to 6.
 */
package lorvidor;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import com.jalnozo.devtech.NvEventQueueActivity;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class LorviDorClickListener implements View.OnClickListener {

	/**
	 * Picks the branch in onClick; any value outside 0 to 3 goes to the tab-3 branch.
	 */
	public final int action;
	public final LorviDorView owner;

	public LorviDorClickListener(LorviDorView owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch(action) {
			case 0:
				// show and the clearing of the line, tasks, shop and levels views run only when
				// the owner is ready, but the byte-1 RPC below is sent either way.
				if (owner.isReady()) {
					owner.show();
					owner.lineView = null;
					owner.tasksView = null;
					owner.shopView = null;
					owner.levelsView = null;
				}
				try (final BitStream stream = new BitStream()){
					stream.writeByte(((byte)1));
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
					// The break is inside the try, so the stream closes before the switch is left;
					// without it control would fall into case 1.
					break;
				}
			case 1:
				// A tap on the tab that is already selected returns before any RPC, so repeated
				// taps send nothing.
				if (owner.selectedTab == 0) return;
				owner.selectTab(0);
				try (final BitStream stream = new BitStream()){
					stream.writeByte(((byte)3));
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
					break;
				}
			case 2:
				if (owner.selectedTab == 1) return;
				owner.selectTab(1);
				try (final BitStream stream = new BitStream()){
					stream.writeByte(((byte)4));
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
					break;
				}
			case 3:
				if (owner.selectedTab == 2) return;
				owner.selectTab(2);
				try (final BitStream stream = new BitStream()){
					stream.writeByte(((byte)5));
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
					break;
				}
			default:
				if (owner.selectedTab == 3) return;
				owner.selectTab(3);
				try (final BitStream stream = new BitStream()){
					stream.writeByte(((byte)6));
					NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.LORVIDOR, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
					break;
				}
		}
	}
}
