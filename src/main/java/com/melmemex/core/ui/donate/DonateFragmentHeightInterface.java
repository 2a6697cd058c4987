/*
 * Callbacks for height offset changes and Back presses; DonateEditText calls onEventBackPressed.
 */
package com.melmemex.core.ui.donate;

public interface DonateFragmentHeightInterface {
    void onHeightChanged(int offset);
    void onEventBackPressed();
}
