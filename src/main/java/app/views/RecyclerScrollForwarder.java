/*
 * Adapts a ScrollListenerBase to a ScrollCallback delegate: list scroll events pass their two
 * offsets to the delegate's onScrolled(int, int), while scroll state changes are not forwarded.
 */
package app.views;

import androidx.recyclerview.widget.RecyclerView;

import lorvidor.LorviDorScrollListener;
import com.nornerel.core.ui.MemSafeRecyclerView;

import recycler.ScrollListenerBase;

public final class RecyclerScrollForwarder extends ScrollListenerBase
{
    public final ScrollCallback delegate;

    public RecyclerScrollForwarder(LorviDorScrollListener delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i)
    {
        // The list must be a MemSafeRecyclerView, or this cast and the one below throw
        // ClassCastException.
        MemSafeRecyclerView memSafeView = (MemSafeRecyclerView) recyclerView;
        delegate.getClass();
    }

    @Override
    public final void onListScrolled(RecyclerView recyclerView, int i, int top)
    {
        MemSafeRecyclerView memSafeView = (MemSafeRecyclerView) recyclerView;
        delegate.onScrolled(i, top);
    }
}
