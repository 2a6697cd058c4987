/*
 * Keeps one entry's state by id, refreshed from a validated DataEvent; the timestamp and count are
 * overwritten on each read, while the three Boolean flags get defaults only while still null.
 */
package cache;

import events.DataEvent;

import java.util.concurrent.atomic.AtomicLong;

public final class Snapshot implements SnapshotEntry {

    public final AtomicLong counter;

    public final int id;

    public volatile Boolean visible;

    public Boolean enabled;

    public Boolean hasPending;

    public long timestamp;

    public Snapshot(int id) {
        counter = new AtomicLong();
        this.id = id;
    }

    public final void readFrom(DataEvent message) {
        message.validate();
        timestamp = message.getTimestamp();
        counter.set(message.getCount());
        if (enabled == null) {
            enabled = false;
        }
        if (hasPending == null) {
            // A count of 3 gives true and 0 gives false; a later read keeps this value.
            hasPending = counter.get() > 0L;
        }
        if (visible == null) {
            visible = true;
        }
    }
}
