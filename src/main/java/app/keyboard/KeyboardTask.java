package app.keyboard;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Keyboard steps by kind. Kinds 0 and 1 run on the keyboard database's executor: 0 stores a section
 * the server pushed (first: its CommandTab) with its commands (second) in place of the ones it had;
 * 1 stores a binder (first) and then runs second, a Runnable, on the main thread. Kind 2 is posted
 * on a binder row (second, of the adapter first) and opens the game keyboard on its input, as a tap
 * on it would.
 */
public final class KeyboardTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public KeyboardTask(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public KeyboardTask(final int kind, final Object first, final Object second) {
        this(first, second, kind);
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                final CommandTab tab = (CommandTab) this.first;
                KeyboardStore.database.sectionInfoDao().insert(tab);
                final CmdInfoDao cmdInfoDao = KeyboardStore.database.cmdInfoDao();
                cmdInfoDao.deleteBySection(tab.id);
                for (final CmdInfo cmdInfo : (ArrayList<CmdInfo>) this.second) {
                    cmdInfoDao.insert(cmdInfo);
                }
                return;
            }
            case 1: {
                KeyboardStore.database.bindInfoDao().insert((BinderItem) this.first);
                new Handler(Looper.getMainLooper()).post((Runnable) this.second);
                return;
            }
            default: {
                final BinderViewHolder holder = (BinderViewHolder) this.second;
                holder.inputView.requestFocus();
                holder.inputView.performClick();
            }
        }
    }
}
