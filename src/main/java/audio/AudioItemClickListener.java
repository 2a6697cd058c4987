/*
 * Click handler for one audio row, holding the position and item it was bound with.
 */
package audio;

import android.view.View;

import com.nornerel.core.ui.audiosystem.AudioSelectManager;

public final class AudioItemClickListener implements View.OnClickListener {
   public final AudioItemAdapter adapter;
   public final int position;
   public final AudioItem item;

   public AudioItemClickListener(AudioItemAdapter adapter, int position, AudioItem item) {
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      AudioItemAdapter adapter = this.adapter;
      AudioNameInputCallback listener = adapter.selectionListener;
      if (listener != null) {
         int selected = adapter.selectedPosition;
         int position = this.position;
         // Clicking the already selected row does nothing; otherwise the selection moves here and
         // the item's own index, not its position, goes to the manager's current slot.
         if (position != selected) {
            adapter.selectedPosition = position;
            AudioSelectManager manager = listener.selectManager;
            AudioSelectManager.applySelection(manager, manager.currentSlot, this.item.index);
         }

      }
   }
}
