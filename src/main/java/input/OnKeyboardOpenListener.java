package input;

/**
 * What a CustomEditText calls when it is tapped, in place of the system keyboard: its screen opens
 * the game keyboard for it (KeyboardManager.openKeyboard).
 */
public interface OnKeyboardOpenListener {
    void onKeyboardOpen();
}
