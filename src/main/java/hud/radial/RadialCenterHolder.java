/*
 * Wraps one computed ring point; HudStateCallback centres a sector on it.
 */
package hud.radial;

import android.graphics.PointF;

import com.nornerel.core.ui.radial_hud.RadialImageView;

public final class RadialCenterHolder {
   public final PointF center;

   public RadialCenterHolder(RadialImageView view, PointF center) {
      this.center = center;
   }
}
