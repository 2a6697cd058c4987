/*
 * Callback that the fragment gives DonateItemsAdapter to receive the selected DonateItem.
 */
package com.melmemex.core.ui.donate;

public interface DonateItemSelectListener
{
	void onSelect (DonateItem donateItem);
}
