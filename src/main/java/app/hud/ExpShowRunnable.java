/*
 * Carries every showLevel argument so ExpPanel can replay the call once the new-level banner has
 * faded out.
 */
package app.hud;

import android.view.View;

public final class ExpShowRunnable implements Runnable {
    public final int endExp;
    public final int level;
    public final int maxExp;
    public final int nextLevel;
    public final int nextLevelExp;
    public final ExpPanel panel;
    public final int startExp;

    public ExpShowRunnable(ExpPanel panel, int level, int startExp, int nextLevelExp, int nextLevel, int endExp, int maxExp) {
        this.panel = panel;
        this.level = level;
        this.startExp = startExp;
        this.nextLevelExp = nextLevelExp;
        this.nextLevel = nextLevel;
        this.endExp = endExp;
        this.maxExp = maxExp;
    }

    public void run() {
        // If the view is gone by the time the fade ends, the replay is skipped.
        if (this.panel.hasView()) {
            // Hiding the banner first makes the replayed showLevel skip its fade branch instead of
            // looping.
            this.panel.newLevelText.setVisibility(View.GONE);
            this.panel.mainLayout.setVisibility(View.VISIBLE);
            // The main layout fades in from transparent over 300 ms while the new bar animation
            // starts.
            this.panel.mainLayout.setAlpha(0f);
            this.panel.mainLayout.animate().alpha(1f).setDuration(300L).start();
            this.panel.showLevel(this.level, this.startExp, this.nextLevelExp, this.nextLevel, this.endExp, this.maxExp);
        }
    }
}
