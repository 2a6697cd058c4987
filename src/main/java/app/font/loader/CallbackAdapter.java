/*
 * Passes a FontResult on to waiting code, with mode choosing the route. Mode 0 hands it to key's z
 * method, replacing null with FontResult(-3). Other modes treat key as a request id and deliver
 * the result to every g0.a_2 callback queued for it in TypefaceLoader.pendingRequests.
 */
package app.font.loader;

import io.sentry.p2_2;

import java.util.ArrayList;

/** @noinspection ALL*/
public final class CallbackAdapter implements g0.a_2 {
    public final int mode;
    public final Object key;

    public CallbackAdapter(Object key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    public final void deliver(FontResult result) {
        switch (mode) {
            case 0:
                if (result == null) {
                    result = new FontResult(-3);
                }
                ((p2_2)key).z(result);
                break;
            default:
                int index;
                ArrayList<g0.a_2> callbacks;
                synchronized (TypefaceLoader.lock) {
                    // The list is looked up and removed in one locked step, so a second delivery
                    // for the same key finds nothing and returns. The callbacks run after the lock
                    // is released.
                    callbacks = ((ArrayList<g0.a_2>)TypefaceLoader.pendingRequests.getOrDefault((String)key, null));
                    if (callbacks == null) {
                        return;
                    }
                    TypefaceLoader.pendingRequests.remove((String)key);
                    index = 0;
                }
                while (index < callbacks.size()) {
                    ((g0.a_2)callbacks.get(index)).b(result);
                    ++index;
                }
        }
    }

    @Override
    public final void b(Object result) {
        switch (mode) {
            case 0:
                deliver((FontResult) result);
                break;
            default:
                deliver((FontResult) result);
        }
    }
}
