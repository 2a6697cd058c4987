/*
 * Caches the five text views and the background of a member row. The background gets its press
 * animation once, when the holder is created, using the adapter's context. Its click listener is
 * set on each bind by MemberListAdapter, because it depends on the item shown in the row.
 */
package app.family.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.Holder;
import com.calledor.game.R;

public final class MemberItemHolder extends ViewHolderBase implements Holder {

    public final TextView numberText;
    public final TextView nameText;
    public final TextView depositText;
    public final TextView hoursText;
    public final TextView stateText;
    public final LinearLayout background;

    public MemberItemHolder(MemberListAdapter adapter, View root) {
        super(root);
        this.numberText = root.findViewById(R.id.fam_content_members_item_number);
        this.nameText = root.findViewById(R.id.fam_content_members_item_name);
        this.depositText = root.findViewById(R.id.fam_content_members_item_deposit);
        this.hoursText = root.findViewById(R.id.fam_content_members_item_hours);
        this.stateText = root.findViewById(R.id.fam_content_members_item_state);
        this.background = root.findViewById(R.id.fam_content_members_item_bg);
        // The animator is attached only at creation, so it stays on the background while the
        // holder is recycled for other members.
        this.background.setOnTouchListener(new ButtonAnimator(adapter.context, this.background));
    }

    @Override
    public final void onAttach() {}

    @Override
    public final void onDetach() {}

}
