package widget

/**
 * What finds a list's children's edges and its own usable end along one axis (TaskDispatcher
 * modes 0, horizontal, and 1, vertical: getStartMargin, getEndMargin, getRemainingSpace, on the
 * layout manager it holds). RecyclerView's own interface for this, ViewBoundsCheck.Callback, is
 * package-private.
 */
interface BoundsCallback
