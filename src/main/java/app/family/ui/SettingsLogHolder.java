/*
 * Row holder that finds the name, action and date text views of a settings log item once, at
 * construction, so binding only sets their text. Its Holder hooks do nothing.
 */
package app.family.ui;

import android.view.View;
import android.widget.TextView;

import com.calledor.game.R;

import app.views.Holder;
import recycler.ViewHolderBase;

public final class SettingsLogHolder extends ViewHolderBase implements Holder {

    public final TextView nameText;
    public final TextView actionText;
    public final TextView dateText;

    public SettingsLogHolder(SettingsLogAdapter adapter, View itemView) {
        super(itemView);
        // findViewById returns null for an id missing from the item layout, and binding would then
        // fail.
        this.nameText = (TextView) itemView.findViewById(R.id.fam_content_settings_log_name);
        this.actionText = (TextView) itemView.findViewById(R.id.fam_content_settings_log_action);
        this.dateText = (TextView) itemView.findViewById(R.id.fam_content_settings_log_date);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
