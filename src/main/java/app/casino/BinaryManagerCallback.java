/*
 * Serves BinaryManager both as a completion listener and as the keyboard handler for its input
 * field, with the action code deciding which state completion sets.
 */
package app.casino;

import com.nornerel.core.ui.casino.BinaryManager;
import com.jalnozo.devtech.NvEventQueueActivity;

import anim.EventListener;

import widget.OnKeyboardOpenListener;

public final class BinaryManagerCallback implements OnKeyboardOpenListener, EventListener
{
    private final int action;
    private final BinaryManager manager;

    public BinaryManagerCallback(BinaryManager manager, int action)
    {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void onComplete()
    {
        // Action 1 moves the manager to state 3, and every other code moves it to state 5.
        switch (action)
        {
            case 1:
            {
                manager.setState(3);
                break;
            }
            default:
            {
                manager.setState(5);
                break;
            }
        }
    }

    @Override
    public final void onKeyboardOpen()
    {
        // Opens the keyboard for the manager's input, starting from the field's current text.
        NvEventQueueActivity.getInstance().getKeyboardManager().showKeyboard(manager.input, true, false, true, false, false, null, manager.input.getText().toString());
    }

    @Override
    public final void onCancel()
    {

    }
}
