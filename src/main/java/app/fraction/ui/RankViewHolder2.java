/*
 * Finds the number, name, hours and two button views of one settings-ranks row once, when the
 * holder is built, and keeps them in final fields.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class RankViewHolder2 extends ViewHolderBase implements Holder {

    public final TextView nameText;
    public final TextView numberText;
    public final TextView hoursText;
    public final TextView button1, button2;

    /**
     * Only itemView is used; the adapter argument is not kept.
     */
    public RankViewHolder2(SettingsRanksAdapter adapter, View itemView) {
        super(itemView);
        numberText = itemView.findViewById(R.id.fam_content_settings_ranks_number);
        nameText = itemView.findViewById(R.id.fam_content_settings_ranks_name);
        hoursText = itemView.findViewById(R.id.fam_content_settings_ranks_hours);
        button1 = itemView.findViewById(R.id.fam_content_settings_ranks_btn1);
        button2 = itemView.findViewById(R.id.fam_content_settings_ranks_btn2);
    }

    /**
     * Attach and detach do no work here, since the holder keeps nothing beyond its view fields.
     */
    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
