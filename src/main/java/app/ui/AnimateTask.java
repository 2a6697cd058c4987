/*
 * Runs one of five 150 or 300 ms slide-and-fade animations on a CabinetScreen's header, footer or
 * server layout, chosen by mode, and is meant to be posted as a Runnable.
 */
package app.ui;

import android.view.View;

public final class AnimateTask implements Runnable {
    public final int mode;
    public final CabinetScreen owner;

    public AnimateTask(CabinetScreen cabinetScreen, int i) {
        this.mode = i;
        this.owner = cabinetScreen;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Moves the header up by its Y plus its height, so its bottom ends at the top
                // edge. For example, an untranslated header at y 40 with height 100 gets
                // translation -140 while it fades out.
                this.owner.headerLayout.animate().setDuration(150L).translationY(-(this.owner.headerLayout.getY() + ((float) this.owner.headerLayout.getHeight()))).alpha(0.0f).start();
                return;
            case 1:
                this.owner.footerLayout.animate().setDuration(150L).translationY((float) this.owner.footerLayout.getHeight()).alpha(0.0f).start();
                return;
            case 2:
                View view = this.owner.headerLayout;
                // For an untranslated header this puts it off screen above, the same spot as mode
                // 0. It then slides back to 0 and fades in.
                view.setTranslationY(-(view.getY() + ((float) this.owner.headerLayout.getHeight())));
                this.owner.headerLayout.animate().setDuration(150L).translationY(0.0f).alpha(1.0f).start();
                return;
            case 3:
                View view2 = this.owner.serverLayout;
                view2.setTranslationY(-view2.getHeight());
                this.owner.serverLayout.animate().setDuration(150L).translationY(0.0f).alpha(1.0f).start();
                return;
            default:
                View view3 = this.owner.footerLayout;
                // The footer enters from one footer height below and takes 300 ms, twice as long
                // as the other cases.
                view3.setTranslationY(view3.getHeight());
                this.owner.footerLayout.animate().setDuration(300L).translationY(0.0f).alpha(1.0f).start();
                return;
        }
    }
}
