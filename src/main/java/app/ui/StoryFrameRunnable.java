/*
 * Runnable that slides one of MainScreen's bars in or out, chosen by i. Values 0 to 5 place a view
 * just past its edge and animate it back to its laid-out place at full opacity, taking 150 ms for
 * top views and 300 ms for bottom ones. Values 6 to 9 send the header or a bottom view past its
 * edge while fading it out over 150 ms. The entrance branches set no starting alpha, so they fade
 * from whatever alpha the view already has.
 */
package app.ui;

import android.view.View;

public final class StoryFrameRunnable implements Runnable {
    public final int i;
    public final MainScreen mainView;

    public StoryFrameRunnable(MainScreen mainScreen, int i) {
        this.i = i;
        this.mainView = mainScreen;
    }

    @Override
    public final void run() {
        switch (this.i) {
            case 0: {
                View header = this.mainView.headerView;
                // The header is lifted by its Y plus its height, so it clears the top even when it
                // sits below it. For example, at Y 40 with height 100 it moves by -140, which puts
                // its bottom edge at 0. Y includes any translation already set.
                header.setTranslationY(-(header.getY() + this.mainView.headerView.getHeight()));
                this.mainView.headerView.animate().setDuration(150L).translationY(0.0f).alpha(1.0f).start();
                return;
            }
            case 1: {
                View panel = this.mainView.topPanel;
                panel.setTranslationY(-panel.getHeight());
                this.mainView.topPanel.animate().setDuration(150L).translationY(0.0f).alpha(1.0f).start();
                return;
            }
            case 2: {
                View panel = this.mainView.topExtraPanel;
                panel.setTranslationY(-panel.getHeight());
                this.mainView.topExtraPanel.animate().setDuration(150L).translationY(0.0f).alpha(1.0f).start();
                return;
            }
            case 3: {
                View panel = this.mainView.bottomPanel;
                // Bottom views are pushed down by their own height only, unlike the header's
                // Y-based offset.
                panel.setTranslationY(panel.getHeight());
                this.mainView.bottomPanel.animate().setDuration(300L).translationY(0.0f).alpha(1.0f).start();
                return;
            }
            case 4: {
                View panel = this.mainView.bottomExtraPanel;
                panel.setTranslationY(panel.getHeight());
                this.mainView.bottomExtraPanel.animate().setDuration(300L).translationY(0.0f).alpha(1.0f).start();
                return;
            }
            case 5: {
                View footer = this.mainView.footerView;
                footer.setTranslationY(footer.getHeight());
                this.mainView.footerView.animate().setDuration(300L).translationY(0.0f).alpha(1.0f).start();
                return;
            }
            case 6:
                this.mainView.headerView.animate().setDuration(150L).translationY(-(this.mainView.headerView.getY() + this.mainView.headerView.getHeight())).alpha(0.0f).start();
                return;
            case 7:
                this.mainView.bottomPanel.animate().setDuration(150L).translationY(this.mainView.bottomPanel.getHeight()).alpha(0.0f).start();
                return;
            case 8:
                this.mainView.bottomExtraPanel.animate().setDuration(150L).translationY(this.mainView.bottomExtraPanel.getHeight()).alpha(0.0f).start();
                return;
            default:
                this.mainView.footerView.animate().setDuration(150L).translationY(this.mainView.footerView.getHeight()).alpha(0.0f).start();
                return;
        }
    }
}
