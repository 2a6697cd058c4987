package fraction;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.fraction.ui.ActionClickListener;
import app.fraction.ui.AppState;
import app.fraction.ui.MemberRowHolder;
import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.List;

/**
 * A list of the fraction's members (FractionManager.lineAdapter; its members-page and division
 * kinds ColorPicker and ClickAction): a member's name, division, rank, exp, hours and state a row;
 * a tap on the row sends the member's id through ActionClickListener's kind for the list (6 here:
 * 11, 2, id).
 */
public class MembersListAdapter extends TrackedAdapter {

    public final List items;
    public final Context context;
    /** ActionClickListener's kind of a tap on a row. */
    public final int action;

    public MembersListAdapter(List items, Context context) {
        this(items, context, 6);
    }

    protected MembersListAdapter(List items, Context context, int action) {
        this.items = items;
        this.context = context;
        this.action = action;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new MemberRowHolder(this, androidx.activity.d_2.h(parent, R.layout.fraction_content_members_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        MemberRowHolder row = (MemberRowHolder) viewHolder;
        AppState member = (AppState) items.get(position);
        row.name.setText(member.name);
        row.division.setText(member.division);
        row.rank.setText(member.rank);
        row.exp.setText(member.exp);
        row.hours.setText(member.hours);
        row.state.setText(member.state);
        row.background.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        row.background.setOnTouchListener(new ButtonAnimator(context, row.background));
        row.background.setOnClickListener(new ActionClickListener(action, this, member));
    }
}
