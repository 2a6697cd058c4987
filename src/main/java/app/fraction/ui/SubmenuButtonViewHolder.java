/*
 * Holds the label and background views of one submenu button row for EditTagAdapter. The views are
 * found once, at creation. The adapter later tints the background and sets the background's
 * listeners.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.views.Holder;
import recycler.ViewHolderBase;

import com.calledor.game.R;

public final class SubmenuButtonViewHolder extends ViewHolderBase implements Holder {

    public final TextView labelText;
    /**
     * The background, not the label, gets the touch and click listeners in EditTagAdapter, so it
     * is the area that responds to presses.
     */
    public final LinearLayout background;

    public SubmenuButtonViewHolder(EditTagAdapter adapter, View view) {
        super(view);

        labelText = (TextView) view.findViewById(R.id.fam_header_submenubuttons_text);
        background = (LinearLayout) view.findViewById(R.id.fam_header_submenubuttons_background);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
