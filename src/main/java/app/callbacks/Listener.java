package app.callbacks;

import functions.FunctionMarker;

/**
 * Declares nothing itself. Implementers only gain the FunctionMarker type.
 */
public interface Listener extends FunctionMarker {
    // Tag interface
}
