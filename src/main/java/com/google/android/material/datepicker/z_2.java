package com.google.android.material.datepicker;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

import lorvidor.LorviDorView;

/**
 * One click listener for the rows and buttons of many screens (the project's own code in the
 * library's package): the kind says which screen made it, and the index which of its rows or
 * buttons was clicked.
 */
public final class z_2 implements View.OnClickListener
{
    public final Object owner;
    public final int index;
    public final int kind;

    public z_2(Object owner, int index, int kind)
    {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View v)
    {
        switch(kind)
        {
            // A cell of the battle pass shop (ShopAdapter): the shop tab shows it as the selected
            // item.
            case 3:
                ((LorviDorView) NvEventQueueActivity.getInstance().getInterfacesManager().findInterface(LorviDorView.class)).shopView.selectItem(index);
                break;
        }
    }
}
