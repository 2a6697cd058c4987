package app.family.ui;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * View cache for RanksFragment, in the fields it reads: first the root, second the list, third the
 * seven rank buttons and fourth their seven name labels (one per RanksFragment.rankNames entry).
 */
public final class RanksViews {
    public Object first;
    public Object second;
    public Object third = new FrameLayout[7];
    public Object fourth = new TextView[7];

    public RanksViews(Object unused) {
    }
}
