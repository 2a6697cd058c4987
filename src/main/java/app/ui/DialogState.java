package app.ui;

import android.view.View;

/**
 * Holds the arguments of one showMessage call that MessageDialog queued while a message was
 * showing. onDestroy passes them back to owner.showMessage unchanged.
 */
public final class DialogState {
    public final int icon;
    public final View.OnClickListener negativeListener;
    public final String negativeText;
    public final MessageDialog owner;
    public final View.OnClickListener positiveListener;
    public final String positiveText;
    public final String text;

    public DialogState(MessageDialog owner, int icon, String text, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.owner = owner;
        this.icon = icon;
        this.text = text;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }
}
