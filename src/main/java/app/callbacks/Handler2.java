package app.callbacks;

import functions.FunctionMarker;

/**
 * Declares nothing itself. Implementers only gain the FunctionMarker type.
 */
public interface Handler2 extends FunctionMarker {
    // Tag interface
}
