/*
 * View holder for a task row that looks up the name, time and prize texts and the main and block
 * frames once. TaskAdapter fills these on bind, and the attach/detach hooks do nothing.
 */
package app.quiz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class TaskItemHolder extends ViewHolderBase implements Holder {

    public final TextView nameText;
    public final TextView timeText;
    public final TextView prizeText;
    public final FrameLayout frameMain;
    public final FrameLayout frameBlock;

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onAttach() {
    }

    /**
     * The adapter argument is not stored. All lookups run once here, so binds reuse the found
     * views.
     */
    public TaskItemHolder(TaskAdapter adapter, View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.name);
        this.timeText = (TextView)itemView.findViewById(com.appsflyer.R.id.time);
        this.prizeText = (TextView)itemView.findViewById(R.id.prize);
        this.frameMain = (FrameLayout)itemView.findViewById(R.id.frame_main);
        this.frameBlock = (FrameLayout)itemView.findViewById(R.id.frame_block);
    }
}
