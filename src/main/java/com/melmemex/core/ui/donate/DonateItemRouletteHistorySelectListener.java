/*
 * Callback that receives the DonateRouletteHistoryItem reported as selected.
 */
package com.melmemex.core.ui.donate;

public interface DonateItemRouletteHistorySelectListener
{
	void onSelect (DonateRouletteHistoryItem donateItem);
}
