package com.google.android.material.datepicker;

import com.nornerel.core.ui.hud.HudManager;

import app.hud.HudVarListener;

/**
 * One task run at the end of an animation for several screens (the project's own code in the
 * library's package): the kind says which screen made it, the value what it shows. Kind 1: the HUD's
 * phone button, faded out, takes the picture of its new type (the value) and fades back in.
 */
public final class h_2 implements Runnable
{
    public final Object owner;
    public final int value;
    public final int kind;

    public h_2(Object owner, int value, int kind)
    {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch(kind)
        {
            case 1:
            {
                HudManager hud = ((HudVarListener) owner).hud;
                if(!hud.isInitialized())
                    return;
                io.sentry.util.a_2.c(hud.touchpadImage, "ic_hud_touchpad_" + value, hud.activity);
                hud.touchpadImage.animate().alpha(1.0f).setDuration(150L).start();
                return;
            }
        }
    }
}
