/*
 * Holds a title, an int id and a summary, all final. The iconRes argument is not stored.
 * ActionClickListener action 8 sends the value field.
 */
package app.fraction.ui;

public final class RequestPayload {
	public final String text;
	public final int value;
	public final String label;

	public RequestPayload(int iconRes, String title, int id, String summary) {
		text = title;
		value = id;
		label = summary;
	}
}
