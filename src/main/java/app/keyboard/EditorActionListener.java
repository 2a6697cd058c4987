/*
 * Submits the keyboard's text when the input reports IME action 6 (done) or 5 (next), as long as
 * the keyboard still has a view.
 */
package app.keyboard;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final KeyboardManager keyboard;

    public EditorActionListener(final KeyboardManager keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        if (this.keyboard.hasView() && (n == 6 || n == 5)) {
            this.keyboard.submit();
            // Returning false leaves the default editor handling in place.
            return false;
        }
        return false;
    }
}
