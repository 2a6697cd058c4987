package clientvars;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The client variables the game server keeps in sync (client_money, hud_*, fcm_notify_*, ...): a
 * key/value store whose listeners hear each change of their key. Used on the UI thread.
 */
public class ClientVars {
    private static final String EVENT_TIME = "hud_event_time_ms";

    private final Map<String, Object> mValues = new HashMap<>();
    private final Map<String, List<ValueListener>> mListeners = new HashMap<>();
    // What an int or string listener is told when its variable is removed (0, ""), as when absent.
    private final Map<ValueListener, Object> mEmpty = new IdentityHashMap<>();

    /** The int value, or 0 when the key holds none. */
    public int getInt(String key) {
        Object value = mValues.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The string value, or "" when the key holds none. */
    public String getString(String key) {
        Object value = mValues.get(key);
        return value instanceof String ? (String) value : "";
    }

    public void setInt(int value, String key) {
        put(key, value);
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public void setFloat(String key, float value) {
        put(key, value);
    }

    /** The deadline (epoch ms, 0 = none) of the HUD's event timer. */
    public void setEventTime(long time) {
        put(EVENT_TIME, time);
    }

    public void remove(String key) {
        if (mValues.containsKey(key)) {
            mValues.remove(key);
            notify(key, null);
        }
    }

    /**
     * @param notifyNow tell the listener the current value (null when none) right away
     */
    public void addListener(String key, ValueListener listener, boolean notifyNow) {
        add(key, listener, notifyNow, mValues.get(key));
    }

    /** As addListener, for an int variable: an absent one is told as 0. */
    public void addIntListener(String key, ValueListener listener, boolean notifyNow) {
        mEmpty.put(listener, 0);
        add(key, listener, notifyNow, getInt(key));
    }

    /** As addListener, for a string variable: an absent one is told as "". */
    public void addStringListener(String key, ValueListener listener, boolean notifyNow) {
        mEmpty.put(listener, "");
        add(key, listener, notifyNow, getString(key));
    }

    public void removeListener(String key, ValueListener listener) {
        List<ValueListener> listeners = mListeners.get(key);
        if (listeners != null) listeners.remove(listener);
        if (!isListening(listener)) mEmpty.remove(listener);
    }

    private boolean isListening(ValueListener listener) {
        for (List<ValueListener> listeners : mListeners.values()) {
            if (listeners.contains(listener)) return true;
        }
        return false;
    }

    private void add(String key, ValueListener listener, boolean notifyNow, Object current) {
        List<ValueListener> listeners = mListeners.get(key);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(key, listeners);
        }
        listeners.add(listener);
        if (notifyNow) listener.onValueChanged(current, key);
    }

    private void put(String key, Object value) {
        mValues.put(key, value);
        notify(key, value);
    }

    private void notify(String key, Object value) {
        List<ValueListener> listeners = mListeners.get(key);
        if (listeners == null) return;
        // A listener may add or remove listeners while it is told.
        for (ValueListener listener : new ArrayList<>(listeners)) {
            listener.onValueChanged(value != null ? value : mEmpty.get(listener), key);
        }
    }
}
