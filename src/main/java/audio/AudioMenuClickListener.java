/*
 * Click handler for one audio menu entry that turns its entry index into the code passed to
 * AudioMenuManager.selectMenuItem.
 */
package audio;

import android.view.View;

import com.nornerel.core.ui.audiosystem.AudioMenuManager;

public final class AudioMenuClickListener implements View.OnClickListener {
   public final int index;
   public final AudioMenuManager manager;

   public AudioMenuClickListener(AudioMenuManager manager, int index) {
      this.index = index;
      this.manager = manager;
   }

   @Override
   public final void onClick(View view) {
      switch(this.index) {
      case 0:
         AudioMenuManager.selectMenuItem(this.manager, 0);
         break;
      case 1:
         AudioMenuManager.selectMenuItem(this.manager, 5);
         break;
      case 2:
         AudioMenuManager.selectMenuItem(this.manager, 6);
         break;
      // Any index other than 0, 1 or 2 (for example 3 or -1) selects 7.
      default:
         AudioMenuManager.selectMenuItem(this.manager, 7);
      }

   }
}
