/*
 * Holds the name and number TextViews of one contact row, looked up once when the holder is built
 * so that binding does no view searches.
 */
package app.touchpad;

import android.view.View;
import android.widget.TextView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.Holder;

public final class ContactViewHolder extends ViewHolderBase implements Holder {
  public final TextView nameText;
  public final TextView numberText;

  public ContactViewHolder(ContactAdapter adapter, View view) {
    super(view);
    this.nameText = (TextView) view.findViewById(R.id.name);
    this.numberText = (TextView) view.findViewById(R.id.number);
  }

  /**
   * The Holder attach and detach hooks do no work for this row.
   */
  public void onAttach() {
  }

  public void onDetach() {
  }
}
