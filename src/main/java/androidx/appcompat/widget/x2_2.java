package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.casino.JackpotDialog;

/**
 * One text watcher for the input fields of several screens (the project's own code in the
 * library's package): the kind says whose field it is. 5: the jackpot's bet, read again with each
 * change (the bet label and the start button follow it).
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
