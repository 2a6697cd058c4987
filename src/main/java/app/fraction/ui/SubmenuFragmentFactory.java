/*
 * Creates a SubmenuFragment and writes the index and three strings straight into its fields. The
 * Bundle attached as its arguments stays empty, so the values live only in those fields.
 */
package app.fraction.ui;

import android.os.Bundle;

public final class SubmenuFragmentFactory {
    public static SubmenuFragment newInstance(final int index, final String category, final String description, final String value) {
        final SubmenuFragment submenuFragment = new SubmenuFragment();
        final Bundle bundle = new Bundle();
        submenuFragment.setArguments(bundle);
        submenuFragment.position = index;
        submenuFragment.title = category;
        submenuFragment.name = description;
        submenuFragment.rank = value;
        return submenuFragment;
    }
}
