/*
 * Click handler for the Halloween screen's buttons, with the behaviour chosen by action. The
 * confirm path replaces the screen's open sound with a fresh player, hides the selection frame and
 * sends the selected item's id to the server over the HALLOWEEN RPC. It reads and writes
 * HalloweenScreen's shared sound and frame fields, so createView must have run first.
 */
package app.halloween;

import android.media.MediaPlayer;
import android.view.View;

import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class ButtonClickListener implements View.OnClickListener
{
	public final HalloweenScreen screen;
	public final int action;

	public ButtonClickListener(
			HalloweenScreen screen,
			int action)
	{
		this.action = action;
		this.screen = screen;
	}

	@Override
	public void onClick(View view)
	{
		// 0: close button, 1: "no" in the selection frame, otherwise "yes" in the selection frame
		switch (action) {
			case 0:
				if (screen.hasView()) {
					screen.show();
				}
				break;

			case 1:
				screen.selectFrame.setVisibility(View.GONE);
				break;

			default:
				// Any earlier player is reset, released and nulled before a new one is created, so
				// only one open sound is held at a time.
				MediaPlayer openSound = screen.openSound;
				if (openSound != null) {
					openSound.reset();
					screen.openSound.release();
					screen.openSound = null;
				}
				screen.openSound = MediaPlayer.create(screen.activity, R.raw.halloween_open);
				// Type 0 makes the completion listener release this player through
				// screen.openSound once it finishes.
				screen.openSound.setOnCompletionListener(new CompletionListener(this, 0));
				screen.openSound.start();
				screen.selectFrame.setVisibility(View.GONE);

				// The payload is a zero byte followed by the item id. selectedItem must be set,
				// otherwise this throws NullPointerException. The stream is closed after SendRPC
				// returns.
				try (BitStream stream = new BitStream()) {
					stream.writeByte((byte) 0);
					stream.writeInt(screen.selectedItem.id);
					NvEventQueueActivity.getInstance()
							.getRakClient()
							.SendRPC(
									RpcId.HALLOWEEN,
									stream,
									PacketPriority.HIGH_PRIORITY,
									PacketReliability.RELIABLE);
				}
		}
	}
}
