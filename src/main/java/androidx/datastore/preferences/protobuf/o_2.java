package androidx.datastore.preferences.protobuf;

import android.view.View;

import anim.EventListener;
import app.hud.ExpPanel;

/**
 * The end of the experience bar's fill up to a new level: the bar gives way to the new-level text,
 * and after a while the gain goes on in the new level, from 0 to endExp of maxExp.
 */
public final class o_2 implements EventListener, Runnable {
    public final ExpPanel panel;
    public final int nextLevel;
    public final int endExp;
    public final int maxExp;

    public o_2(ExpPanel panel, int nextLevel, int endExp, int maxExp) {
        this.panel = panel;
        this.nextLevel = nextLevel;
        this.endExp = endExp;
        this.maxExp = maxExp;
    }

    @Override
    public final void onFinish() {
        if (!panel.hasView()) {
            return;
        }
        panel.mainLayout.setVisibility(View.GONE);
        panel.newLevelText.setVisibility(View.VISIBLE);
        panel.newLevelText.setAlpha(0f);
        panel.newLevelText.animate().alpha(1f).setDuration(300L).start();
        panel.newLevelText.postDelayed(this, 1500L);
    }

    @Override
    public final void onCancel() {
    }

    /**
     * The new-level text is still shown, so showLevel fades it out before it fills the bar.
     */
    @Override
    public final void run() {
        if (panel.hasView()) {
            panel.showLevel(nextLevel, 0, maxExp, nextLevel, endExp, maxExp);
        }
    }
}
