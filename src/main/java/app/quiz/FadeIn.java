/*
 * Runnable that animates the view's alpha to fully opaque (1.0) over 200 ms.
 */
package app.quiz;

import android.view.View;
import android.view.ViewGroup;

public final class FadeIn implements Runnable {

    public final View view;
    public final float alpha;

    public FadeIn(ViewGroup view) {
        this.view = view;
        this.alpha = 1.0F;
    }

    @Override
    public final void run() {
        this.view.animate().setDuration(200L).alpha(this.alpha).start();
    }
}
