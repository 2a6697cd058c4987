/*
 * Empty extension of Kotlin Function that serves purely as a type.
 */
package app.callbacks;

import kotlin.Function;

public interface Observer extends Function {
    // Tag interface
}
