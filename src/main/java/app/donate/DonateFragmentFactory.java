/*
 * Creates a DonatePreviewFragment with an empty argument bundle.
 */
package app.donate;

import android.os.Bundle;

public final class DonateFragmentFactory {
    public static DonatePreviewFragment newInstance() {
        DonatePreviewFragment donatePreviewFragment = new DonatePreviewFragment();
        donatePreviewFragment.setArguments(new Bundle());

        return donatePreviewFragment;
    }
}
