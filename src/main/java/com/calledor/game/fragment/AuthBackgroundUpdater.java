package com.calledor.game.fragment;

import com.calledor.game.R;

/**
 * Ends the fade-out of a sex option's background: swaps in the normal or the error image and fades
 * it back in over 150 ms.
 */
public final class AuthBackgroundUpdater implements Runnable {
    public final CharacterFragment owner;
    public final int fieldState;

    public final int mode;

    public AuthBackgroundUpdater(CharacterFragment owner, int fieldState, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.fieldState = fieldState;
    }

    @Override
    public final void run() {
        // A fieldState of 2 selects the error background, and every other value selects the email
        // one. Mode 0 updates maleBg; any other mode updates femaleBg.
        switch (this.mode) {
            case 0:
                this.owner.maleBg.setImageResource(this.fieldState == 2 ? R.drawable.auth_bg_error : R.drawable.auth_bg_email);
                this.owner.maleBg.animate().alpha(1f).setDuration(150L).start();
                break;
            case 1:
            default:
                this.owner.femaleBg.setImageResource(this.fieldState == 2 ? R.drawable.auth_bg_error : R.drawable.auth_bg_email);
                this.owner.femaleBg.animate().alpha(1f).setDuration(150L).start();
                break;
        }
    }
}
