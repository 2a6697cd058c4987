/*
 * Creates FamilyHeaderFragment instances with their type, name and rank already filled in.
 */
package app.fraction.ui;

import android.os.Bundle;

public final class HeaderFragmentFactory {
    public static FamilyHeaderFragment newInstance(String str, String str2) {
        FamilyHeaderFragment familyHeaderFragment = new FamilyHeaderFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle stays empty; the name and rank are stored only in the fragment's
        // fields.
        familyHeaderFragment.setArguments(bundle);
        familyHeaderFragment.type = 0;
        familyHeaderFragment.name = str;
        familyHeaderFragment.rank = str2;
        return familyHeaderFragment;
    }
}
