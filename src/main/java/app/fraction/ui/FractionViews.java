/*
 * Holds a fragment's root view, a recycler and parallel arrays of rows and labels, with the array
 * size chosen by a mode argument.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class FractionViews {
    public final LinearLayout[] rows;
    public final TextView[] labels;
    public View root;
    public MemSafeRecyclerView recycler;

    public FractionViews(int i) {
        // Mode 1 gives 10 slots per array; any other value gives 4. The root starts null until a
        // fragment sets it.
        if (i == 1) {
            this.root = null;
            this.rows = new LinearLayout[10];
            this.labels = new TextView[10];
            return;
        }
        this.root = null;
        this.rows = new LinearLayout[4];
        this.labels = new TextView[4];
    }
}
