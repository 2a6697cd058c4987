/*
 * Copies an SMS fragment's edit field into one of its string fields on every text change, then
 * refreshes the buttons that depend on that field. Case 0 keeps draftText for the thread reply,
 * case 1 keeps recipientNumber, and other indexes keep pendingText. TouchpadRpcClickHandler reads
 * these fields when it sends.
 */
package app.touchpad;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputWatcher implements TextWatcher {
    public final TouchpadSmsFragment owner;
    public final int caseIndex;

    public InputWatcher(TouchpadSmsFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int caseIndex = this.caseIndex;
        TouchpadSmsFragment owner = this.owner;
        switch (caseIndex) {
            case 0:
                owner.draftText = sequence.toString();
                owner.updateSendButton();
                break;
            case 1:
                owner.recipientNumber = sequence.toString();
                owner.updateActionButtons();
                break;
            default:
                owner.pendingText = sequence.toString();
                owner.updateActionButtons();
        }

    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
