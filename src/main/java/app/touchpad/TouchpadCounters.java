/*
 * Holds fifteen ints in a fixed array plus four int fields, all starting at zero.
 */
package app.touchpad;

public final class TouchpadCounters {
    public final int[] values;
    public int top;
    public int left;
    public int right;
    public int bottom;

    public TouchpadCounters() {
        this.values = new int[15];
    }
}
