/*
 * View holder for one tab title; it keeps the item view, its text view and a highlighted flag that
 * the adapter reads when binding.
 */
package app.keyboard;

import android.view.View;
import android.widget.TextView;

import com.appsflyer.R;

import app.views.Holder;
import recycler.ViewHolderBase;

public final class CommandTabHolder extends ViewHolderBase implements Holder {

    /**
     * Starts false; while it stays false, binding an unselected tab sets its alpha directly.
     */
    public boolean highlighted;
    public final View itemView;
    public final TextView textView;

    public CommandTabHolder(CommandTabAdapter adapter, View itemView) {
        super(itemView);
        this.highlighted = false;
        this.itemView = itemView;
        this.textView = itemView.findViewById(R.id.text);
    }

    /**
     * The attach and detach callbacks required by Holder perform no work in this holder.
     */
    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
