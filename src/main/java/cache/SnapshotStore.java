/*
 * Finds a snapshot entry for a binder's id, preferring the current snapshot when its id matches,
 * else the sparse array, and returning null if neither holds it.
 */
package cache;

import android.util.SparseArray;

import binding.DataBinder;

public final class SnapshotStore {

    public final ActionMode2 source;

    public final SparseArray entries;

    public volatile Snapshot current;

    public SnapshotStore(ActionMode2 source) {
        entries = new SparseArray<>();
        this.source = source;
    }

    public final SnapshotEntry find(DataBinder binder) {
        final int id = binder.id;
        SnapshotEntry snapshot = null;
        // Only the current check is locked; the array lookup runs outside the lock.
        synchronized (this) {
            if (current != null && current.id == id) {
                snapshot = current;
            }
        }
        if (snapshot == null) {
            snapshot = (SnapshotEntry) entries.get(id);
        }
        return snapshot;
    }

}
