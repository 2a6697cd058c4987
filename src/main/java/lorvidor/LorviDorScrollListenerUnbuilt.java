/*
 * Loads the next page of a paged list as the user scrolls near its end, one switch case per list
 * kind. Each case reads the list's item count and stops unless the last visible row is within
 * three rows of the end. It also stops when that count was already requested. Otherwise it sends a
 * request only when the count is a whole multiple of 20 and then records the count in the owner's
 * requestedCount. That field, set after each send, is the state that keeps one request per count
 * however many scroll events arrive.
 */
package lorvidor;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.family.ui.FamilyPointState;
import app.family.ui.FamilyStageState;
import app.family.ui.FamilyTierState;
import app.fraction.ui.FractionBonusState;
import app.fraction.ui.FractionChestState;
import app.fraction.ui.FractionClaimState;
import app.fraction.ui.FractionGiftState;
import app.fraction.ui.FractionQuestState;
import app.fraction.ui.FractionSlot;
import app.fraction.ui.FractionVaultState;

import com.nornerel.core.ui.family.FamilyManager;
import com.nornerel.core.ui.fraction.FractionManager;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * The kinds of LorviDorScrollListener that are not built (README, "Out of the build"): they ask the
 * server for the next page of family lists whose pages exist nowhere (2, 3 and 5: their list states
 * FamilyPointState, FamilyStageState, FamilyTierState are missing, and nothing constructs them) and
 * of fraction lists (7, 11, 13, 16, 17, 20, 22) whose list states (FractionSlot, FractionClaimState,
 * FractionBonusState, FractionGiftState, FractionVaultState, FractionQuestState, FractionChestState)
 * exist nowhere and that nothing in the tree creates. The family's kinds 1, 4, 6 and the fraction
 * pages' kinds (8 to 10, 12, 14, 15, 18, 19, 21) are back in LorviDorScrollListener.
 */
abstract class LorviDorScrollListenerUnbuilt {
	/**
	 * kind picks the case and the owner's type; view must be the list's LinearLayoutManager, and
	 * owner the matching state object, or the casts throw ClassCastException. A kind with no case
	 * does nothing.
	 */
	static void onScrolled(int kind, Object owner, Object view) {
		int i;
		switch (kind) {
			case 2: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				// The item count is also the offset sent with the request: with 40 rows loaded,
				// the server is asked for rows from 40 on.
				final int pos = manager.getItemCount();
				// Example: with 40 items and last visible position 36, 40 > 39 and it returns; at
				// position 37, 40 > 40 is false and it goes on.
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FamilyPointState target = (FamilyPointState)owner;
				// While a page is in flight the count stays the same, so each later scroll event
				// stops here until new rows arrive.
				if (pos == target.requestedCount) return;
				// Only counts 20, 40 and so on up to 1980 match. A count such as 35 means the last
				// page came back short, so nothing more is asked; a count of 2000 or more never
				// matches either.
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						androidx.activity.d_2.v(NvEventQueueActivity.getInstance().getFamilyManager(), 18, 0, pos);
						// Recorded only after the send, so a count that matched no multiple of 20
						// is checked again on the next scroll event.
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}
			case 3: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FamilyStageState target = (FamilyStageState)owner;
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						// listType 0 sends request 2 and any other value sends 20; both carry the
						// same offset.
						if (target.listType == 0) {
							androidx.activity.d_2.v(NvEventQueueActivity.getInstance().getFamilyManager(), 2, 0, pos);
						} else {
							androidx.activity.d_2.v(NvEventQueueActivity.getInstance().getFamilyManager(), 20, 0, pos);
						}
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}
			case 5: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FamilyTierState target = (FamilyTierState)owner;
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						// The family manager comes from the owner itself here, not from the
						// activity as in the other family kinds.
						final FamilyManager familyManager = target.getFamilyManager();
						target.getFamilyManager();
						familyManager.SendResponse(17, 0, pos);
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}
			case 7: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionSlot target = (FractionSlot)owner;
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = FractionSlot.getFractionManager(target);
						FractionSlot.getFractionManager(target);
						// Each fraction kind sends its own request code with 0 and the offset:
						// kind 7 sends 0, 11 sends 11, 13 sends 46, 16 sends 19, 17 sends 49, 20
						// sends 21, 22 sends 22.
						fractionManager.SendResponse(0, 0, pos);
						// As in every case, the count is stored only after a match, so a list of
						// 25 rows sends nothing and leaves requestedCount unchanged.
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}
			case 11: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionClaimState target = (FractionClaimState)owner;
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						// The manager is fetched from the activity at send time, so the request
						// goes to whichever fraction manager the activity holds then.
						NvEventQueueActivity.getInstance().getFractionManager().SendResponse(11, 0, pos);
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}
			case 13: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionBonusState target = (FractionBonusState)owner;
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						fractionManager.SendResponse(46, 0, pos);
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}
			case 16: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionGiftState target = (FractionGiftState)owner;
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						// The offset is the current item count, so the server's next page must
						// start at the row right after the last one shown.
						fractionManager.SendResponse(19, 0, pos);
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}	
			case 17: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionVaultState target = (FractionVaultState)owner;
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						fractionManager.SendResponse(49, 0, pos);
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}		
			case 20: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionQuestState target = (FractionQuestState)owner;
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						fractionManager.SendResponse(21, 0, pos);
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}		
			case 22: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionChestState target = (FractionChestState)owner;
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
						// Same steps as kind 20: at 60 rows with the last visible at 57, request
						// 22 goes out with offset 60 and requestedCount becomes 60.
						fractionManager.SendResponse(22, 0, pos);
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}		
		}
	}
}
