/*
 * Starts a tutorial stage by id, registering a "showcase_stage" client-variable listener once,
 * when the class initialises. The static anchor views are read by ShowcaseHintRunnable, which
 * skips the step when the one it needs is null.
 */
package app.showcase;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.hud.HudRpcListener;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class ShowcaseHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static View bottomAnchor;
    public static View centerAnchor;
    public static View frontAnchor;
    public static View leftAnchor;
    public static View rightAnchor;
    public static View topAnchor;

    static {
        // Registered when the class first initialises, so it happens only once per class load.
        NvEventQueueActivity.getInstance().getClientVars().addListener("showcase_stage", new HudRpcListener(4), false);
    }

    public static void showStage(int n) {
        // Drops any stage still waiting in postDelayed, so an older request cannot appear after
        // this newer one.
        ShowcaseHelper.mainHandler.removeCallbacksAndMessages(null);
        Runnable active = new ShowcaseStepRunnable(n);
        ShowcaseManager sm = NvEventQueueActivity.getInstance().getShowcaseManager();
        boolean showing = sm.isActive() && sm.showing;
        if (showing) {
            // Hide the current hint first and show the next stage after a short delay
            NvEventQueueActivity.getInstance().getShowcaseManager().hideShowcase();
            ShowcaseHelper.mainHandler.postDelayed(active, 150L);
        } else {
            // With nothing showing, the stage runs at once on the calling thread, not through the
            // handler.
            active.run();
        }
    }
}
