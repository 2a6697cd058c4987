/*
 * Holds the three TextViews of one buy-log row, looked up once when the row is created so binding
 * only sets their text. Attach and detach do nothing for this row.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.TextView;

import app.views.Holder;
import recycler.ViewHolderBase;

import com.calledor.game.R;

public final class BuyLogViewHolder extends ViewHolderBase implements Holder {

    public final TextView numberText;
    public final TextView hoursText;
    public final TextView logButton;

    public BuyLogViewHolder(BuyLogAdapter adapter, View view) {
        super(view);

        numberText = (TextView) view.findViewById(R.id.fam_content_settings_ranks_number);
        hoursText = (TextView) view.findViewById(R.id.fam_content_settings_ranks_hours);
        logButton = (TextView) view.findViewById(R.id.frac_content_materials_buy_log_btn);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
