/*
 * Packs a kind code and up to four objects so that one Runnable can carry several unrelated
 * deferred jobs. run() switches on kind and casts target, payload, extra and extra2 to the types
 * that branch expects. Kinds 0 to 5 cover a menu item click, a static n1 call on a view and rect,
 * two DataBinder error callbacks, swapping the screens held by a BeltatixManager, and passing a
 * key and value to a list of listeners. Any other kind runs the file cleanup for a DownloadScreen.
 * The caller must build the instance with objects of the right types for its kind, because a
 * mismatch only shows up as a ClassCastException when run() executes.
 */
package app.menu;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n1;

import com.nornerel.core.ui.beltatix.BeltatixManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.config.RemoteFile;
import app.data.DataBinder;
import app.download.DownloadFailure;
import app.download.DownloadStatus;
import app.events.DataEvent;
import app.ui.ClientVarListener;
import app.ui.DownloadScreen;
import app.ui.LoadPageTask;
import app.util.FontTaskState;
import clientvars.ValueListener;

import beltatix.ui.ActionsFragment;
import beltatix.ui.AmountFragment;
import beltatix.ui.BeltatixState;
import beltatix.ui.BeltatixUpdateTask;
import beltatix.ui.CardsFragment;
import beltatix.ui.FineFragment;
import beltatix.ui.MainFragment;
import beltatix.ui.SubFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeferredAction implements Runnable {
    /**
     * Chooses the branch of run(). Values 0 to 5 have their own cases, and every other value falls
     * through to the file cleanup in default. The four Object fields mean different things for
     * each kind, and some kinds ignore target.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final Object extra2;

    /**
     * Argument order differs from field order: kind comes last. Nothing is checked here, so wrong
     * types for the kind fail only later, inside run().
     */
    public DeferredAction(Object target, Object payload, Object extra, Object extra2, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts only the fields it reads, so a field that a case does not read may be
        // null.
        switch (kind) {
            case 0: {
                // Kind 0: payload is an optional click listener, target a FontTaskState, extra the
                // MenuItem and extra2 its MenuBuilder. When payload is null, target is never cast.
                DepositClickListener listener = (DepositClickListener) payload;
                if (listener != null) {
                    FontTaskState fontTask = (FontTaskState) target;
                    ((ActionModeWrapper) fontTask.actionMode).ignoreFinish = true;
                    listener.action.apply(false);
                    ((ActionModeWrapper) fontTask.actionMode).ignoreFinish = false;
                }
                MenuItem item = (MenuItem) extra;
                // The item goes on to performItemAction with flag 4 only when it is enabled and
                // has a submenu; otherwise nothing more happens. This check runs whether or not a
                // listener was present.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuBuilder) extra2).performItemAction(item, null, 4);
                    return;
                }
                return;
            }
            case 1:
                // Kind 1: payload, extra and extra2 are handed unchanged to the static n1.g, and
                // target is unused.
                n1 transition = (n1) payload;
                View view = (View) extra;
                Rect rect = (Rect) extra2;
                // getClass() throws NullPointerException when the payload is null, so a missing
                // payload fails here even though the following call is static.
                transition.getClass();
                n1.g(view, rect);
                return;
            case 2:
                ((DataBinder) payload).listener.onStatusError((DataBinder) payload, (DownloadStatus) extra, (Exception) extra2);
                return;
            case 3:
                ((DataBinder) payload).listener.onEventError((DataBinder) payload, (DataEvent) extra, (DownloadFailure) extra2);
                return;
            case 4:
                // Kind 4: target is the BeltatixManager and payload is the BeltatixState to show.
                BeltatixManager manager = (BeltatixManager) target;
                manager.getClass();
                // Every fragment the activity's support fragment manager holds first goes through
                // its own transaction. A new one is built for each fragment, given that fragment
                // with l and finished with g, rather than one transaction covering the whole list.
                for (Fragment fragment : (List<Fragment>) NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
                    FragmentManager supportFragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    transaction.l(fragment);
                    transaction.g();
                }
                // The state's ordinal picks the screen: 0 builds a fresh MainFragment, while 1
                // shows cards, 2 actions, 3 amount and 4 fine inside the shared subFragment. Any
                // higher ordinal leaves the frame as the loop above left it.
                int ordinal = ((BeltatixState) payload).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            FragmentManager supportFragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                            supportFragmentManager.getClass();
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                            // Each screen is committed under the tag "#beltatix" with the same
                            // name passed to c.
                            transaction.e(R.id.bnk_fragment_frame, manager.subFragment, "#beltatix");
                            transaction.c("#beltatix");
                            transaction.g();
                            // subFragment.getClass() only checks for null; showFragment is static
                            // and receives the inner screen directly.
                            SubFragment subFragment = manager.subFragment;
                            ActionsFragment actionsFragment = manager.actionsFragment;
                            subFragment.getClass();
                            SubFragment.showFragment(actionsFragment);
                            // The update task is queued on the manager's handler instead of
                            // running inline. Each screen uses its own code: 0 for actions here, 2
                            // for amount and 1 for fine.
                            manager.handler.post(new BeltatixUpdateTask(this, 0));
                        } else if (ordinal == 3) {
                            FragmentManager supportFragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                            supportFragmentManager.getClass();
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                            transaction.e(R.id.bnk_fragment_frame, manager.subFragment, "#beltatix");
                            transaction.c("#beltatix");
                            transaction.g();
                            SubFragment subFragment = manager.subFragment;
                            AmountFragment amountFragment = manager.amountFragment;
                            subFragment.getClass();
                            SubFragment.showFragment(amountFragment);
                            manager.handler.post(new BeltatixUpdateTask(this, 2));
                        } else if (ordinal == 4) {
                            FragmentManager supportFragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                            supportFragmentManager.getClass();
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                            transaction.e(R.id.bnk_fragment_frame, manager.subFragment, "#beltatix");
                            transaction.c("#beltatix");
                            transaction.g();
                            SubFragment subFragment = manager.subFragment;
                            FineFragment fineFragment = manager.fineFragment;
                            subFragment.getClass();
                            SubFragment.showFragment(fineFragment);
                            manager.handler.post(new BeltatixUpdateTask(this, 1));
                        }
                    } else {
                        // Ordinal 1 shows cards the same way but, unlike ordinals 2 to 4, posts no
                        // update task.
                        FragmentManager supportFragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                        supportFragmentManager.getClass();
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                        transaction.e(R.id.bnk_fragment_frame, manager.subFragment, "#beltatix");
                        transaction.c("#beltatix");
                        transaction.g();
                        SubFragment subFragment = manager.subFragment;
                        CardsFragment cardsFragment = manager.cardsFragment;
                        subFragment.getClass();
                        SubFragment.showFragment(cardsFragment);
                    }
                } else {
                    // Ordinal 0 commits a new MainFragment, built each time with an empty argument
                    // Bundle, instead of the manager's cached subFragment.
                    FragmentManager supportFragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    MainFragment.companion.getClass();
                    Fragment fragment = new MainFragment();
                    fragment.setArguments(new Bundle());
                    transaction.e(R.id.bnk_fragment_frame, fragment, "#beltatix");
                    transaction.c("#beltatix");
                    transaction.g();
                }
                return;
            case 5:
                // Kind 5: payload is a list of listeners, extra the key and extra2 the value. Null
                // entries are skipped, a null value is delivered as an empty string, and onValue
                // takes the value first and the key second.
                for (ValueListener listener : (ArrayList<ValueListener>) payload) {
                    if (listener != null) {
                        String key = (String) extra;
                        String value = (String) extra2;
                        if (value == null) {
                            value = "";
                        }
                        listener.onValue(value, key);
                    }
                }
                return;
            default:
                // Deletes local files that are neither protected nor part of the remote file list.
                DownloadScreen screen = (DownloadScreen) target;
                try {
                    // Cuts the external files path at the first "/files" so that the scan covers
                    // its parent, which means siblings of the files folder are walked too. For
                    // example, ".../Android/data/pkg/files" gives ".../Android/data/pkg".
                    File path = new File(screen.activity.getExternalFilesDir(null).toString().substring(0, screen.activity.getExternalFilesDir(null).toString().indexOf("/files")));
                    ArrayList list = DownloadScreen.listFilesRecursive(path);
                    boolean isSuccess = true;
                    // These paths are kept whatever the remote list says. They are compared
                    // case-insensitively with the relative path built below.
                    String[] exceptions = {"files/NORNEREL/settings.ini", "files/NORNEREL/nornerel_log.txt", "files/NORNEREL/logcat.txt", "files/NORNEREL/crash_log.txt", "files/MATRP10.b", "files/gtasatelem.set", "files/gta_sa.set", "files/Adjustable.cfg"};
                    // Thread.interrupted() clears the flag while it tests it. Checking before,
                    // during and after the walk lets a cancelled cleanup stop between files and
                    // report through the catch below instead of through the success task.
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        File file = (File) it.next();
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                        // This path starts at "files". For example,
                        // ".../pkg/files/NORNEREL/settings.ini" becomes
                        // "files/NORNEREL/settings.ini", which is the form the exception list and
                        // remote names use.
                        String relativePath = file.getAbsolutePath().substring(file.getAbsolutePath().indexOf("/files") + 1);
                        boolean isException = false;
                        int i = 0;
                        while (true) {
                            // The bound 8 is the length of exceptions, so an entry past the eighth
                            // would never be checked.
                            if (i >= 8) {
                                break;
                            } else if (exceptions[i].equalsIgnoreCase(relativePath)) {
                                isException = true;
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (!isException) {
                            // Only files outside the exception list are looked up among the remote
                            // names. A match on either list keeps the file.
                            Iterator remoteIt = ((ArrayList) payload).iterator();
                            while (true) {
                                if (!remoteIt.hasNext()) {
                                    isException = false;
                                    break;
                                } else if (((RemoteFile) remoteIt.next()).name.equalsIgnoreCase(relativePath)) {
                                    isException = true;
                                    break;
                                }
                            }
                            if (!isException) {
                                io.sentry.android.core.d_2.c("devuser", "Excess file: " + file.getAbsolutePath());
                                // A failed delete does not stop the loop. It only sets isSuccess
                                // to false, which the UI thread receives through LoadPageTask.
                                if (!file.delete()) {
                                    isSuccess = false;
                                }
                            }
                        }
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    screen.activity.runOnUiThread(new LoadPageTask(this, isSuccess));
                    return;
                } catch (InterruptedException e) {
                    // On interruption the success result is dropped, and a ClientVarListener with
                    // code 4 runs on the UI thread instead.
                    screen.activity.runOnUiThread(new ClientVarListener(this, 4));
                    return;
                }
        }
    }
}
