package com.google.android.material.datepicker;

import android.view.View;
import com.jalnozo.devtech.NvEventQueueActivity;
import lorvidor.LorviDorView;
import app.boats.BoatRentFragment;
import app.boats.ColorFragment;
import app.donate.DonateVehiclePreviewFragment;
import common.ColorPalette;
import app.selsazo.SelsaZoView;
import com.nornerel.core.raknet.BitStream;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import app.touchpad.QuestAdapter;
import app.touchpad.TouchpadPhoneFragment;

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
            // A colour button of the donate shop's vehicle preview (index: its button, 0 to 11): its
            // mark lights in place of the old one and the vehicle is rendered again in it.
            case 9:
            {
                DonateVehiclePreviewFragment fragment = (DonateVehiclePreviewFragment) owner;
                if(fragment.views == null || fragment.selectedColor == index)
                    break;
                fragment.views.colorSelectedMarks[fragment.selectedColor].animate().alpha(0.0f).setDuration(150).start();
                fragment.selectedColor = index;
                fragment.views.colorSelectedMarks[index].animate().alpha(1.0f).setDuration(150).start();
                DonateVehiclePreviewFragment.refreshPreview(fragment);
                break;
            }
            // A place of the server's spawn menu (SelsaZoView): its index goes to the server, which
            // closes the menu (SELSAZO sub-code 1).
            case 26:
            {
                SelsaZoView menu = (SelsaZoView) owner;
                try(BitStream bs = new BitStream())
                {
                    bs.writeInt(index);
                    menu.activity.getRakClient().SendRPC(RpcId.SELSAZO, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                break;
            }
            // The phone page's digit keys 1 to 9 (index is the digit): as the 0 key, at most 9
            // digits.
            case 27:
            {
                TouchpadPhoneFragment phone = (TouchpadPhoneFragment) owner;
                if(phone.enteredNumber.length() < 9)
                {
                    phone.enteredNumber = phone.enteredNumber + index;
                    phone.updateInputDisplay();
                }
                break;
            }
            // A row of the phone's quest achievements (index is its position): it becomes the
            // selected one.
            case 28:
            {
                QuestAdapter adapter = (QuestAdapter) owner;
                adapter.selectedPosition = index;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
