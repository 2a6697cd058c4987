/*
 * Animator update listener that copies each animated value into one of two fields of a
 * RadialImageView and redraws it; mode 0 drives the primary value, any other mode the secondary.
 */
package hud.radial;

import android.animation.ValueAnimator;

import com.nornerel.core.ui.radial_hud.RadialImageView;

public final class RadialAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final RadialImageView view;

   public RadialAnimationListener(RadialImageView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int mode = this.mode;
      RadialImageView view = this.view;
      Integer value;
      int shared;
      switch(mode) {
      case 0:
         shared = RadialImageView.sharedValue;
         view.getClass();
         // The animator must produce Integer values, such as one made with ofInt, or this cast
         // fails.
         value = (Integer) animator.getAnimatedValue();
         view.primaryAnimatedValue = value;
         view.invalidate();
         break;
      default:
         shared = RadialImageView.sharedValue;
         view.getClass();
         value = (Integer) animator.getAnimatedValue();
         view.secondaryAnimatedValue = value;
         view.invalidate();
      }

   }
}
