/*
 * Holds the views of one row in DonateListAdapter's list: the tappable frame, the name and cost
 * texts, the cost background and the two selection markers, all looked up once in the constructor.
 */
package app.donate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calledor.game.R;
import recycler.ViewHolderBase;
import app.views.Holder;

public final class DonateGridViewHolder extends ViewHolderBase implements Holder {
    public final ConstraintLayout frame;

    /**
     * Shown or hidden for every row by DonateListAdapter's showBackground flag.
     */
    public final CardView costBackground;

    public final TextView nameView;
    public final TextView costView;

    /**
     * DonateListAdapter makes both markers visible only on the selected position.
     */
    public final ImageView nameSelected;
    public final ImageView costSelected;

    public DonateGridViewHolder(DonateListAdapter trackedAdapter, View view) {
        super(view);

        frame = view.findViewById(R.id.donate_list_item_frame);
        CardView nameBackground = view.findViewById(R.id.donate_list_item_name_bg);
        costBackground = view.findViewById(R.id.donate_list_item_cost_bg);
        nameView = view.findViewById(R.id.donate_list_item_name);
        costView = view.findViewById(R.id.donate_list_item_cost);
        nameSelected = view.findViewById(R.id.donate_list_item_name_selected);
        costSelected = view.findViewById(R.id.donate_list_item_cost_selected);
    }

    /**
     * The attach and detach hooks do nothing for this row.
     */
    @Override
    public final void onAttach() {

    }

    @Override
    public final void onDetach() {

    }
}
