package com.google.android.material.datepicker;

import android.view.View;

import app.selsazo.SelsaZoView;
import com.nornerel.core.raknet.BitStream;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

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
        }
    }
}
