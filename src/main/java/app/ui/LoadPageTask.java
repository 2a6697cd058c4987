/*
 * Deferred step: if the DownloadScreen still has an unpack thread for the given screen, it cancels
 * that unpack and asks the activity to load the download page for the session's MainScreen.
 */
package app.ui;

import app.menu.DeferredAction;
import com.calledor.game.MainActivity;
import app.config.ItemListStore;
import app.dispatch.TaskDispatcher;
import app.actionmode.HttpRequestWrapper;
import e1.Session;

public final class LoadPageTask implements Runnable {
    public final DeferredAction request;

    public LoadPageTask(DeferredAction deferredAction, boolean z) {
        this.request = deferredAction;
    }

    @Override
    public final void run() {
        DeferredAction deferredAction = this.request;
        // Without an entry there is nothing to cancel, and the page is not reloaded either.
        if (!((DownloadScreen) deferredAction.target).unpackThreads.containsKey((BaseScreen) deferredAction.extra)) {
            return;
        }
        ((DownloadScreen) deferredAction.target).cancelUnpack((BaseScreen) deferredAction.extra);
        Session session = (Session) deferredAction.extra2;
        ItemListStore store = new ItemListStore();
        MainActivity owner = ((MainScreen) session.state).activity;
        MainScreen target = (MainScreen) session.state;
        TaskDispatcher taskDispatcher = new TaskDispatcher(session, 9);
        // Each load gets a fresh ItemListStore, and the new TaskDispatcher wraps the same session
        // whose state is the target MainScreen.
        owner.screens.load(target, owner.config.downloadPage, null, false, true, 0L, new HttpRequestWrapper(store, owner, target, taskDispatcher, 16, 0), null);
    }
}
