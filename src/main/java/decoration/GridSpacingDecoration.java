package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing between two columns and
 * between two rows, none on the outer edges.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A grid too narrow for one column still lays out one.
        int spans = Math.max(spanCount, 1);
        int position = parent.getChildAdapterPosition(view);
        int column = position % spans;
        // Each cell gives up the same width in all: column 0 of 3 with spacing 9 gets 0 and 6,
        // column 1 gets 3 and 3, column 2 gets 6 and 0.
        outRect.left = column * spacing / spans;
        outRect.right = spacing - (column + 1) * spacing / spans;
        if (position >= spans) {
            outRect.top = spacing;
        }
    }
}
