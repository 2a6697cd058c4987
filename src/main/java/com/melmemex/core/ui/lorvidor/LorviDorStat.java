package com.melmemex.core.ui.lorvidor;

/**
 * One row of the list shown by LorviDorStatAdapter.
 */
public class LorviDorStat
{
    public String name;
    public int level;
    public int exp;
    public boolean isVip;
}
