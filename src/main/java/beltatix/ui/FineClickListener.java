/*
 * Click handler for the fine screen's two buttons: index 0 (pay) sends (2, 0, 0) to the beltatix
 * manager, and any other index (check) sends (2, 1, 0).
 */
package beltatix.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class FineClickListener implements View.OnClickListener
{
	public final int index;

	public FineClickListener(final int index)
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
