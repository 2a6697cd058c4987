/*
 * Holds references to one member-list row: a background layout plus six text columns for name,
 * division, rank, experience, hours and state. They are looked up once at construction, so each
 * bind only sets text or styling on cached views. The attach and detach hooks are empty.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.ViewHolderBase;
import app.views.Holder;

import com.calledor.game.R;

import fraction.MembersListAdapter;

public final class MemberRowHolder extends ViewHolderBase implements Holder {
    /**
     * Row container, kept so binding code can restyle the whole row.
     */
    public final LinearLayout background;
    public final TextView name;
    public final TextView division;
    public final TextView rank;
    public final TextView exp;
    public final TextView hours;
    public final TextView state;
    
    public MemberRowHolder(final MembersListAdapter membersListAdapter, final View view) {
        super(view);
        this.name = view.findViewById(R.id.frac_content_members_item_name);
        this.division = view.findViewById(R.id.frac_content_members_item_division);
        this.rank = view.findViewById(R.id.frac_content_members_item_rank);
        this.exp = view.findViewById(R.id.frac_content_members_item_exp);
        this.hours = view.findViewById(R.id.frac_content_members_item_hours);
        this.state = view.findViewById(R.id.frac_content_members_item_state);
        // The explicit cast fixes the type at construction, so a layout whose view with this id is
        // not a LinearLayout fails here instead of during binding.
        this.background = (LinearLayout)view.findViewById(R.id.frac_content_members_item_bg);
    }
    
    @Override
    public final void onAttach() {
    }
    
    @Override
    public final void onDetach() {
    }
}
