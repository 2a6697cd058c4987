package lorvidor;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.family.ui.FamilyPointState;
import app.family.ui.FamilyStageState;
import app.family.ui.FamilyTierState;
import app.fraction.ui.BuyLogFragment;
import app.fraction.ui.FractionBonusState;
import app.fraction.ui.FractionChestState;
import app.fraction.ui.FractionClaimState;
import app.fraction.ui.FractionGiftState;
import app.fraction.ui.FractionQuestState;
import app.fraction.ui.FractionSlot;
import app.fraction.ui.FractionVaultState;
import app.fraction.ui.LawyerQuestsFragment;
import app.fraction.ui.MaterialsBuyFragment;
import app.fraction.ui.MaterialsQuestFragment;
import app.fraction.ui.MembersBlackFragment;
import app.fraction.ui.MembersDivisionsFragment;
import app.fraction.ui.MembersFragment;
import app.fraction.ui.SettingsRanksFragment;
import app.fraction.ui.WantedFragment;

import com.nornerel.core.ui.family.FamilyManager;
import com.nornerel.core.ui.fraction.FractionManager;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * The kinds of LorviDorScrollListener that are not built (README, "Out of the build"): they ask the
 * server for the next page of family lists whose pages exist nowhere (2, 3 and 5: their list states
 * FamilyPointState, FamilyStageState, FamilyTierState are missing, and nothing constructs them) and
 * of the fraction lists (7 to 22, through getFractionManager), which are out of the build. They go
 * back into LorviDorScrollListener.onScrolled's switch when those screens are joined.
 */
abstract class LorviDorScrollListenerUnbuilt {
	static void onScrolled(int kind, Object owner, Object view) {
		int i;
		switch (kind) {
			case 2: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FamilyPointState target = (FamilyPointState)owner;
				// Same rule as kind 1, with requestedCount as the guard and family request code
				// 18.
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						androidx.activity.d_2.v(NvEventQueueActivity.getInstance().getFamilyManager(), 18, 0, pos);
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
						// listType 0 sends code 2; any other value sends code 20.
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
				// Guarded by requestedCount; sends family code 17 through the target's own
				// manager.
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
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
				// Guarded by requestedCount; the fraction manager comes from the slot itself, code
				// 0.
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = FractionSlot.getFractionManager(target);
						FractionSlot.getFractionManager(target);
						fractionManager.SendResponse(0, 0, pos);
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}
			case 8: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MembersBlackFragment target = (MembersBlackFragment)owner;
				// The fraction kinds below follow the same rule, each with its own guard field and
				// code; here pageIndex and 13.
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
				final MembersDivisionsFragment target = (MembersDivisionsFragment)owner;
				// rankIndex is the guard, code 12.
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
				final MembersFragment target = (MembersFragment)owner;
				// unusedIndex is the guard, code 2.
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
			case 11: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionClaimState target = (FractionClaimState)owner;
				// requestedCount is the guard, code 11.
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						NvEventQueueActivity.getInstance().getFractionManager().SendResponse(11, 0, pos);
						target.requestedCount = pos;
						break;
					}
				}
				break;
			}
			case 12: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final LawyerQuestsFragment target = (LawyerQuestsFragment)owner;
				// pageIndex is the guard, code 45.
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
			case 13: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionBonusState target = (FractionBonusState)owner;
				// requestedCount is the guard, code 46.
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
			case 14: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MaterialsBuyFragment target = (MaterialsBuyFragment)owner;
				// selectedIndex is the guard, code 43.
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
				final BuyLogFragment target = (BuyLogFragment)owner;
				// position is the guard; the code sent is 43, the same as kind 14.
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
			case 16: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionGiftState target = (FractionGiftState)owner;
				// requestedCount is the guard, code 19.
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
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
				// requestedCount is the guard, code 49.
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
			case 18: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final MaterialsQuestFragment target = (MaterialsQuestFragment)owner;
				// index is the guard, code 50.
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
				final WantedFragment target = (WantedFragment)owner;
				// position is the guard, code 20.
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
			case 20: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionQuestState target = (FractionQuestState)owner;
				// requestedCount is the guard, code 21.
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
			case 21: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final SettingsRanksFragment target = (SettingsRanksFragment)owner;
				// pageIndex is the guard, code 15.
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
			case 22: {
				final LinearLayoutManager manager = (LinearLayoutManager)view;
				final int pos = manager.getItemCount();
				if (pos > (manager.findLastVisibleItemPosition() + 3)) return;
				final FractionChestState target = (FractionChestState)owner;
				// requestedCount is the guard, code 22.
				if (pos == target.requestedCount) return;
				for(i = 1; i < 100; i++) {
					if (((i * 20)) == pos) {
						final FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
						NvEventQueueActivity.getInstance().getFractionManager();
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
