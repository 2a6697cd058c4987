/*
 * Handles row clicks by choosing on an int action code fixed at construction, then casting target
 * and argument to the types that case expects. Actions 0 and 1 hand the CatalogItem back to the
 * owning adapter's MessageListOperation, when one is set. Every other action sends three numbers
 * through the activity's FractionManager. Those numbers are a response code, a second value, and
 * an id taken from the argument or a holder's adapter position.
 */
package app.fraction.ui;

import android.view.View;

import com.nornerel.core.ui.fraction.FractionManager;
import com.jalnozo.devtech.NvEventQueueActivity;

import fraction.ClickAction;
import fraction.MembersListAdapter;

public final class ActionClickListener implements View.OnClickListener {
	/**
	 * Target and argument are untyped, so each case casts them. Building a listener with an action
	 * whose expected types don't match makes the click throw ClassCastException.
	 */
	public final Object target;
	public final int action;
	public final Object argument;

	public ActionClickListener(int action, Object target, Object argument) {
		this.action = action;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void onClick(View view) {
		MessageListOperation listener;

		// For example, MemberBlackAdapter builds action 3 with a DonateItem. A tap then sends
		// SendResponse(13, 1, id), with the id parsed from the item's string id. A non-numeric id
		// throws NumberFormatException at that point.
		switch (action) {
			case 0:
				// The listener is read at click time and may be null, for example after
				// EditListAdapter.detachAll clears it. In that case the click does nothing.
				listener = ((EditListAdapter) target).listener;
				if (listener != null) {
					listener.applyChange((CatalogItem) argument);
				}
				break;
			case 1:
				listener = ((EditTagAdapter) target).callback;
				if (listener != null) {
					listener.applyChange((CatalogItem) argument);
				}
				break;
			case 2:
				FractionManager manager = NvEventQueueActivity.getInstance().getFractionManager();
				NvEventQueueActivity.getInstance().getFractionManager();

				manager.SendResponse(2, 1, ((AppState) argument).id);
				break;
			case 3:
				NvEventQueueActivity.getInstance().getFractionManager().SendResponse(13, 1, Integer.parseInt(((DonateItem) argument).id));
				break;
			case 4:
				((ClickAction) target).getClass();
				FractionManager manager1 = NvEventQueueActivity.getInstance().getFractionManager();
				NvEventQueueActivity.getInstance().getFractionManager();

				manager1.SendResponse(12, 2, ((AppState) argument).id);
				break;
			case 5:
				// The position is read when the click happens, not when the row was bound, so it
				// follows any moves since binding.
				NvEventQueueActivity.getInstance().getFractionManager().SendResponse(14, 1, ((PaydayViewHolder) target).getAdapterPosition());
				break;
			case 6:
				((MembersListAdapter) target).getClass();
				FractionManager manager2 = NvEventQueueActivity.getInstance().getFractionManager();
				NvEventQueueActivity.getInstance().getFractionManager();

				manager2.SendResponse(11, 2, ((AppState) argument).id);
				break;
			case 7:
				NvEventQueueActivity.getInstance().getFractionManager().SendResponse(5, 1, ((ActionRowHolder) target).getAdapterPosition());
				break;
			case 8:
				NvEventQueueActivity.getInstance().getFractionManager().SendResponse(45, 1, ((RequestPayload) argument).value);
				break;
			case 9:
				((BuyLogAdapter) target).getClass();
				NvEventQueueActivity.getInstance().getFractionManager().SendResponse(44, 1, ((MaterialItem) argument).id);
				break;
			case 10:
				NvEventQueueActivity.getInstance().getFractionManager().SendResponse(49, 1, ((MedicQuestItem) argument).id);
				break;
			case 11:
				NvEventQueueActivity.getInstance().getFractionManager().SendResponse(21, 1, ((ListEntry) argument).id);
				break;
			// Any action outside 0 to 11 expects a ResponseAction argument and sends its code with
			// two zeros.
			default:
				NvEventQueueActivity.getInstance().getFractionManager().SendResponse(((ResponseAction) argument).code, 0, 0);
				break;
		}
	}
}
