/*
 * RecyclerView adapter that lists AudioItem labels last-to-first and keeps one selected display
 * position. Each bind re-creates the row's touch animator and click listener. A click moves the
 * selection and, through the selectionListener's AudioSelectManager, applies the item's index to
 * the manager's current slot; binding the selected row applies it again.
 */
package audio;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;

import com.nornerel.core.ui.audiosystem.AudioSelectManager;
import com.calledor.game.R;

import java.util.ArrayList;

import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;

public final class AudioItemAdapter extends TrackedAdapter {
   public final Activity activity;
   public ArrayList items;
   /**
    * Display position, not list index; -1 means nothing is selected.
    */
   public int selectedPosition;
   /**
    * Stays null until set from outside, and while it is null clicks change nothing.
    */
   public AudioNameInputCallback selectionListener;

   public AudioItemAdapter(ArrayList<AudioItem> items, Activity activity) {
      this.items = items;
      this.activity = activity;
      this.selectionListener = null;
      this.selectedPosition = -1;
   }

   @Override
   public final int getItemCount() {
      ArrayList items = this.items;
      int count;
      // A null list is shown as empty.
      if (items == null) {
         count = 0;
      } else {
         count = items.size();
      }

      return count;
   }

   @Override
   public final void onBindViewHolder(ViewHolderBase holder, int position) {
      super.onBindViewHolder(holder, position);
      AudioItemViewHolder itemHolder = (AudioItemViewHolder) holder;
      ArrayList items = this.items;
      // items are bound in reverse order
      int index = items.size() - position - 1;
      AudioItem item = (AudioItem) items.get(index);
      if (position == this.selectedPosition) {
         AudioSelectManager manager = this.selectionListener.selectManager;
         AudioSelectManager.applySelection(manager, manager.currentSlot, item.index);
      }

      itemHolder.textView.setText(item.label);
      Activity activity = this.activity;
      View itemView = itemHolder.itemView;
      itemView.setOnTouchListener(new ButtonAnimator(activity, itemView));
      // A new listener per bind keeps the captured position and item matched to whatever this
      // recycled holder now shows.
      itemView.setOnClickListener(new AudioItemClickListener(this, position, item));
   }

   @Override
   public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
      View view = androidx.activity.d_2.h(parent, R.layout.audiosystem_item, parent, false);
      return new AudioItemViewHolder(this, view);
   }
}
