/*
 * Holds the views of one row in the task list: the row's frame plus its title, progress, XP and
 * nut labels, looked up once by id so binding can set them without searching again. The adapter
 * argument is not stored, and attach and detach do nothing.
 */
package lorvidor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class LevelHolder extends ViewHolderBase implements Holder {
    public final View itemView;
    public final TextView titleText;
    public final TextView progressText;
    public final FrameLayout mainFrame;
    public final TextView xpText;
    public final TextView nutText;

    public LevelHolder(TaskListAdapter adapter, View view) {
        super(view);
        this.itemView = view;
        this.mainFrame = view.findViewById(R.id.main_frame);
        this.progressText = view.findViewById(R.id.progress);
        this.titleText = view.findViewById(com.appsflyer.R.id.title);
        this.xpText = view.findViewById(R.id.text_xp);
        this.nutText = view.findViewById(R.id.text_nut);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }
}
