/*
 * Finds a row's text and frame views once when the holder is created, so EditListAdapter can reuse
 * them on every bind. The attach and detach hooks do nothing.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class EditItemHolder extends ViewHolderBase implements Holder {
	public final TextView textView;
	public final FrameLayout frameView;

	public EditItemHolder(EditListAdapter adapter, View view) {
		super(view);
		textView = view.findViewById(R.id.frac_content_edit_item_text);
		frameView = view.findViewById(R.id.frac_content_edit_item_frame);
	}

	@Override
	public void onAttach() {
	}

	@Override
	public void onDetach() {
	}
}
