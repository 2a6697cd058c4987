/*
 * Holds the views of one item card used with RouletteItemsAdapter: the root view, the frame, the
 * name and subname texts, the image and the selection card, all looked up once in the constructor.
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

public final class DonateItemViewHolder2 extends ViewHolderBase implements Holder {
    /**
     * Keeps the root view in its own field, taken from the constructor argument.
     */
    public final View itemView;
    public final ConstraintLayout frame;

    public final TextView nameView;
    public final TextView subnameView;

    public final ImageView imageView;

    public final CardView selectedCard;

    public DonateItemViewHolder2(RouletteItemsAdapter adapter, View view) {
        super(view);

        itemView = view;
        this.frame = itemView.findViewById(R.id.donate_item_cl);

        this.nameView = itemView.findViewById(R.id.donate_item_name);
        this.subnameView = itemView.findViewById(R.id.donate_item_subname);
        this.imageView = itemView.findViewById(R.id.donate_item_image);
        this.selectedCard = itemView.findViewById(R.id.donate_item_selected_card);
    }

    /**
     * No per-row work is done on attach or detach.
     */
    @Override
    public final void onAttach() {

    }

    @Override
    public final void onDetach() {

    }
}
