/*
 * Click handler for the two action buttons: index 0 sends response (2, 0, 0) to the beltatix
 * manager, and any other index sends (2, 1, 0).
 */
package beltatix.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class ActionClickListener implements View.OnClickListener
{
	public final int index;

	public ActionClickListener(final int index)
	{
		this.index = index;
	}

	@Override
	public void onClick(final View view) {
		switch (this.index) {
			default: {
				NvEventQueueActivity.getInstance().getBeltatixManager().SendResponse(2, 1, 0);
				return;
			}
			case 0: {
				NvEventQueueActivity.getInstance().getBeltatixManager().SendResponse(2, 0, 0);
				return;
			}
		}
	}
}
