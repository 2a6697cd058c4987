/*
 * Gives each thread its own StringBuilder, created by the holder's factory on that thread's first
 * request, and also holds a table of lowercase hex digits.
 */
package app.util.concurrent;

import lambdas.Factories;

/**
 * Holds a per-thread temporary {@link StringBuilder} and the lowercase hex digits.
 */
public final class StringBuilderCache {

    public static final StringBuilderCache INSTANCE = new StringBuilderCache();
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final ThreadLocalHolder tmpBuilders = new ThreadLocalHolder(Factories.STRING_BUILDER);

    public static StringBuilder getTmpBuilder() {
        // Repeated calls on one thread return the same builder object, and nothing here clears
        // what a previous caller left in it.
        return (StringBuilder) tmpBuilders.threadLocal.get();
    }

}
