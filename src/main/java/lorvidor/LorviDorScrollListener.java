package lorvidor;

import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.family.ui.MainMenuFragment;
import app.family.ui.MutedMembersFragment;
import app.family.ui.RanksFragment;
import app.touchpad.TouchpadSmsFragment;
import app.views.ScrollCallback;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.SpeedyLinearLayoutManager;
import com.nornerel.core.ui.family.FamilyManager;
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
			case 1: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				// Returns unless the last visible row is within 3 of the end: with row 17 visible, 20
				// items still pass; with row 16 they do not.
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MainMenuFragment target = (MainMenuFragment)this.target;
				// selectedIndex holds the last pos a request went out for, so the rapid stream of
				// scroll events cannot ask for the same page twice.
				if (pos == target.selectedIndex) return;
				// Only pos 20, 40, ... 1980 (i from 1 to 99) send anything; pos 0, 45 or 2000 fall
				// through with no request.
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FamilyManager familyManager = MainMenuFragment.getFamilyManager2(target);
						MainMenuFragment.getFamilyManager2(target);
						familyManager.SendResponse(0, 0, pos);
						// Set only after the send returns, so if the send throws, the same pos can
						// be asked for again.
						target.selectedIndex = pos;
						break;
					}
				}
				break;
			}
			case 4: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MutedMembersFragment target = (MutedMembersFragment)this.target;
				// Here mode is the guard field and ends up holding the last requested pos.
				if (pos == target.mode) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						androidx.activity.d_2.v(NvEventQueueActivity.getInstance().getFamilyManager(), 2, 0, pos);
						target.mode = pos;
						break;
					}
				}
				break;
			}
			case 6: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final RanksFragment target = (RanksFragment)this.target;
				// Guarded by count; family code 13.
				if (pos == target.count) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						androidx.activity.d_2.v(NvEventQueueActivity.getInstance().getFamilyManager(), 13, 0, pos);
						target.count = pos;
						break;
					}
				}
				break;
			}
			// Kinds 2, 3, 5 and 7 to 22 (the next pages of the fraction lists and of family lists whose
			// pages are missing) are in LorviDorScrollListenerUnbuilt until those screens are joined.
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
