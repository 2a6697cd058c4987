package lorvidor;

import android.widget.HorizontalScrollView;

import app.touchpad.TouchpadSmsFragment;
import app.views.ScrollCallback;

import com.melmemex.core.managers.SpeedyLinearLayoutManager;
import com.nornerel.core.raknet.BitStream;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

/**
 * Kind 0 mirrors the scroll onto a horizontal scroll view; every other kind asks the server
 * for the next page once a list is scrolled near its end and holds a multiple of 20 items.
 */
public final class LorviDorScrollListener extends ScrollCallback {

	/**
	 * Picks the branch in onScrolled: 0 mirrors the scroll, 1 to 22 each expect one target type,
	 * and any other value, negatives included, takes the default touchpad branch.
	 */
	public final int kind;
	/**
	 * Both are cast according to kind, so a pair that doesn't match the kind throws
	 * ClassCastException on the first scroll event.
	 */
	public final Object target, view;

	public LorviDorScrollListener(int kind, Object target, Object view) {
		this.kind = kind;
		this.target = target;
		this.view = view;
	}

	@Override
	public final void onScrolled(int dx, int dy) {
		int i;
		switch (kind) {
			case 0:
				((HorizontalScrollView)view).scrollBy(dx, dy);
				break;
			// Kinds 1 to 22 (the family and fraction lists' next pages) are in
			// LorviDorScrollListenerUnbuilt until those screens are joined.
			default: {
			// Needs a SpeedyLinearLayoutManager view and a TouchpadSmsFragment target; any other
			// pair fails on the cast.
			SpeedyLinearLayoutManager manager = (SpeedyLinearLayoutManager) view;
			final int pos = manager.getItemCount();
			if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
			final TouchpadSmsFragment target = (TouchpadSmsFragment)this.target;
			if (pos == target.currentTab) return;
			for(i = 1; i < 100; i++) {
				if (((i * 20)) == pos) {
					// Message layout is byte 7, then tabIndex, then pos as ints. The try closes
					// the stream once SendRPC returns.
					try (final BitStream stream = new BitStream()){
						stream.writeByte(((byte)7));
						stream.writeInt(target.tabIndex);
						stream.writeInt(pos);
						target.activity.getRakClient().SendRPC(RpcId.TOUCHPAD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
					}
					// Set only after the stream closes, so a failed send leaves currentTab
					// unchanged and the same pos can be retried.
					target.currentTab = pos;
					break;
				}
			}
			break;
		}
		}
	}
}
