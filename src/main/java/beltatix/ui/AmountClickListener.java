/*
 * Click handler for the four amount buttons: indices 0, 1 and 2 send (2, index, 0) to the beltatix
 * manager, and every other index, including 3, sends (2, 3, 0).
 */
package beltatix.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class AmountClickListener implements View.OnClickListener
{
	public final int index;

	public AmountClickListener(final int index)
	{
		this.index = index;
	}

	@Override
	public void onClick(final View view) {
		switch (this.index) {
			case 0: {
				NvEventQueueActivity.getInstance().getBeltatixManager().SendResponse(2, 0, 0);
				return;
			}
			case 1: {
				NvEventQueueActivity.getInstance().getBeltatixManager().SendResponse(2, 1, 0);
				return;
			}
			case 2: {
				NvEventQueueActivity.getInstance().getBeltatixManager().SendResponse(2, 2, 0);
				return;
			}
			// Negative or out-of-range indices also end up here.
			default: {
				NvEventQueueActivity.getInstance().getBeltatixManager().SendResponse(2, 3, 0);
				return;
			}
		}
	}
}
