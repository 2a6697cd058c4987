/*
 * Builds a HeaderSubmenuFragment with the given title and subtitle, an empty arguments bundle,
 * coins hidden and mode 0.
 */
package app.family.ui;

import android.os.Bundle;

public final class HeaderSubmenuFactory {

    public static HeaderSubmenuFragment create(String title, String subtitle) {
        HeaderSubmenuFragment f = new HeaderSubmenuFragment();
        f.setArguments(new Bundle());
        f.showCoins = false;
        f.title = title;
        f.subtitle = subtitle;
        f.mode = 0;
        return f;
    }

}
