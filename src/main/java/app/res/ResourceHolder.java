package app.res;

/**
 * The lock of the resource loaders: the screens read it before they load a drawable (DrawableLoader).
 */
public abstract class ResourceHolder {
    public static final Object lock = new Object();
}
