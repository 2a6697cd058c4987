/*
 * Lets a fragment reposition its input field by a height and handle back presses from
 * DonateEditText.
 */
package com.melmemex.core.donate;

public interface DonateFragmentHeightInterface
{
    void onHeightChanged(int dh);
    void onEventBackPressed();
}
