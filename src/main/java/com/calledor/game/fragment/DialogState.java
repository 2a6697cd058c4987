package com.calledor.game.fragment;

import android.view.View;

/**
 * Holds the arguments of one showDialog call that DialogFragment queued while a message was
 * showing. onDestroyView passes them back to owner.showDialog unchanged.
 */
public final class DialogState {
    public final int icon;
    public final View.OnClickListener negativeListener;
    public final String negativeText;
    public final DialogFragment owner;
    public final View.OnClickListener positiveListener;
    public final String positiveText;
    public final String text;

    public DialogState(DialogFragment owner, int icon, String text, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.owner = owner;
        this.icon = icon;
        this.text = text;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }
}
