/*
 * Callbacks from a notification item to its owner, plus stacking and visibility state it reads.
 */
package com.melmemex.core.ui.noty;

public interface NotyItemInterface {
    void onPositiveButtonPressed(NotyItem item);

    void onNegativeButtonPressed(NotyItem item);

    void onTimedOut(NotyItem item);

    int getMaxInternalId();

    boolean isVisible();
}
