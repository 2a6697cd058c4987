package app.util.concurrent;

import shape.ShapeRegistry;

/**
 * Provides a shared value holder.
 */
public final class SharedHolder {
    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final ShapeRegistry shared = new ShapeRegistry();
}
