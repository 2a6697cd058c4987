/*
 * Builds on LineAdapter's rows: the parent's bind writes String.valueOf of each item, which is an
 * EventEntry's text, and then this adapter tints the row, animates touches and wires the tap.
 */
package fraction;

import android.content.Context;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

import recycler.ViewHolderBase;

import java.util.List;

/**
 * FractionManager.eventController, the header's entries (FamilyHeaderFragment's strip): each shows
 * its label, and a tap sends its action and code (SendResponse(action, code, 0)).
 */
public final class EventAdapter extends LineAdapter {

    public EventAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Throws ClassCastException when the item at this position is not an EventEntry.
        EventEntry entry = (EventEntry) items.get(position);
        viewHolder.itemView.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintList);
        viewHolder.itemView.setOnTouchListener(new ButtonAnimator(viewHolder.itemView.getContext(), viewHolder.itemView));
        // The listener is set anew on each bind, so a recycled row sends the entry it now shows,
        // not an earlier one.
        viewHolder.itemView.setOnClickListener(v -> NvEventQueueActivity.getInstance().getFractionManager().SendResponse(entry.action, entry.code, 0));
    }
}
