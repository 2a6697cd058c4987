/*
 * Member row holder that finds four child views once, when the holder is created. Binding code can
 * then set them directly without repeated lookups. Its attach and detach hooks do nothing.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import recycler.ViewHolderBase;
import app.views.Holder;

import com.calledor.game.R;

import fraction.MembersAdapter;

public final class MemberItemHolder extends ViewHolderBase implements Holder {
    public final TextView number;
    public final TextView deposit;
    public final TextView state;
    public final FrameLayout reasonBg;
    
    public MemberItemHolder(final MembersAdapter membersAdapter, final View view) {
        super(view);
        this.number = view.findViewById(R.id.fam_content_members_item_number);
        this.deposit = view.findViewById(R.id.fam_content_members_item_deposit);
        this.state = view.findViewById(R.id.fam_content_members_item_state);
        // findViewById returns null when this id is absent from the item layout, and the cast lets
        // null through unchanged.
        this.reasonBg = (FrameLayout)view.findViewById(R.id.frac_content_wanted_item_reason);
    }
    
    @Override
    public final void onAttach() {
    }
    
    @Override
    public final void onDetach() {
    }
}
