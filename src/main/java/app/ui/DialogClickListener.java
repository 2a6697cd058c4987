/*
 * Click handler tied to a PermissionScreen. Every branch first clears the MessageDialog's buttons.
 * Action 0 then ends the task, action 1 reruns the screen's loadContent, and any other action sets
 * DownloadScreen to download mode 1.
 */
package app.ui;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
   public final int action;
   public final PermissionScreen screen;


   public DialogClickListener(PermissionScreen fragment, int action) {
      this.action = action;
      this.screen = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(action) {
         case 0: {
            ((MessageDialog) screen.activity.getScreen(MessageDialog.class)).clearButtons();
            // finishAndRemoveTask finishes the activity and also drops its task from the
            // recent-tasks list.
            screen.activity.finishAndRemoveTask();
            break;
         }
         case 1: {
            ((MessageDialog) screen.activity.getScreen(MessageDialog.class)).clearButtons();
            screen.loadContent();
            break;
         }
         default: {
            ((MessageDialog)screen.activity.getScreen(MessageDialog.class)).clearButtons();
            ((DownloadScreen) screen.activity.getScreen(
                    DownloadScreen.class)).setDownloadMode(1);
         }
      }
   }
}
