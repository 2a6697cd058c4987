/*
 * Runs one of three deferred steps on a KeyboardManager, chosen by kind, each skipped once the
 * keyboard has no view: 0 slides the keyboard view up from keyboardLayout's height to its place
 * over 150 ms, 1 focuses the input field, and any other value asks the input method to show the
 * soft keyboard for that field.
 */
package app.keyboard;

import android.view.inputmethod.InputMethodManager;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class DelayedKeyboardTask implements Runnable
{
    public final int kind;
    public final KeyboardManager keyboard;
    
    public DelayedKeyboardTask(final KeyboardManager keyboard, final int kind) {
        this.kind = kind;
        this.keyboard = keyboard;
    }
    
    @Override
    public void run() {
        final int kind = this.kind;
        final KeyboardManager keyboard = this.keyboard;
        switch (kind) {
            default: {
                if (keyboard.hasView()) {
                    final InputMethodManager inputMethodManager = (InputMethodManager)NvEventQueueActivity.getInstance().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        // 1 is SHOW_IMPLICIT.
                        inputMethodManager.showSoftInput(keyboard.inputField, 1);
                        break;
                    }
                    break;
                }
                break;
            }
            case 1: {
                if (keyboard.hasView()) {
                    keyboard.inputField.requestFocus();
                    break;
                }
                break;
            }
            case 0: {
                if (keyboard.hasView()) {
                    keyboard.view.setTranslationY((float)keyboard.keyboardLayout.getHeight());
                    // Alpha comes from the transparency percent, so 30 gives a final alpha of 0.7.
                    keyboard.view.animate().setDuration(150L).alpha(1.0f - keyboard.getTransparency() / 100.0f).translationY(0.0f).start();
                    break;
                }
                break;
            }
        }
    }
}
