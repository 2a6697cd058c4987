package androidx.appcompat.widget;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.donate.DonateDialog;
import dialog.LorviDorDialog;

/**
 * A deferred call, by kind. Kind 5: a confirm dialog request that LorviDorDialog.showDialog keeps
 * while another one is still open; a() shows it once that one has closed (kind 6: DonateDialog's).
 */
public final class i4_2
{
    public final Object owner;
    public final String caption;
    public final String text;
    public final String positiveText;
    public final String negativeText;
    public final View.OnClickListener positiveListener;
    public final View.OnClickListener negativeListener;
    public final int kind;

    public i4_2(Object owner, String caption, String text, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, int kind)
    {
        this.owner = owner;
        this.caption = caption;
        this.text = text;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.kind = kind;
    }

    /**
     * Kind 4: the views of an upgrade row on the boats screen (app.boats.UpgradeFragment): b the
     * row, c its three level cards, d the level text, e the buy button, f its background, g the
     * price icon, h the price text.
     */
    public Object b, c, d, e, f, g, h;

    public i4_2(int kind)
    {
        this(null, null, null, null, null, null, null, kind);
        if (kind == 4)
            c = new CardView[3];
    }

    /**
     * The views of the fraction's divisions page (app.fraction.ui.DivisionsFragment; it passes null):
     * c the page, b the four titles, d the names, e the dates, f the missions, g the buttons, h the
     * tables.
     */
    public i4_2(Object owner)
    {
        this(owner, null, null, null, null, null, null, 0);
    }

    public void a()
    {
        switch(kind)
        {
            // The closed dialog has been replaced in the registry by a fresh one: that one shows it.
            case 5:
                ((LorviDorDialog) owner).activity.getUiDialogManager().showDialog(caption, text, positiveText, negativeText, positiveListener, negativeListener);
                break;
            // Kind 6: the same for the donate shop's dialog (DonateDialog): the fresh one the shop
            // holds shows it.
            case 6:
                ((DonateDialog) owner).activity.getDonateManager().dialog.showDialog(caption, text, positiveText, negativeText, positiveListener, negativeListener);
                break;
        }
    }
}
