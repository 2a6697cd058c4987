/*
 * Row holder for a muted-member entry. It looks up the number, name, time and reason text views
 * and the action button once, at construction, so binding only fills them in. The Holder attach
 * and detach hooks are empty, so nothing happens when a row enters or leaves the window.
 */
package app.family.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calledor.game.R;

import app.views.Holder;
import recycler.ViewHolderBase;

public final class MutedMemberHolder extends ViewHolderBase implements Holder {

    public final TextView numberText;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView reasonText;
    /**
     * The adapter sets this button's touch and click listeners again on every bind, because a
     * reused row can show another entry.
     */
    public final FrameLayout actionButton;

    public MutedMemberHolder(MutedMembersAdapter adapter, View itemView) {
        super(itemView);
        this.numberText = (TextView) itemView.findViewById(R.id.fam_content_members_muted_number);
        this.nameText = (TextView) itemView.findViewById(R.id.fam_content_members_muted_name);
        this.timeText = (TextView) itemView.findViewById(R.id.fam_content_members_muted_time);
        this.reasonText = (TextView) itemView.findViewById(R.id.fam_content_members_muted_reason);
        this.actionButton = (FrameLayout) itemView.findViewById(R.id.fam_content_members_muted_btn);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
