/*
 * Creates SelectServerFragment instances with an empty argument bundle attached.
 */
package com.melmemex.core;

import android.os.Bundle;

public final class SelectServerFragmentCompanion {
    public final SelectServerFragment newInstance() {
        SelectServerFragment f=new SelectServerFragment();
        Bundle b=new Bundle();
        f.setArguments(b);
        return f;
    }
}
