/*
 * Marker type for Kotlin function values; adds no methods to Function.
 */
package app.callbacks;

import kotlin.Function;

public interface Callback extends Function {
    // Tag interface
}
