package app.views;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's scroll listener that gets only the offsets: the default onScrolled ignores them;
 * subclasses override it to react to dx and dy.
 */
public abstract class ScrollCallback extends RecyclerView.OnScrollListener
{
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        onScrolled(dx, dy);
    }

    public void onScrolled(int dx, int dy)
    {
    }
}
