/*
 * Caches the child views of one market_inv_item row so MarketAdapter2 can rebind them without
 * repeated lookups.
 */
package market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class MarketItemViewHolder extends ViewHolderBase implements Holder {
    public final View itemView;
    public final FrameLayout background;
    public final ImageView icon;
    public final TextView countView;
    public final ImageView subIcon;


    public MarketItemViewHolder(MarketAdapter2 adapter, View itemView) {
        super(itemView);

        this.itemView = itemView;
        background = itemView.findViewById(R.id.bg);
        // The icon id comes from a library's R class rather than the app's, so the row layout must
        // use that id or icon is null.
        icon = itemView.findViewById(com.appsflyer.R.id.icon);
        countView = itemView.findViewById(R.id.count);
        subIcon = itemView.findViewById(R.id.subicon);
    }

    @Override
    public final void onAttach() {}

    @Override
    public final void onDetach() {}
}
