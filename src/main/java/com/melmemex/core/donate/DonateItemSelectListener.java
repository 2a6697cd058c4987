/*
 * Callback the adapter invokes with the item whose button was pressed.
 */
package com.melmemex.core.donate;

public interface DonateItemSelectListener
{
    void onSelect(DonateItem item);
}
