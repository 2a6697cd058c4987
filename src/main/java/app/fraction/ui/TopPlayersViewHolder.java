/*
 * Holds the name and value TextViews of one top-players row, found once when the row is created.
 * Attach and detach do nothing.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.TextView;

import app.views.Holder;
import recycler.ViewHolderBase;

import com.calledor.game.R;

public final class TopPlayersViewHolder extends ViewHolderBase implements Holder {

    public final TextView nameText;
    public final TextView valueText;

    public TopPlayersViewHolder(TopPlayerAdapter adapter, View view) {
        super(view);

        nameText = (TextView) view.findViewById(R.id.fam_content_topplayers_name);
        valueText = (TextView) view.findViewById(R.id.fam_content_topplayers_value);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
