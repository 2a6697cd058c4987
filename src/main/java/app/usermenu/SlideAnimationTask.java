/*
 * Runnable that animates the settings page's header, center panel and four side panels in or out,
 * each over 150 ms. Mode 0 snaps the header up, the center to zero scale and the side panels half
 * a screen width off to the left or right, then animates them to rest. Any other mode snaps them
 * to rest and animates them to those off-screen values. The owner posts it on its root view after
 * setting the same start values itself. The views are read from the owner's holder when the task
 * runs.
 */
package app.usermenu;

import android.graphics.Point;

public final class SlideAnimationTask implements Runnable
{
    /**
     * 0 plays the entry; any other value plays the exit.
     */
    public final int mode;
    public final UserMenuSettingsFragment owner;
    public final Point screenSize;

    public SlideAnimationTask(UserMenuSettingsFragment owner, Point screenSize, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.screenSize = screenSize;
    }

    @Override
    public final void run() {
        switch (mode)
        {
            case 0: // slide in
                // The holder is read at run time, not when the task is posted. onDestroyView sets
                // it to null, so a task that runs after teardown does nothing.
                if (owner.views != null)
                {
                    owner.views.header.clearAnimation();
                    // The offset is a fraction of screen height: with y = 1080, -1080 * 0.15833 is
                    // about -171, which moves the header up.
                    owner.views.header.setTranslationY(-screenSize.y * 0.15833f);

                    owner.views.centerPanel.clearAnimation();
                    owner.views.centerPanel.setScaleX(0);
                    owner.views.centerPanel.setScaleY(0);

                    owner.views.settingsPanel.clearAnimation();
                    // Left-column panels start half a width to the left, for example -960 when x
                    // is 1920. The right-column panels below use the positive value.
                    owner.views.settingsPanel.setTranslationX(-screenSize.x * 0.5f);
                    owner.views.accessoriesPanel.clearAnimation();
                    owner.views.accessoriesPanel.setTranslationX(-screenSize.x * 0.5f);

                    owner.views.securityPanel.clearAnimation();
                    owner.views.securityPanel.setTranslationX(screenSize.x * 0.5f);
                    owner.views.addonsPanel.clearAnimation();
                    owner.views.addonsPanel.setTranslationX(screenSize.x * 0.5f);

                    // All six animations start in the same pass with the same duration, so the
                    // pieces move together.
                    owner.views.header.animate().setDuration(150L).translationY(0).start();
                    owner.views.centerPanel.animate().setDuration(150L).scaleX(1).scaleY(1).start();
                    owner.views.settingsPanel.animate().setDuration(150L).translationX(0).start();
                    owner.views.accessoriesPanel.animate().setDuration(150L).translationX(0).start();
                    owner.views.securityPanel.animate().setDuration(150L).translationX(0).start();
                    owner.views.addonsPanel.animate().setDuration(150L).translationX(0).start();
                }
                break;

            default: // slide out
                if (owner.views != null)
                {
                    // Setting the rest values first makes the exit start from them rather than
                    // from a partly finished entry.
                    owner.views.header.clearAnimation();
                    owner.views.header.setTranslationY(0);

                    owner.views.centerPanel.clearAnimation();
                    owner.views.centerPanel.setScaleX(1);
                    owner.views.centerPanel.setScaleY(1);

                    owner.views.settingsPanel.clearAnimation();
                    owner.views.settingsPanel.setTranslationX(0);
                    owner.views.accessoriesPanel.clearAnimation();
                    owner.views.accessoriesPanel.setTranslationX(0);

                    owner.views.securityPanel.clearAnimation();
                    owner.views.securityPanel.setTranslationX(0);
                    owner.views.addonsPanel.clearAnimation();
                    owner.views.addonsPanel.setTranslationX(0);

                    owner.views.header.animate().setDuration(150L).translationY(-screenSize.y * 0.15833f).start();
                    owner.views.centerPanel.animate().setDuration(150L).scaleX(0).scaleY(0).start();
                    owner.views.settingsPanel.animate().setDuration(150L).translationX(-screenSize.x * 0.5f).start();
                    owner.views.accessoriesPanel.animate().setDuration(150L).translationX(-screenSize.x * 0.5f).start();
                    owner.views.securityPanel.animate().setDuration(150L).translationX(screenSize.x * 0.5f).start();
                    owner.views.addonsPanel.animate().setDuration(150L).translationX(screenSize.x * 0.5f).start();
                }
                break;
        }
    }
}
