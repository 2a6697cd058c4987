package androidx.appcompat.widget;

import android.view.View;

/**
 * A click listener for the rows of several lists (the project's own code in the library's
 * package): the kind says which list made it, the owner is its adapter and the item the row's.
 * Kind 3 is a bully task row; what its click did is not in the tree.
 */
public final class c_2 implements View.OnClickListener
{
    public final int kind;
    public final Object owner;
    public final Object item;

    public c_2(int kind, Object owner, Object item)
    {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        switch(kind)
        {
        }
    }
}
