/*
 * Holds process-wide shared instances: a main-thread HandlerExecutor and a ResourcePool created
 * with 3.
 */
package app.util2;

import app.util.ResourcePool;

public abstract class LorviDorAdapter {

    public static final ResourcePool bitmapPool;

    public static final HandlerExecutor mainExecutor;

    static 
    {
        mainExecutor = new HandlerExecutor();
        bitmapPool = new ResourcePool(3);
    }
}
