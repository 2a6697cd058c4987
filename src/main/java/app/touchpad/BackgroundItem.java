package app.touchpad;

/**
 * One wallpaper of the settings' list: its picture is "touchpad_bg_" + index.
 */
public final class BackgroundItem {
    public int index;
}
