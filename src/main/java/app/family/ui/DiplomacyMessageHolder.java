/*
 * Row holder that looks up the name, rank and message text views once, when it is constructed, so
 * binding only has to set text. Its Holder attach and detach hooks do nothing.
 */
package app.family.ui;

import android.view.View;
import android.widget.TextView;

import com.calledor.game.R;

import app.views.Holder;
import recycler.ViewHolderBase;

public final class DiplomacyMessageHolder extends ViewHolderBase implements Holder {

    /**
     * findViewById returns null when the id is missing from the row layout, and binding would then
     * fail on setText.
     */
    public final TextView nameText;
    public final TextView rankText;
    public final TextView messageText;

    public DiplomacyMessageHolder(DiplomacyAdapter adapter, View itemView) {
        super(itemView);
        this.nameText = (TextView) itemView.findViewById(R.id.fam_content_diplomacy_name);
        this.rankText = (TextView) itemView.findViewById(R.id.fam_content_diplomacy_rank);
        this.messageText = (TextView) itemView.findViewById(R.id.fam_content_diplomacy_text);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
