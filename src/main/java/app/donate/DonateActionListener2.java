/*
 * Handles taps in the item preview: action 0 leaves it, any other action buys the shown item, and
 * both do nothing while the preview is animating.
 */
package app.donate;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class DonateActionListener2 implements View.OnClickListener {
	public final int action;
	public final DonatePreviewFragment item;
	public DonateActionListener2(final DonatePreviewFragment item,final int action) {
		this.action     = action;
		this.item       = item;
	}
	@Override
	public final void onClick(final View v) {
		switch (this.action) {
			case 0:
				if (!this.item.animating) {
					// The item with this fixed name and the fallback item exit the menu; all other
					// items go back to the shop.
					if ((this.item.item.getName().equals("Кейс новичка")) || (this.item.item==DonateItems.fallbackItem)) {
						NvEventQueueActivity.getInstance().getDonateManager().onExitMenu();
					}
					else {
						NvEventQueueActivity.getInstance().getDonateManager().backToShop();
					}
				}
				break;
			default:
				if (!this.item.animating) {
					NvEventQueueActivity.getInstance().getDonateManager().buyItem(this.item.item,0);
				}
				break;
		}
	}
}
