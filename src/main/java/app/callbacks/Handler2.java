/*
 * Marker type over Kotlin Function; declares no members of its own.
 */
package app.callbacks;

import kotlin.Function;

public interface Handler2 extends Function {
    // Tag interface
}
