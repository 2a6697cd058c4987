/*
 * Handles scroll events for several lists, and the kind given at construction decides how target
 * and view are cast. In the paged kinds, the fragment field that is compared with the item count
 * holds the last count a request was sent for. Each count therefore triggers at most one request
 * until the list grows. Requests go through the family manager, the fraction manager with a
 * request code for each kind, or a TOUCHPAD RPC. Only counts from 20 to 1980 in steps of 20 can
 * trigger a request, so once a page comes back short, no further requests are made.
 */
package lorvidor;

import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.family.ui.MainMenuFragment;
import app.family.ui.MutedMembersFragment;
import app.family.ui.RanksFragment;
import app.fraction.ui.BuyLogFragment;
import app.fraction.ui.LawyerQuestsFragment;
import app.fraction.ui.MaterialsBuyFragment;
import app.fraction.ui.MaterialsQuestFragment;
import app.fraction.ui.MembersBlackFragment;
import app.fraction.ui.MembersDivisionsFragment;
import app.fraction.ui.MembersFragment;
import app.fraction.ui.SettingsRanksFragment;
import app.fraction.ui.WantedFragment;

import app.touchpad.TouchpadSmsFragment;
import app.views.ScrollCallback;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.SpeedyLinearLayoutManager;
import com.nornerel.core.ui.family.FamilyManager;
import com.nornerel.core.ui.fraction.FractionManager;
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
	 * 0 mirrors the scroll; other values pick the fragment type, the manager and the request code,
	 * and values without their own case go to default.
	 */
	public final int kind;
	/**
	 * view is the HorizontalScrollView for kind 0 and the list's layout manager otherwise; target
	 * is the fragment whose field records the last requested count, and kind 0 never reads it.
	 */
	public final Object target, view;

	public LorviDorScrollListener(int kind, Object target, Object view) {
		this.kind = kind;
		this.target = target;
		this.view = view;
	}

	/**
	 * dx and dy are used only by kind 0; the paging kinds read the layout manager's state instead.
	 */
	@Override
	public final void onScrolled(int dx, int dy) {
		int i;
		switch (kind) {
			// Moves the scroll view by the same pixels the list moved, keeping the two in step.
			case 0:
				((HorizontalScrollView)view).scrollBy(dx, dy);
				break;
			case 1: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				// The item count is both the paging test and the value sent as the last request
				// argument.
				final int pos = manager.getItemCount();
				// Returns unless the last visible row is within 3 of the end: with row 17 visible, 20
				// items still pass; with row 16 they do not.
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MainMenuFragment target = (MainMenuFragment)this.target;
				// Stops once a request has been sent for this exact count, so further scroll
				// events at the same size send nothing until new items arrive.
				if (pos == target.selectedIndex) return;
				// Accepts only counts 20, 40, … 1980; with 45 items no i matches, so nothing is
				// sent and the stored count stays as it was.
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FamilyManager familyManager = MainMenuFragment.getFamilyManager2(target);
						MainMenuFragment.getFamilyManager2(target);
						// Sends code 0 with the count through the fragment's family manager.
						familyManager.SendResponse(0, 0, pos);
						// Recorded only after sending, so the guard above blocks repeats for this
						// count.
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
				if (pos == target.mode) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						// Passes the family manager with 2, 0 and the count to d_2.v; mode stores
						// the count that was requested.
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
				if (pos == target.count) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						// Same path as kind 4, with 13 in place of 2; count stores the count that
						// was requested.
						androidx.activity.d_2.v(NvEventQueueActivity.getInstance().getFamilyManager(), 13, 0, pos);
						target.count = pos;
						break;
					}
				}
				break;
			}
			// Kinds 2, 3, 5, 7, 11, 13, 16, 17, 20 and 22 (lists whose list states exist nowhere) are in
			// LorviDorScrollListenerUnbuilt.
			case 8: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MembersBlackFragment target = (MembersBlackFragment)this.target;
				if (pos == target.pageIndex) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						NvEventQueueActivity.getInstance().getFractionManager().SendResponse(13, 0, pos);
						target.pageIndex = pos;
						break;
					}
				}
				break;
			}
			case 9: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MembersDivisionsFragment target = (MembersDivisionsFragment)this.target;
				if (pos == target.rankIndex) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						NvEventQueueActivity.getInstance().getFractionManager().SendResponse(12, 0, pos);
						target.rankIndex = pos;
						break;
					}
				}
				break;
			}
			case 10: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MembersFragment target = (MembersFragment)this.target;
				// unusedIndex is read and written here as the last requested count.
				if (pos == target.unusedIndex) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						NvEventQueueActivity.getInstance().getFractionManager().SendResponse(2, 0, pos);
						target.unusedIndex = pos;
						break;
					}
				}
				break;
			}
			case 12: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final LawyerQuestsFragment target = (LawyerQuestsFragment)this.target;
				if (pos == target.pageIndex) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						fractionManager.SendResponse(45, 0, pos);
						target.pageIndex = pos;
						break;
					}
				}
				break;
			}
			case 14: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MaterialsBuyFragment target = (MaterialsBuyFragment)this.target;
				if (pos == target.selectedIndex) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						fractionManager.SendResponse(43, 0, pos);
						target.selectedIndex = pos;
						break;
					}
				}
				break;
			}	
			case 15: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final BuyLogFragment target = (BuyLogFragment)this.target;
				// Kind 15 sends code 43, the same as kind 14; only the fragment and its position
				// field differ.
				if (pos == target.position) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						fractionManager.SendResponse(43, 0, pos);
						target.position = pos;
						break;
					}
				}
				break;
			}		
			case 18: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MaterialsQuestFragment target = (MaterialsQuestFragment)this.target;
				if (pos == target.index) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						fractionManager.SendResponse(50, 0, pos);
						target.index = pos;
						break;
					}
				}
				break;
			}		
			case 19: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final WantedFragment target = (WantedFragment)this.target;
				if (pos == target.position) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						fractionManager.SendResponse(20, 0, pos);
						target.position = pos;
						break;
					}
				}
				break;
			}		
			case 21: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final SettingsRanksFragment target = (SettingsRanksFragment)this.target;
				if (pos == target.pageIndex) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						NvEventQueueActivity.getInstance().getFractionManager().SendResponse(15, 0, pos);
						target.pageIndex = pos;
						break;
					}
				}
				break;
			}		
			// Every kind without its own case lands here and needs a SpeedyLinearLayoutManager and
			// a TouchpadSmsFragment; any other types make the casts throw ClassCastException.
			default: {
			SpeedyLinearLayoutManager manager = (SpeedyLinearLayoutManager) view;
			final int pos = manager.getItemCount();
			if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
			final TouchpadSmsFragment target = (TouchpadSmsFragment)this.target;
			// currentTab holds the last requested count here, while tabIndex is the tab sent with
			// the request.
			if (pos == target.currentTab) return;
			for(i = 1; i < 100; i++) {
				if (((i * 20)) == pos) {
					try (final BitStream stream = new BitStream()){
						// Payload is byte 7, then the fragment's tabIndex, then the count; the
						// stream closes before currentTab is set.
						stream.writeByte(((byte)7));
						stream.writeInt(target.tabIndex);
						stream.writeInt(pos);
						target.activity.getRakClient().SendRPC(RpcId.TOUCHPAD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
					}
					target.currentTab = pos;
					break;
				}
			}
			break;
		}
		}
	}
}
