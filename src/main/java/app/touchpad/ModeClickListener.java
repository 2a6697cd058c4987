/*
 * Forwards a click to TouchpadSettingsPanel.setChoice: mode 0 passes 0 and any other mode passes
 * 1, together with the fixed index.
 */
package app.touchpad;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final TouchpadSettingsPanel owner;
    public final int index;

    /**
     * Parameter order differs from field order: the second parameter is the index and the third is
     * the mode.
     */
    public ModeClickListener(TouchpadSettingsPanel fragment, int i, int i2) {
        this.mode = i2;
        this.owner = fragment;
        this.index = i;
    }

    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.setChoice(0, this.index);
                return;
            default:
                this.owner.setChoice(1, this.index);
                return;
        }
    }
}
