package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The other version's launcher dialog that offers a link with its buttons: its content view, handed
 * to a button's listener before the dialog is dismissed. Nothing in the built launcher opens it.
 */
public class ColorPicker extends Dialog {
    public final Context context;
    public View contentView;

    public ColorPicker(Context context) {
        super(context);
        this.context = context;
    }
}
