/*
 * Switches the sign-in view between its main and email layouts: actions 0 and 1 hide one layout, 2
 * slides the main layout in from the left, and any other code slides the email layout in from the
 * right.
 */
package app.ui;

import android.view.View;

public final class ViewAnimStep
implements Runnable {
    public final int action;
    public final AuthView owner;

    public ViewAnimStep(AuthView authView, int action) {
        this.action = action;
        this.owner = authView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                this.owner.mainLayout.setVisibility(View.GONE);
                return;
            }
            case 1: {
                this.owner.emailLayout.setVisibility(View.GONE);
                return;
            }
            case 2: {
                View mainLayout = this.owner.mainLayout;
                // A negative width puts the layout fully off the left edge before it slides back
                // and turns opaque over 300 ms.
                mainLayout.setTranslationX(-mainLayout.getWidth());
                this.owner.mainLayout.animate().alpha(1.0f).translationX(0.0f).setDuration(300L).start();
                return;
            }
            default: {
                View emailLayout = this.owner.emailLayout;
                // The email layout starts one width to the right, so it enters from the opposite
                // side.
                emailLayout.setTranslationX(emailLayout.getWidth());
                this.owner.emailLayout.animate().alpha(1.0f).translationX(0.0f).setDuration(300L).start();
                return;
            }
        }
    }
}
