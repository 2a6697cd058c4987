/*
 * Caches the views of one message row for SmsMessageAdapter; attach and detach need no work.
 */
package app.touchpad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.R;

import recycler.ViewHolderBase;
import app.views.Holder;

public final class QuestMessageHolder extends ViewHolderBase implements Holder {
    public final TextView messageText;
    public final TextView dateText;
    public final LinearLayout contentLayout;
    public final FrameLayout background;

    public QuestMessageHolder(SmsMessageAdapter owner, View view) {
        super(view);
        // The unqualified R here is the appsflyer class, so only the message id comes from it. The
        // id named background fills contentLayout, and bg fills background.
        messageText = view.findViewById(R.id.message);
        dateText = view.findViewById(com.calledor.game.R.id.date);
        contentLayout = view.findViewById(com.calledor.game.R.id.background);
        background = view.findViewById(com.calledor.game.R.id.bg);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
