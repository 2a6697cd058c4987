/*
 * Holds a ViewModelStore and an untyped object, with no behavior of its own.
 */
package androidx.activity;

import androidx.lifecycle.ViewModelStore;

public final class i_2 {

    public ViewModelStore b;

    public Object a;
}
