/*
 * Binds member items to rows from family_content_members_item: a row number starting at 1, name,
 * deposit, hours and state text, and a click listener on the row background built from this
 * adapter and the row's item. The context is kept for MemberItemHolder, which uses it for the
 * press animation.
 */
package app.family.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ViewHolderBase;
import app.views.TrackedAdapter;
import com.calledor.game.R;

import java.util.List;

public final class MemberListAdapter extends TrackedAdapter {

    public final List<MemberItem> members;
    /**
     * Read by MemberItemHolder when it builds the background's ButtonAnimator.
     */
    public final Context context;

    public MemberListAdapter(List<MemberItem> members, Context context) {
        this.members = members;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.members.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        MemberItemHolder memberHolder = (MemberItemHolder) holder;
        super.onBindViewHolder(memberHolder, position);
        MemberItem item = this.members.get(position);
        // The number comes from the position, not from any item field: position 0 shows "1" and
        // position 4 shows "5", so it follows list order.
        String something = "" + (position + 1);
        memberHolder.numberText.setText(something);
        something = item.name;
        memberHolder.nameText.setText(something);
        memberHolder.depositText.setText(item.deposit);
        memberHolder.hoursText.setText(item.hours);
        memberHolder.stateText.setText(item.state);
        // A new listener is made on every bind because holders are recycled; replacing the old one
        // keeps a click tied to the member now shown in the row.
        androidx.appcompat.widget.c_2 clickListener = new androidx.appcompat.widget.c_2(9, this, item);
        memberHolder.background.setOnClickListener(clickListener);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        View itemView = androidx.activity.d_2.h(parent, R.layout.family_content_members_item, parent, false);
        return new MemberItemHolder(this, itemView);
    }

}
