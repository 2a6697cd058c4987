package app.util;

import anim.EventListener;
import app.dispatch.StatPanel;

/**
 * End listener of a DBD stat bar's animation: when the bar has run to its end, it stands at the
 * maximum it was animated to.
 */
public final class ProgressCallback implements EventListener {
    public final StatPanel panel;
    public final int max;

    public ProgressCallback(StatPanel panel, int max) {
        this.panel = panel;
        this.max = max;
    }

    @Override
    public void onFinish() {
        if (panel.hasView()) {
            panel.progressBar.setProgress(max);
        }
    }

    @Override
    public void onCancel() {
    }
}
