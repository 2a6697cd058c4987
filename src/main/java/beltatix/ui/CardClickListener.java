/*
 * Click handler for the five entries of the main screen: indices 0 through 3 send (2, index, 0) to
 * the beltatix manager, and any other index sends (2, 4, 0). MainFragment assigns indices 0 to 4
 * in layout order.
 */
package beltatix.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class CardClickListener implements View.OnClickListener
{
	public final int index;

	public CardClickListener(final int index)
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
			case 3: {
				NvEventQueueActivity.getInstance().getBeltatixManager().SendResponse(2, 3, 0);
				return;
			}
			default: {
				NvEventQueueActivity.getInstance().getBeltatixManager().SendResponse(2, 4, 0);
				return;
			}
		}
	}
}
