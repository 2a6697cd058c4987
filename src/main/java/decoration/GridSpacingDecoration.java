package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid list: spacing pixels between neighbouring columns and
 * between rows, none on the outer edges.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
	public final int spanCount;
	public final int spacing;

	public GridSpacingDecoration(int spanCount, int spacing)
	{
		this.spanCount = spanCount;
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		int position = parent.getChildAdapterPosition(view);
		if (position < 0 || spanCount <= 0)
			return;
		int column = position % spanCount;
		outRect.left = column * spacing / spanCount;
		outRect.right = spacing - (column + 1) * spacing / spanCount;
		if (position >= spanCount)
			outRect.top = spacing;
	}
}
