/*
 * Finds the four child views of one stat row inside its root and holds them for later updates; the
 * root must contain each of these ids, or the matching field is null.
 */
package app.dispatch;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calledor.game.R;

/**
 * The views of one row of the DBD stats (dbd_stat_row).
 */
public final class StatRow {
    public final ViewGroup root;
    public final ImageView background;
    public final ImageView icon;
    public final TextView text;
    public final ProgressBar progress;

    public StatRow(ViewGroup root) {
        this.root = root;
        this.background = (ImageView) root.findViewById(R.id.stat_bg);
        this.icon = (ImageView) root.findViewById(R.id.stat_icon);
        this.text = (TextView) root.findViewById(R.id.stat_nickname);
        this.progress = (ProgressBar) root.findViewById(R.id.stat_progress);
    }
}
