package app.util;

import anim.EventListener;

import app.dispatch.StatPanel;

/**
 * The end of the DBD action bar's fill (PacketHandler kind 4): the bar is set to its maximum, which
 * the last animation frame may fall short of.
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
        panel.progressBar.setProgress(max);
    }

    @Override
    public void onCancel() {
    }
}
