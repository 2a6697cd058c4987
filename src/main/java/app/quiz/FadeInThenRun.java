/*
 * Starts a 200 ms fade of the view to full opacity, then runs the callback. start returns
 * immediately, so the callback runs as the animation begins, not after it ends.
 */
package app.quiz;

import android.view.View;
import android.widget.FrameLayout;

public final class FadeInThenRun implements Runnable {

    public final View view;
    public final float alpha;
    public final Runnable callback;

    public FadeInThenRun(FrameLayout view, androidx.activity.b_2 callback) {
        this.view = view;
        this.alpha = 1.0F;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.view.animate().setDuration(200L).alpha(this.alpha).start();
        this.callback.run();
    }
}
