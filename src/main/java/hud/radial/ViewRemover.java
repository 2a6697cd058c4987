/*
 * Runnable that removes one view from a radial hud background: modes 0 and 2 use the secondary
 * background, and any mode above 2 or below 0 uses the main one.
 */
package hud.radial;

import android.view.View;

public final class ViewRemover implements Runnable {
   public final int mode;
   public final RadialHud owner;
   public final View view;

   public ViewRemover(RadialHud owner, View view, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      View view = this.view;
      RadialHud owner = this.owner;
      switch(mode) {
      case 0:
         owner.secondaryBg.removeView(view);
         break;
      case 1:
         boolean active = owner.isActive();
         // Mode 1 leaves the view in place while the hud reports itself active.
         if (!active) {
            owner.mainBg.removeView(view);
         }
         break;
      case 2:
         owner.secondaryBg.removeView(view);
         break;
      default:
         owner.mainBg.removeView(view);
      }

   }
}
