/*
 * Row holder that keeps the row view and its text view, found once by audio_item_text so each bind
 * only sets text; attach and detach do nothing.
 */
package audio;

import android.view.View;
import android.widget.TextView;

import app.views.Holder;

import com.calledor.game.R;

import recycler.ViewHolderBase;

public final class AudioItemViewHolder extends ViewHolderBase implements Holder {
   public final View itemView;
   public final TextView textView;

   public AudioItemViewHolder(AudioItemAdapter adapter, View view) {
      super(view);
      this.itemView = view;
      this.textView = (TextView) view.findViewById(R.id.audio_item_text);
   }

   @Override
   public final void onAttach() {
   }

   @Override
   public final void onDetach() {
   }
}
