/*
 * Adapter that lists ScreenOwner entries as numbered rows showing name, time and reason. Each row
 * has a button whose click handler is built from this adapter and that row's entry. The
 * constructor's context is kept for the button's press animation.
 */
package app.family.ui;

import android.content.Context;
import android.view.View;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import com.melmemex.core.managers.ButtonAnimator;
import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.List;

public final class MutedMembersAdapter extends TrackedAdapter {

    public final List<ScreenOwner> items;
    public final Context context;

    public MutedMembersAdapter(List<ScreenOwner> items, Context c) {
        this.items = items;
        this.context = c;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new MutedMemberHolder(this, d_2.h(parent, R.layout.family_content_members_muted_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        MutedMemberHolder holder = (MutedMemberHolder) viewHolder;
        super.onBindViewHolder(holder, position);
        ScreenOwner item = items.get(position);
        // The number is the 1-based adapter position, not a field of the entry, so the first row
        // shows "1".
        holder.numberText.setText(String.valueOf(position + 1));
        holder.nameText.setText(item.name);
        holder.timeText.setText(item.time);
        holder.reasonText.setText(item.reason);
        View ok = holder.actionButton;
        ok.setOnTouchListener(new ButtonAnimator(context, ok));
        // Replacing the listener on each bind ties the button to the entry now shown, so a
        // recycled row never acts on its previous entry.
        ok.setOnClickListener(new androidx.appcompat.widget.c_2(7, this, item));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
