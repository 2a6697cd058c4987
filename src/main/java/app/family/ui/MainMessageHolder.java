/*
 * Caches the three text views of a message row so that binding does not search the row's tree each
 * time. The Holder callbacks onAttach and onDetach do nothing for this row type.
 */
package app.family.ui;

import android.view.View;
import android.widget.TextView;

import recycler.ViewHolderBase;
import app.views.Holder;
import com.calledor.game.R;

public final class MainMessageHolder extends ViewHolderBase implements Holder {

    public final TextView nameText;
    public final TextView dateText;
    public final TextView messageText;

    /**
     * Views are looked up once per holder; the adapter argument is not kept.
     */
    public MainMessageHolder(MainMessageAdapter adapter, View root) {
        super(root);
        this.nameText = root.findViewById(R.id.fam_content_main_message_name);
        this.dateText = root.findViewById(R.id.fam_content_main_message_date);
        this.messageText = root.findViewById(R.id.fam_content_main_message_text);
    }

    @Override
    public final void onAttach() {}

    @Override
    public final void onDetach() {}

}
