/*
 * Handles the binder editor's three buttons, chosen by kind: 0 deletes the current binder, 1
 * cancels, and any other value, such as the 2 BinderPanel passes for save, saves. Save and delete
 * each detach their own button's click listener before queuing work on KeyboardDb.executor, so a
 * second tap can't queue the same work twice.
 */
package app.keyboard;

import android.view.View;

import com.nornerel.core.ui.keyboard.KeyboardDb;
import com.jalnozo.devtech.NvEventQueueActivity;

import org.json.JSONArray;

public final class BinderButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final BinderPanel panel;

    public BinderButtonClickListener(final BinderPanel panel, final int n) {
        this.kind = n;
        this.panel = panel;
    }

    @Override
    public void onClick(final View view) {
        final int kind = this.kind;
        final BinderPanel panel = this.panel;
        switch (kind) {
            default: {
                // Saving needs an open binder and at least the name row.
                if (panel.current == null || panel.values.size() < 1) {
                    return;
                }
                // Index 0 is the name and the rest are texts, with empty ones skipped: ["Greet",
                // "hi", "", "bye"] stores the name Greet and the texts ["hi","bye"].
                panel.current.name = (String) panel.values.get(0);
                final JSONArray jsonArray = new JSONArray();
                for (int i = 1; i < panel.values.size(); ++i) {
                    if (!((String) panel.values.get(i)).isEmpty()) {
                        jsonArray.put(panel.values.get(i));
                    }
                }
                panel.current.textsJsonArray = jsonArray.toString();
                // With no non-empty text nothing is queued, though the name and texts were already
                // written to current and the save button keeps its listener.
                if (jsonArray.length() <= 0) {
                    return;
                }
                panel.saveButton.setOnClickListener((View.OnClickListener)null);
                final BinderItem binderItem = panel.current;
                final DbAction dbAction = new DbAction(panel, 2);
                final KeyboardDb database = KeyboardStore.database;
                KeyboardDb.executor.execute(new KeyboardTask(1, binderItem, dbAction));
                return;
            }
            case 1: {
                panel.cancelButton.setOnClickListener((View.OnClickListener)null);
                NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
                panel.show();
                return;
            }
            case 0: {
                panel.deleteButton.setOnClickListener((View.OnClickListener)null);
                final BinderItem current = panel.current;
                // With no current binder nothing is queued.
                if (current != null) {
                    final int id = current.id;
                    final DbAction dbAction2 = new DbAction(this, 3);
                    final KeyboardDb database2 = KeyboardStore.database;
                    KeyboardDb.executor.execute(new DeleteBindTask(dbAction2, id));
                }
                return;
            }
        }
    }
}
