/*
 * Kotlin function taking three untyped arguments and returning one untyped result.
 */
package app.callbacks;

import kotlin.Function;

public interface TripleCallback extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
