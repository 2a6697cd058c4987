/*
 * Navigation button handler for the social screen: mode 0 closes SocialFragment on the shared
 * activity, and mode 1 or any other value opens FaqFragment.
 */
package app.ui;

import android.view.View;

public final class NavClickListener2 implements View.OnClickListener {
    public final int mode;
    public final SocialFragment screen;

    public NavClickListener2(SocialFragment screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.screen.activity.closeScreen(SocialFragment.class);
                break;
            case 1:
            default:
                this.screen.activity.showScreen(FaqFragment.class);
                break;
        }
    }
}
