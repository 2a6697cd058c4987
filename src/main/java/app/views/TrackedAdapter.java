package app.views;

import recycler.AdapterBase;
import recycler.ViewHolderBase;

import java.util.ArrayList;

/**
 * Remembers bound holders so that detachAll can detach every one of them.
 */
public abstract class TrackedAdapter extends AdapterBase
{
    public final ArrayList<ViewHolderBase> trackedItems = new ArrayList<>();

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int idx)
    {
        ArrayList<ViewHolderBase> trackedItems = this.trackedItems;

        // A holder rebound without being recycled is detached before it is reattached. It is kept
        // only once in the list.
        boolean tracked = trackedItems.contains(holder);

        if(tracked && holder instanceof Holder)
        {
            ((Holder)holder).onDetach();
        }

        if(!tracked)
        {
            trackedItems.add(holder);
        }

        if(holder instanceof Holder)
        {
            ((Holder)holder).onAttach();
        }
    }

    @Override
    public void onViewRecycled(ViewHolderBase holder)
    {
        if(holder instanceof Holder)
        {
            ((Holder)holder).onDetach();
        }

        trackedItems.remove(holder);
    }

    /**
     * Tells the list that its entries changed (the family and fraction managers call it after they
     * clear a list).
     */
    public final void refresh()
    {
        notifyDataSetChanged();
    }

    public void detachAll()
    {
        ArrayList<ViewHolderBase> list = this.trackedItems;

        for(ViewHolderBase holder : list)
        {
            if(holder instanceof Holder)
            {
                ((Holder)holder).onDetach();
            }
        }

        list.clear();
    }
}
