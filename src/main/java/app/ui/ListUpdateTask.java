/*
 * Delivers a FileScanTask mode 0 scan on the UI thread. Mode 0 hands over the result lists; any
 * other mode only removes the scan's entry from the host.
 */
package app.ui;

import java.util.ArrayList;

import app.actionmode.HttpRequestWrapper;
import app.dispatch.TaskDispatcher;
import e1.Session;

public final class ListUpdateTask implements Runnable {
    public final int mode;
    public final FileScanTask owner;

    public ListUpdateTask(FileScanTask fileScanTask, int i) {
        this.mode = i;
        this.owner = fileScanTask;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Results are delivered only while the host still holds the state's key. If that
                // entry was removed in the meantime, they are dropped silently.
                if (((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) this.owner.data).fourth).target).state).host.entries.containsKey(((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) this.owner.data).fourth).target).state).key)) {
                    FileScanTask scanTask = this.owner;
                    ((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) scanTask.data).fourth).target).state).host.removeEntry(((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) scanTask.data).fourth).target).state).key);
                    ((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) scanTask.data).fourth).target).state).listener.onListsReady((ArrayList) ((HttpRequestWrapper) scanTask.data).second, (ArrayList) ((HttpRequestWrapper) scanTask.data).first);
                    return;
                }
                return;
            default:
                ((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) this.owner.data).fourth).target).state).host.removeEntry(((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) this.owner.data).fourth).target).state).key);
                return;
        }
    }
}
