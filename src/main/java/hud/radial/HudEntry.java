/*
 * Immutable code and name pair from which the radial hud builds an icon.
 */
package hud.radial;

public final class HudEntry {
   public final int code;
   public final String name;

   public HudEntry(int code, String name) {
      this.code = code;
      this.name = name;
   }
}
