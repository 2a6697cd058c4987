package clientvars;

/**
 * Told when a client variable it listens to changes (see ClientVars).
 */
public interface ValueListener {
    /**
     * @param value the new value (Integer, Long, Float or String), or null when it was removed
     * @param key   the variable's name
     */
    void onValueChanged(Object value, String key);
}
