package androidx.activity;

import androidx.lifecycle.r0;

/**
 * Holder with two public mutable fields. No invariants are enforced here.
 */
public final class i_2 {

    public r0 b;

    public Object a;
}
