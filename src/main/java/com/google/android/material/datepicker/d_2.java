package com.google.android.material.datepicker;

import android.view.View;

/**
 * The family header's view cache (app.family.ui.HeaderSubmenuFragment; the project's own code in the
 * library's package): a the root, b the entries' list, c the close button, d the back button, e the
 * coins frame, f the title, g the subtitle, h the coins. Valid only while the header's view exists.
 */
public final class d_2 {
    public View a;
    public View b;
    public View c;
    public View d;
    public View e;
    public View f;
    public View g;
    public View h;
}
