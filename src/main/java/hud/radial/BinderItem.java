package hud.radial;

import java.util.ArrayList;

/**
 * Hears when a RadialImageView's item points are ready (setCoordinatesReadyListener): one per arc,
 * in arc order.
 */
public interface BinderItem {
   void onCoordinatesReady(ArrayList<RadialCenterHolder> centers);
}
