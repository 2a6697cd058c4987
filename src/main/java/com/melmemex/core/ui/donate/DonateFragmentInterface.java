/*
 * Fragments implement this to rebuild their item lists from the current shared donate data.
 */
package com.melmemex.core.ui.donate;

public interface DonateFragmentInterface {
    void onUpdateItems();
}
