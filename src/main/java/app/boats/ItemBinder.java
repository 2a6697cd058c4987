/*
 * Lets a screen bind its views from an argument map's "item" entry.
 */
package app.boats;

import java.util.HashMap;

public interface ItemBinder {
    void bindItem(HashMap map);
}
