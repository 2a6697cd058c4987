package app.keyboard;

import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * Kind 0 stores a binder the server pushed (owner, a BinderItem) and runs on the keyboard
 * database's executor. The others run on the main thread once the binder editor's binder is stored
 * (kind 2, owner the BinderPanel) or deleted (kind 3, owner the editor's BinderButtonClickListener):
 * the keyboard closes and the editor fades out.
 */
public final class DbAction implements Runnable {
    public final Object owner;
    public final int kind;

    public DbAction(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                KeyboardStore.database.bindInfoDao().insert((BinderItem) this.owner);
                return;
            }
            case 2: {
                NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
                ((BinderPanel) this.owner).show();
                return;
            }
            default: {
                NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
                ((BinderButtonClickListener) this.owner).panel.show();
            }
        }
    }
}
