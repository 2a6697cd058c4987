package app.views;

/**
 * The default onScrolled ignores the offsets; subclasses override it to react to dx and dy.
 */
public abstract class ScrollCallback
{
    public void onScrolled(int dx, int dy)
    {
    }
}
