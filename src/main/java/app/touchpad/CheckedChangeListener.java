package app.touchpad;

import android.widget.CompoundButton;

import app.views.BaseInterface;

/**
 * Shared listener whose mode fixes the owner's runtime type. The owner must be a
 * TouchpadSettingsPanel for mode 1 and an AdvPanel for any mode above 1, or the cast throws.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseInterface owner;

    public CheckedChangeListener(BaseInterface baseInterface, int i) {
        this.mode = i;
        this.owner = baseInterface;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.mode;
        BaseInterface baseInterface = this.owner;
        switch (i) {
            // Mode 0 ignores the change.
            case 0: break;
            case 1: {
                TouchpadSettingsPanel fragment = (TouchpadSettingsPanel) baseInterface;
                TouchpadScreen fragment2 = (TouchpadScreen) fragment.host;
                // Stores the switch as 1 or 0 and reapplies the theme at once.
                fragment2.airMode = z ? 1 : 0;
                fragment2.applyTheme();
                break;
            }
            default: {
                if (z) {
                    ((AdvPanel) baseInterface).enabled = 1;
                } else {
                    ((AdvPanel) baseInterface).enabled = 0;
                }
                break;
            }
        }
    }
}
