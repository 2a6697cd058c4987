package hud.radial;

import android.graphics.PointF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Places the hud's sectors on a ring whose item points are ready: index 0 the inner ring (one per
 * item, keyed by the item's id), any other the outer ring (the sub-items of the item picked on the
 * inner ring, from its first arc on, keyed by their arc).
 */
public final class HudStateCallback implements BinderItem {
   public final int index;
   public final RadialHud owner;

   public HudStateCallback(RadialHud owner, int index) {
      this.index = index;
      this.owner = owner;
   }

   @Override
   public final void onCoordinatesReady(ArrayList<RadialCenterHolder> centers) {
      RadialHud owner = this.owner;
      if (!owner.hasView()) {
         return;
      }
      if (index == 0) {
         owner.clearPrimarySectors();
         for (int i = 0; i < owner.icons.size() && i < centers.size(); i++) {
            int id = owner.icons.get(i).count;
            View sector = place(owner.mainBg, id, centers.get(i).center);
            if (sector != null) owner.primarySectors.put(id, sector);
         }
         owner.updateSectors();
      } else {
         owner.clearSecondarySectors();
         if (owner.selectedIndex == -1) {
            return;
         }
         ArrayList values = owner.icons.get(owner.selectedIndex).values;
         for (int i = 0; i < values.size() && i < centers.size(); i++) {
            View sector = place(owner.secondaryBg, (Integer) values.get(i), centers.get(i).center);
            if (sector != null) owner.secondarySectors.put(i, sector);
         }
      }
   }

   /**
    * The icon and name of that id, centred on the point and fading in; none for an id the hud has
    * no icon for (its arc stays empty).
    */
   private View place(RelativeLayout parent, int id, PointF center) {
      if (id < 0 || id >= owner.radialIcons.length) {
         return null;
      }
      HudEntry entry = owner.radialIcons[id];
      LinearLayout sector = owner.createIconView(owner.activity, entry.code, entry.name);
      parent.addView(sector);
      int size = sector.getLayoutParams().width;
      sector.setX(center.x - size / 2f);
      sector.setY(center.y - size / 2f);
      RadialHud.animateSector(sector, 0, 0.5f);
      return sector;
   }
}
