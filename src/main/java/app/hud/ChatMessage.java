/*
 * Immutable chat entry holding a colour, text and creation time from System.currentTimeMillis().
 */
package app.hud;

public final class ChatMessage {
    public final int color;
    public final String text;
    public final long timestamp;

    public ChatMessage(int color, char hasEntry, String text) {
        this.color = color;
        this.text = text;
        this.timestamp = System.currentTimeMillis();
    }
}
