/*
 * Holds the views of one contact row for AdvItemAdapter. AdvClickListener later reads background
 * to find where the tapped row sits and to place the detail panel beside it.
 */
package app.touchpad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.Holder;

public final class QuestContactHolder extends ViewHolderBase implements Holder {
    public final TextView nameText;
    public final TextView bodyText;
    public final ImageView iconImage;
    public final ImageView donateIcon;
    /**
     * Its window position and measured width set the position and width of the detail frame in
     * AdvClickListener.
     */
    public final LinearLayout background;

    public QuestContactHolder(AdvItemAdapter owner, View view) {
        super(view);
        nameText = view.findViewById(R.id.name);
        bodyText = view.findViewById(com.appsflyer.R.id.text);
        background = view.findViewById(R.id.bg);
        iconImage = view.findViewById(com.appsflyer.R.id.icon);
        donateIcon = view.findViewById(R.id.donate);
        FrameLayout mainBackground = view.findViewById(R.id.main_bg);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
