package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.casino.JackpotDialog;
import app.touchpad.DepositPanel;
import app.touchpad.TouchpadSettingsPanel;

/**
 * One text watcher for the input fields of many screens (the project's own code in the library's
 * package): the kind says which screen's field it watches and where the typed text goes. Kind 5:
 * the jackpot's bet, read again with each change (the bet label and the start button follow it);
 * kind 9: the phone's deposit amount (DepositPanel.pendingInput, sent by its confirm button); kind
 * 10: the number typed into the phone's blacklist (TouchpadSettingsPanel.label, sent by its add button).
 */
public final class x2_2 implements TextWatcher {
    public final Object owner;
    public final int kind;

    public x2_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 9:
                ((DepositPanel) owner).pendingInput = s.toString();
                break;
            case 10:
                ((TouchpadSettingsPanel) owner).label = s.toString();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 5: {
                JackpotDialog dialog = (JackpotDialog) owner;
                if (dialog.hasView()) {
                    dialog.setSpinning(dialog.spinning);
                }
                break;
            }
        }
    }
}
