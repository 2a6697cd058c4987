/*
 * Serializable audio entry; rows show its label, and selection passes its index.
 */
package audio;

import java.io.Serializable;

public final class AudioItem implements Serializable {
   public int index;
   public String label;
   public String tag;

   public AudioItem() {
   }
}
