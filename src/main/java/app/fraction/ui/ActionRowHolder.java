package app.fraction.ui;

import android.view.View;
import android.widget.TextView;

import app.views.Holder;
import recycler.ViewHolderBase;

import com.calledor.game.R;

/**
 * A row of the cars settings grid (fraction.RowAdapter): its name; a tap sends the row's position
 * (ActionClickListener kind 7: 5, 1, position).
 */
public final class ActionRowHolder extends ViewHolderBase implements Holder {
    public final TextView text;

    public ActionRowHolder(View view) {
        super(view);
        text = (TextView) view.findViewById(R.id.frac_entry_text);
        view.setOnClickListener(new ActionClickListener(7, this, null));
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
