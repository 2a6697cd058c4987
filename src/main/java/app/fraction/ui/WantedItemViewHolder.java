/*
 * Finds the views of one wanted-list row once, when the holder is built, and keeps them in final
 * fields: the name and id texts, five star images, and the find and free buttons.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class WantedItemViewHolder extends ViewHolderBase implements Holder {

    public final TextView nameText;
    public final TextView idText;
    /**
     * Has exactly five slots, filled from the ids star_0 to star_4, so a star count above five has
     * no image to show it.
     */
    public final ImageView[] stars;
    public final FrameLayout findButton;
    public final FrameLayout freeButton;

    /**
     * Only itemView is used; the adapter argument is not kept.
     */
    public WantedItemViewHolder(QuestsWantedAdapter adapter, View itemView) {
        super(itemView);
 	stars = new ImageView[5];
        nameText = itemView.findViewById(R.id.frac_content_wanted_item_name);
        idText = itemView.findViewById(R.id.frac_content_wanted_item_id);
        stars[0] = itemView.findViewById(R.id.frac_content_wanted_item_star_0);
        stars[1] = itemView.findViewById(R.id.frac_content_wanted_item_star_1);
        stars[2] = itemView.findViewById(R.id.frac_content_wanted_item_star_2);
        stars[3] = itemView.findViewById(R.id.frac_content_wanted_item_star_3);
        stars[4] = itemView.findViewById(R.id.frac_content_wanted_item_star_4);
        findButton = itemView.findViewById(R.id.frac_content_wanted_item_find);
        freeButton = itemView.findViewById(R.id.frac_content_wanted_item_free);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
