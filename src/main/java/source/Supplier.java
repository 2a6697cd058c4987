package source;

/**
 * Single-method source of an object, taking no argument.
 */
public interface Supplier {

    Object get();
}
