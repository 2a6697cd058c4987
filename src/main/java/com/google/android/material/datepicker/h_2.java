package com.google.android.material.datepicker;

import app.hud.HudVarListener;
import app.touchpad.TouchpadPhoneFragment;
import com.calledor.game.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.nornerel.core.ui.hud.HudManager;

/**
 * One posted task for many screens (the project's own code in the library's package), with a
 * value: the kind says which screen posted it. Kind 1: the HUD's phone button, faded out, takes the
 * picture of its new type (the value) and fades back in. Kind 2: the phone page, once it is open
 * (TouchpadPhoneFragment.startCall), marks the tab it opened on: 1 the calls (the call button), 0
 * the contacts, as a tap on the tab buttons marks them (TouchpadClickHandler 8 and 9).
 */
public final class h_2 implements Runnable {
    public final Object owner;
    public final int value;
    public final int kind;

    public h_2(Object owner, int value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                HudManager hud = ((HudVarListener) owner).hud;
                if (!hud.isInitialized())
                    return;
                io.sentry.util.a_2.c(hud.touchpadImage, "ic_hud_touchpad_" + value, hud.activity);
                hud.touchpadImage.animate().alpha(1.0f).setDuration(150L).start();
                return;
            }
            case 2: {
                TouchpadPhoneFragment phone = (TouchpadPhoneFragment) owner;
                android.widget.TextView active = value == 1 ? phone.callButtonView : phone.contactsButtonView;
                android.widget.TextView other = value == 1 ? phone.contactsButtonView : phone.callButtonView;
                active.setOnTouchListener(null);
                other.setOnTouchListener(new ButtonAnimator(phone.activity, other));
                active.setBackground(phone.activity.getDrawable(R.drawable.touchpad_phone_title_btn));
                other.setBackground(null);
                break;
            }
        }
    }
}
