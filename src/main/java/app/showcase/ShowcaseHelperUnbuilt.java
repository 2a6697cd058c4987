package app.showcase;

import app.hud.HudRpcListener;

import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * The members of ShowcaseHelper that are not built (README, "Out of the build"): the stage listener
 * its static initializer registers (app.hud.HudRpcListener, a piece of the C HUD) and showStage
 * (ShowcaseStepRunnable, ShowcaseManager) go back into ShowcaseHelper when the showcase is joined.
 */
abstract class ShowcaseHelperUnbuilt {
    static {
        // This runs once, when the class first loads, so the activity instance must already exist
        // by then.
        NvEventQueueActivity.getInstance().getClientVars().addListener("showcase_stage", new HudRpcListener(4), false);
    }

    public static void showStage(int n) {
        // Clears anything still queued on mainHandler, so an older stage queued there cannot show
        // after this one.
        ShowcaseHelper.mainHandler.removeCallbacksAndMessages(null);
        Runnable active = new ShowcaseStepRunnable(n);
        ShowcaseManager sm = NvEventQueueActivity.getInstance().getShowcaseManager();
        boolean showing = sm.isActive() && sm.showing;
        if (showing) {
            // Hide the current hint first and show the next stage after a short delay
            NvEventQueueActivity.getInstance().getShowcaseManager().hideShowcase();
            NvEventQueueActivity.getInstance().getFrontUILayout().postDelayed(active, 150L);
        } else {
            active.run();
        }
    }
}
