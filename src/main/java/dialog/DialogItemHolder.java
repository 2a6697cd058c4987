/*
 * Holds the views of one dialog row: four text fields for up to four columns, the selection
 * highlight background and a second background that DialogAdapter tints with the same color. The
 * attach and detach hooks from Holder do nothing for these rows.
 */
package dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.views.Holder;

import com.calledor.game.R;

import recycler.ViewHolderBase;

public final class DialogItemHolder extends ViewHolderBase implements Holder {
    /**
     * Index i matches column i in DialogAdapter's column widths.
     */
    public final TextView[] fieldViews = new TextView[4];
    public final ImageView background;
    public final View itemView;
    public final ImageView negativeBackground;

    public DialogItemHolder(DialogAdapter adapter, View view) {
        super(view);
        this.itemView = view;
        this.background = (ImageView) view.findViewById(R.id.item_bg);
        this.negativeBackground = (ImageView) view.findViewById(R.id.item_bg_negative);
        this.fieldViews[0] = (TextView) view.findViewById(R.id.item_field1);
        this.fieldViews[1] = (TextView) view.findViewById(R.id.item_field2);
        this.fieldViews[2] = (TextView) view.findViewById(R.id.item_field3);
        this.fieldViews[3] = (TextView) view.findViewById(R.id.item_field4);
    }

    @Override // app.views.Holder
    public final void onAttach() {}

    @Override // app.views.Holder
    public final void onDetach() {}
}
