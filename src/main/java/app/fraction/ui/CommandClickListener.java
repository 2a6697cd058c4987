/*
 * Handles clicks for a fixed command code, sending a response through the FractionManager. Action
 * 0 can also reopen the manager's view.
 */
package app.fraction.ui;

import android.view.View;

import com.nornerel.core.ui.fraction.FractionManager;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class CommandClickListener implements View.OnClickListener {
	public final int action;

	public CommandClickListener(int action) {
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				FractionManager manager = NvEventQueueActivity.getInstance().getFractionManager();
				manager.SendResponse(60, 0, 0);
				// Sending 60 happens first. Only if the manager then reports active is the await
				// manager reset before show is called.
				if (manager.isActive()) {
					NvEventQueueActivity.getInstance().getAwaitManager().reset();
					manager.show();
				}
				break;
			// Every action other than 0 sends the values 0, 3, 0.
			default:
				NvEventQueueActivity.getInstance().getFractionManager().SendResponse(0, 3, 0);
				break;
		}
	}
}
