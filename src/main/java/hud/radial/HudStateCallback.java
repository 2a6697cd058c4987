package hud.radial;

/**
 * Pairs an owning hud with an index, and adds no behaviour of its own.
 */
public final class HudStateCallback implements BinderItem {
   public final int index;
   public final RadialHud owner;

   public HudStateCallback(RadialHud owner, int index) {
      this.index = index;
      this.owner = owner;
   }
}
