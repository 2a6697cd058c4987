package app.showcase;

import app.hud.HudRpcListener;

import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * The member of ShowcaseHelper that is not built (README, "Out of the build"): its static
 * initializer registers the stage listener app.hud.HudRpcListener, which closes the donate shop at
 * each stage (getDonateManager()); it goes back into ShowcaseHelper when the donate shop is joined.
 */
abstract class ShowcaseHelperUnbuilt {
    static {
        // This runs once, when the class first loads, so the activity instance must already exist
        // by then.
        NvEventQueueActivity.getInstance().getClientVars().addListener("showcase_stage", new HudRpcListener(4), false);
    }
}
