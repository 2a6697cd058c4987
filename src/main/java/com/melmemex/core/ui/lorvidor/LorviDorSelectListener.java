/*
 * Callback that receives the chosen LorviDorItem through onSelect.
 */
package com.melmemex.core.ui.lorvidor;

public interface LorviDorSelectListener {
    void onSelect(LorviDorItem bpItem);
}
