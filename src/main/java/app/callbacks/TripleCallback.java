package app.callbacks;

import functions.FunctionMarker;

/**
 * Arguments and result are untyped, so callers must cast them.
 */
public interface TripleCallback extends FunctionMarker {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
