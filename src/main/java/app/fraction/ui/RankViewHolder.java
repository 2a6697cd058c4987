/*
 * Holds the two text views of one materials row, found by ID in the row view. Both Holder hooks do
 * nothing.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class RankViewHolder extends ViewHolderBase implements Holder {
    public final TextView numberText;
    public final TextView hoursText;

    public RankViewHolder(MaterialsAdapter materialsAdapter, View view) {
        super(view);
        this.numberText = (TextView) view.findViewById(R.id.fam_content_settings_ranks_number);
        this.hoursText = (TextView) view.findViewById(R.id.fam_content_settings_ranks_hours);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
