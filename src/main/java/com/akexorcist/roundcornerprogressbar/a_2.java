package com.akexorcist.roundcornerprogressbar;

import android.view.View;

import app.busroutes.BusRoutesFragment;
import app.hud.ChatMessageViewHolder;
import hud.radial.RadialHud;

/**
 * A click listener, by kind. Kind 5: the bus routes' pickup button, which sends the selected route.
 * Kind 10: the radial HUD's close button, which tells the server that
 * nothing was picked and closes the HUD.
 */
public final class a_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5:
                BusRoutesFragment.sendPickupRoute((BusRoutesFragment) owner);
                break;
            case 9:
                // A tap on a chat line: the chat's listener (it opens the input).
                ChatMessageViewHolder holder = (ChatMessageViewHolder) owner;
                if (holder.adapter.clickListener != null) {
                    holder.adapter.clickListener.onClick(v);
                }
                break;
            case 10:
                RadialHud hud = (RadialHud) owner;
                hud.sendSelection();
                hud.show();
                break;
        }
    }
}
