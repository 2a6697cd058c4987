/*
 * Animates a BoatsMainFragment panel's root view in or out along a screen edge, with direction
 * choosing the edge. Mode 0 moves the root from an edge offset to rest while fading alpha from 0
 * to 1. Any other mode moves it from rest to an edge while fading to 0. Both animations last 150
 * ms, and neither branch does anything once panel.views is null.
 */
package app.boats;

import android.graphics.Point;

public final class PanelSlideTask implements Runnable {
    public final int mode;
    public final BoatsMainFragment panel;
    public final int direction;
    public final Point screenSize;

    public PanelSlideTask(BoatsMainFragment panel, int direction, Point screenSize, int mode) {
        this.mode = mode;
        this.panel = panel;
        this.direction = direction;
        this.screenSize = screenSize;
    }

    @Override
    public final void run() {
        int direction = this.direction;
        Point screenSize = this.screenSize;
        BoatsMainFragment panel = this.panel;
        // Only mode 0 is an entry; every other mode value, not just 1, takes the exit branch.
        switch (this.mode) {
            case 0:
                if (panel.views != null) {
                    panel.views.root.clearAnimation();
                    // Direction 0 starts above by the screen height, 1 left by the width, and 2
                    // right by the width. Other values keep the current translation with alpha 0,
                    // so the root animates from there to rest while fading in.
                    if (direction == 0) {
                        panel.views.root.setTranslationY(-screenSize.y);
                        panel.views.root.setTranslationX(0.0f);
                    } else if (direction == 1) {
                        panel.views.root.setTranslationY(0.0f);
                        panel.views.root.setTranslationX(-screenSize.x);
                    } else if (direction == 2) {
                        panel.views.root.setTranslationY(0.0f);
                        panel.views.root.setTranslationX(screenSize.x);
                    }
                    panel.views.root.setAlpha(0.0f);
                    panel.views.root.animate().setDuration(150L).translationX(0.0f).translationY(0.0f).alpha(1.0f).start();
                    return;
                }
                return;
            default:
                if (panel.views != null) {
                    panel.views.root.clearAnimation();
                    panel.views.root.setTranslationY(0.0f);
                    panel.views.root.setTranslationX(0.0f);
                    panel.views.root.setAlpha(1.0f);
                    // Direction 0 exits upward by the height, 1 to the right and 2 to the left by
                    // the width; e.g. with screenSize 1080×2400, direction 1 ends at translationX
                    // 1080. Other values leave the root reset to rest and visible, with no
                    // animation.
                    if (direction == 0) {
                        panel.views.root.animate().setDuration(150L).translationX(0.0f).translationY(-screenSize.y).alpha(0.0f).start();
                        return;
                    } else if (direction == 1) {
                        panel.views.root.animate().setDuration(150L).translationX(screenSize.x).translationY(0.0f).alpha(0.0f).start();
                        return;
                    } else if (direction == 2) {
                        panel.views.root.animate().setDuration(150L).translationX(-screenSize.x).translationY(0.0f).alpha(0.0f).start();
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }
}
