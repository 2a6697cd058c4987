/*
 * A count plus a raw list of values.
 */
package hud.radial;

import java.util.ArrayList;

public final class IntList implements Cloneable {
   public int count;
   public ArrayList values;

   public IntList() {
      this.values = new ArrayList();
   }

   public IntList(int count, ArrayList<Integer> values) {
      this.values = new ArrayList();
      this.count = count;
      this.values = values;
   }

   @Override
   public final Object clone() throws CloneNotSupportedException {
      IntList copy = (IntList) super.clone();
      // Giving the copy its own ArrayList means adding to or removing from one list leaves the
      // other unchanged; the elements themselves are shared.
      copy.values = new ArrayList(this.values);
      return copy;
   }
}
