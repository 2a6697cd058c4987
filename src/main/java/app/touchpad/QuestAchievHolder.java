/*
 * Caches the views of one achievement row so QuestAdapter's bind can fill them without looking
 * them up again. The ids come from both the game's and the appsflyer R classes, so the row layout
 * needs views with all of them.
 */
package app.touchpad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.Holder;

public final class QuestAchievHolder extends ViewHolderBase implements Holder {
    public final TextView titleText;
    public final TextView messageText;
    public final FrameLayout background;
    public final ImageView iconImage;
    public final ProgressBar progressBar;

    public QuestAchievHolder(QuestAdapter owner, View view) {
        super(view);
        titleText = view.findViewById(R.id.name);
        messageText = view.findViewById(com.appsflyer.R.id.message);
        background = view.findViewById(R.id.background);
        iconImage = view.findViewById(com.appsflyer.R.id.image);
        progressBar = view.findViewById(R.id.progress);
    }

    /**
     * Attach and detach need no work for this row.
     */
    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
