/*
 * Click handler for the character creation screen, where step chooses the action. Steps 0 and 1
 * clear the MessageDialog's buttons, and 0 also moves to step 1. Step 2 requests exit, and 3 hides
 * the keyboard and opens the FAQ. Steps 4 and 5 set the sex value to 2 or 3. Step 6 asks for the
 * previous skin, and any other value asks for the next one.
 */
package app.ui;

import android.view.View;

public final class StepClickListener implements View.OnClickListener {
   public final int step;
   public final CreateCharacterScreen screen;

   public StepClickListener(CreateCharacterScreen fragment, int step) {
      this.step = step;
      screen = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Every field state set in this handler targets the SEX field.
      FormField field = FormField.SEX;

      switch(step) {
         case 0: {
            ((MessageDialog) screen.activity.getScreen(MessageDialog.class)).clearButtons();
            screen.setStep(1);
            break;
         }
         case 1: {
            ((MessageDialog) screen.activity.getScreen(MessageDialog.class)).clearButtons();
            break;
         }
         case 2: {
            screen.requestExit();
            break;
         }
         case 3: {
            screen.hideKeyboard();
            screen.activity.showScreen(FaqFragment.class);
            break;
         }
         case 4: {
            // Choosing the value that is already selected does nothing.
            if(screen.selectedSex != 2) {
               // The SEX field gets state 1 here, while errors elsewhere use state 2.
               screen.setFieldError(field, 1, false, null);
               screen.maleBg.clearAnimation();
               screen.maleBg.animate().alpha(0).setDuration(150).withEndAction(
                  new AnimationRunnable(this, 0)
               ).start();
               if(screen.selectedSex != 1) {
                  screen.femaleBg.clearAnimation();
                  screen.femaleBg.animate().alpha(0).setDuration(150).withEndAction(
                     new AnimationRunnable(this, 1)
                  ).start();
               }
               // selectedSex is updated before changeSkin runs with the unchanged skin index.
               screen.selectedSex = 2;
               screen.changeSkin(screen.selectedSkin, true, true);
            }
            break;
         }
         case 5: {
            if(screen.selectedSex != 3) {
               screen.setFieldError(field, 1, false, null);
               if(screen.selectedSex != 1) {
                  screen.maleBg.clearAnimation();
                  screen.maleBg.animate().alpha(0).setDuration(150).withEndAction(
                     new AnimationEndAction(this, 0)
                  ).start();
               }
               screen.femaleBg.clearAnimation();
               screen.femaleBg.animate().alpha(0).setDuration(150).withEndAction(
                  new AnimationEndAction(this, 1)
               ).start();
               screen.selectedSex = 3;
               screen.changeSkin(screen.selectedSkin, true, true);
            }
            break;
         }
         case 6: {
            // For example, from skin 3 this asks for 2 with false, while the default branch asks
            // for 4 with true. Bounds are not checked here.
            screen.changeSkin(screen.selectedSkin -
                              1, false, true);
            break;
         }
         default: {
            screen.changeSkin(screen.selectedSkin +
                              1, true, true);
         }
      }
   }
}
