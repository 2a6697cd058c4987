/*
 * When a view loses focus, work is posted to that view's queue so it runs after the focus change
 * finishes; gaining focus does nothing.
 */
package app.keyboard;

import android.view.View;

public final class FocusListener implements View.OnFocusChangeListener {
    public final KeyboardManager keyboard;
    public FocusListener(final KeyboardManager keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onFocusChange(final View view, final boolean b) {
        if (!b) {
            view.post(new androidx.emoji2.text.n_2(this, view, this, 4));
        }
    }
}
