/*
 * Callback that hands over two lists at once, passed as library and workshop.
 */
package app.ui;

import java.util.ArrayList;

public interface PairListCallback {
   void onListsReady(ArrayList library, ArrayList workshop);
}
