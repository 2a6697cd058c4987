/*
 * Animates a ColorFragment's root view into or out of place; ColorFragment posts it on the root
 * after offsetting or resetting it. Mode 0, posted by onCreateView, reapplies the starting offset
 * and then slides the root to rest while raising alpha to 1. Mode 1, posted by onIndexChanged,
 * moves the root from rest to an edge while fading it to 0. Each run reads colorFragment.views
 * afresh and quits when it is null, since the view may be destroyed before the posted task runs.
 */
package app.boats;

import android.graphics.Point;

public final class SlideAnimTask implements Runnable {
    public final int mode;
    public final ColorFragment fragment;
    public final int direction;
    public final Point screenSize;

    public SlideAnimTask(ColorFragment fragment, int direction, Point screenSize, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.direction = direction;
        this.screenSize = screenSize;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int direction = this.direction;
        Point point = this.screenSize;
        ColorFragment colorFragment = this.fragment;
        // Any mode other than 0 plays the exit animation.
        switch (mode) {
            case 0:
                ColorViews enteringViews = colorFragment.views;
                if (enteringViews != null) {
                    // The offsets onCreateView set are applied again, so the 150 ms slide always
                    // starts a full width or height away; e.g. direction 2 with a 1080-wide screen
                    // starts at translationX 1080. Direction values other than 0, 1 and 2 keep the
                    // current translation and only fade in.
                    colorFragment.views.root.clearAnimation();
                    if (direction == 0) {
                        colorFragment.views.root.setTranslationY(-point.y);
                        colorFragment.views.root.setTranslationX(0.0f);
                    } else if (direction == 1) {
                        colorFragment.views.root.setTranslationY(0.0f);
                        colorFragment.views.root.setTranslationX(-point.x);
                    } else if (direction == 2) {
                        colorFragment.views.root.setTranslationY(0.0f);
                        colorFragment.views.root.setTranslationX(point.x);
                    }
                    colorFragment.views.root.setAlpha(0.0f);
                    colorFragment.views.root.animate().setDuration(150L).translationX(0.0f).translationY(0.0f).alpha(1.0f).start();
                    return;
                }
                return;
            default:
                ColorViews leavingViews = colorFragment.views;
                if (leavingViews != null) {
                    // The root is reset to 0,0 and alpha 1 before animating out. Direction 0
                    // leaves upward, 1 to the right and 2 to the left; with point 1080×2400,
                    // direction 0 ends at translationY -2400. Any other direction leaves the root
                    // reset and visible.
                    colorFragment.views.root.clearAnimation();
                    colorFragment.views.root.setTranslationY(0.0f);
                    colorFragment.views.root.setTranslationX(0.0f);
                    colorFragment.views.root.setAlpha(1.0f);
                    if (direction == 0) {
                        colorFragment.views.root.animate().setDuration(150L).translationX(0.0f).translationY(-point.y).alpha(0.0f).start();
                        return;
                    } else if (direction == 1) {
                        colorFragment.views.root.animate().setDuration(150L).translationX(point.x).translationY(0.0f).alpha(0.0f).start();
                        return;
                    } else if (direction == 2) {
                        colorFragment.views.root.animate().setDuration(150L).translationX(-point.x).translationY(0.0f).alpha(0.0f).start();
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }
}
