package com.melmemex.core.ui.lorvidor;

/**
 * Called with the case whose tile was clicked in LorviDorShopAdapter.
 */
public interface LorviDorSelectCaseListener
{
    void onSelect(LorviDorCase lorviDorCase);
}
