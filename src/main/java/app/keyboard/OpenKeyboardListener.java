/*
 * When a binder row's input asks for the keyboard, opens the game keyboard on that input with all
 * five flags false, its current text as the starting text, and a type 0 HeightListener that
 * forwards height changes to the adapter's heightListener.
 */
package app.keyboard;

import com.jalnozo.devtech.NvEventQueueActivity;

import input.OnKeyboardOpenListener;

public final class OpenKeyboardListener implements OnKeyboardOpenListener {
    public final BinderAdapter adapter;
    public final BinderViewHolder holder;

    public OpenKeyboardListener(final BinderAdapter adapter, final BinderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onKeyboardOpen() {
        NvEventQueueActivity.getInstance().getKeyboardManager().openKeyboard(this.holder.inputView, false, false, false, false, false, new HeightListener(this, 0), this.holder.inputView.getText().toString());
    }
}
