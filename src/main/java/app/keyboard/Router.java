package app.keyboard;

/**
 * What a screen that opens the game keyboard for one of its fields (KeyboardManager.openKeyboard)
 * hears from it: each change of the typed line, the keyboard's height over the bottom edge (0 once
 * it closes) and the line handed over with the send key or the keyboard's action.
 */
public interface Router {
    void onTextInput(String text);

    void onHeightChanged(int height);

    void onTextSubmit(String text);
}
