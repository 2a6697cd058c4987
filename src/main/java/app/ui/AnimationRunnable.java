/*
 * Runs as a fade's end action for StepClickListener and swaps one background image on its screen.
 */
package app.ui;

import com.calledor.game.R;

public final class AnimationRunnable implements Runnable {
   public final int action;
   public final StepClickListener owner;

   public AnimationRunnable(StepClickListener fragment, int action) {
      this.action = action;
      this.owner = fragment;
   }

   @Override
   public final void run() {
      final StepClickListener owner = this.owner;
      // Action 0 sets the male background. Any other value falls to the default, so the female
      // background is the fallback. Either view then goes to d_2.z with 1.0F and 150 milliseconds.
      switch(action) {
         case 0: {
            owner.screen.maleBg.setImageResource(R.drawable.auth_bg_selected);
            androidx.activity.d_2.z(owner.screen.maleBg, 1.0F,
                                                150L);
            break;
         }
         default: {
            owner.screen.femaleBg.setImageResource(R.drawable.auth_bg_email);
            androidx.activity.d_2.z(owner.screen.femaleBg, 1.0F,
                                                150L);
         }
      }
   }
}
