package fraction;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.fraction.ui.AppState;
import app.fraction.ui.MemberItemHolder;
import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import com.calledor.game.R;

import java.util.List;

/**
 * FractionManager.scoreAdapter, the members list that the division members share (MemberItemHolder
 * rows: the row's number, the member's hours and state): no page of the fraction menu shows it.
 */
public final class MembersAdapter extends TrackedAdapter {

    public final List items;

    public MembersAdapter(List items, Context context) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new MemberItemHolder(this, androidx.activity.d_2.h(parent, R.layout.fraction_content_members_wanted_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        MemberItemHolder row = (MemberItemHolder) viewHolder;
        AppState member = (AppState) items.get(position);
        row.number.setText(String.valueOf(position + 1));
        row.deposit.setText(member.hours);
        row.state.setText(member.state);
    }
}
