package fraction;

/**
 * An entry of the fraction menu's header (FractionManager.addEvent): its label, and the action and
 * code that a tap sends.
 */
public final class EventEntry {
    public final String text;
    public final int action;
    public final int code;

    public EventEntry(String text, int action, int code) {
        this.text = text;
        this.action = action;
        this.code = code;
    }

    @Override
    public final String toString() {
        return text;
    }
}
