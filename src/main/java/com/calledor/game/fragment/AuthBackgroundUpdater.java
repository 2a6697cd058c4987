package app.ui;

import com.calledor.game.R;

public final class AuthBackgroundUpdater implements Runnable {
    public final CreateCharacterScreen owner;
    public final int isError;

    public final int mode;

    public AuthBackgroundUpdater(CreateCharacterScreen owner, int isError, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.isError = isError;
    }

    @Override
    public final void run() {
        // An isError of 2 selects the error background, and every other value selects the email
        // one. Mode 0 updates maleBg; any other mode updates femaleBg.
        switch (this.mode) {
            case 0:
                this.owner.maleBg.setImageResource(this.isError == 2 ? R.drawable.auth_bg_error : R.drawable.auth_bg_email);
                androidx.activity.d_2.z(this.owner.maleBg, 1f, 150L);
                break;
            case 1:
            default:
                this.owner.femaleBg.setImageResource(this.isError == 2 ? R.drawable.auth_bg_error : R.drawable.auth_bg_email);
                androidx.activity.d_2.z(this.owner.femaleBg, 1f, 150L);
                break;
        }
    }
}
