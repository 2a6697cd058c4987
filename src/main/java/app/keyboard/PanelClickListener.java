package app.keyboard;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * Taps by kind. 0: a key cell of the command page (owner the CmdPanel), by its tag: switch_lang
 * goes back to typing, binder opens the binder editor on a new binder, hide closes the keyboard.
 * 1: the binder editor's add row (owner the BinderAdapter) adds an empty row. 2: the keyboard's
 * commands key (owner the KeyboardManager) opens or closes the command page. Any other kind: the
 * keyboard's send key hands the line over.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public PanelClickListener(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final KeyboardManager keyboard = (KeyboardManager) ((CmdPanel) this.owner).listener.owner;
                switch (String.valueOf(view.getTag())) {
                    case "switch_lang": {
                        keyboard.collapse();
                        return;
                    }
                    case "binder": {
                        keyboard.closeKeyboard();
                        ((BinderPanel) NvEventQueueActivity.getInstance().getInterfacesManager().findInterface(BinderPanel.class)).edit(new BinderItem());
                        return;
                    }
                    case "hide": {
                        keyboard.closeKeyboard();
                        return;
                    }
                }
                return;
            }
            case 1: {
                final BinderAdapter adapter = (BinderAdapter) this.owner;
                adapter.items.add("");
                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                final KeyboardManager keyboard = (KeyboardManager) this.owner;
                if (keyboard.isExpanded()) {
                    keyboard.collapse();
                } else {
                    keyboard.expand();
                }
                return;
            }
            default: {
                ((KeyboardManager) this.owner).submit();
            }
        }
    }
}
