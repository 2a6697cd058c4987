/*
 * Holds one top-player row's two text views, found once when the holder is built so binding can
 * set the texts without searching the layout again; onAttach and onDetach do nothing.
 */
package app.family.ui;

import android.view.View;
import android.widget.TextView;

import com.calledor.game.R;

import app.views.Holder;
import recycler.ViewHolderBase;

/**
 * Caches the name and rank views of one top-player row. It attaches no listeners.
 */
public final class TopPlayerHolder extends ViewHolderBase implements Holder {

    public final TextView nameText;
    public final TextView rankText;

    /**
     * Both lookups run on itemView, so a row layout without those ids leaves the field null.
     */
    public TopPlayerHolder(TopPlayerAdapter adapter, View itemView) {
        super(itemView);
        this.nameText = (TextView) itemView.findViewById(R.id.fam_content_topplayer_name);
        this.rankText = (TextView) itemView.findViewById(R.id.fam_content_topplayer_rank);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
