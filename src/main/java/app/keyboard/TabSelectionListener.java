package app.keyboard;

import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * The command page's choices: a tab lists its section's commands in narrow cells, or, for the
 * fast-commands tab (-1), the binders in wide cells; a command goes into the keyboard's line
 * (followed by a space, for its parameters) and the keyboard goes back to typing; a binder opens in
 * the binder editor.
 */
public final class TabSelectionListener {
    public final CmdPanel panel;

    public TabSelectionListener(final CmdPanel panel) {
        this.panel = panel;
    }

    public void onTabSelected(final CommandTab tab) {
        final CmdPanel panel = this.panel;
        panel.cmdLayoutManager.setSpanCount(panel.getColumnCount(tab.id == -1));
        panel.cmdAdapter.filteredItems = null;
        panel.cmdAdapter.items = tab.id == -1 ? KeyboardStore.removeDuplicates() : KeyboardStore.getCmdsBySection(tab.id);
        panel.cmdAdapter.notifyDataSetChanged();
    }

    public void onItemSelected(final Object item) {
        final KeyboardManager keyboard = (KeyboardManager) this.panel.listener.owner;
        if (item instanceof CmdInfo) {
            keyboard.inputField.setText(((CmdInfo) item).cmd + " ");
            keyboard.inputField.setSelection(keyboard.inputField.length());
            keyboard.collapse();
            return;
        }
        keyboard.closeKeyboard();
        ((BinderPanel) NvEventQueueActivity.getInstance().getInterfacesManager().findInterface(BinderPanel.class)).edit((BinderItem) item);
    }
}
