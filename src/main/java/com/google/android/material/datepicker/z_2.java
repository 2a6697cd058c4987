package com.google.android.material.datepicker;

import android.view.View;

import app.boats.BoatRentFragment;
import app.boats.ColorFragment;
import common.ColorPalette;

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
            // app.boats: a colour of the colour page (index: its slot) is picked, the boat shown in
            // it with its name as the new colour
            case 4:
            {
                ColorFragment fragment = (ColorFragment) owner;
                fragment.selectSlot(index);
                fragment.refreshSnapshot();
                int color = fragment.colorOrder[fragment.selectedIndex];
                fragment.views.newColorText.setText(ColorPalette.names[color < 0 || color >= ColorPalette.names.length ? 0 : color]);
                break;
            }
            // app.boats: a colour of the rent page (index: its button) is picked, the boat shown in it
            case 6:
            {
                BoatRentFragment fragment = (BoatRentFragment) owner;
                fragment.selectColor(index);
                fragment.updateItemPreview();
                break;
            }
        }
    }
}
