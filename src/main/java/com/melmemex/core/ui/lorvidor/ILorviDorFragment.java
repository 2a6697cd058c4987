/*
 * Lets a holder ask a fragment to play its closing animation.
 */
package com.melmemex.core.ui.lorvidor;

public interface ILorviDorFragment
{
    void animateClose();
}
