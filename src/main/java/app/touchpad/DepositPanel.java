/*
 * Drives the deposit page of the touchpad screen. It inflates its layout into the owner's
 * contentFrame, keeps references to its views, and switches between a main view showing the
 * current deposit and a form for opening a new one, with a confirm overlay faded in on top.
 * bindDeposit fills the main card from a deposit type, amounts and seven day states, and
 * showDepositInfo fills the form for a chosen kind. Each clickable view gets an
 * ActionClickListener built with this panel and a small integer code, and the owner's menuState
 * picks day or night art throughout. createView must run before the other methods, because they
 * use the views it looks up.
 */
package app.touchpad;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.x2_2;

import app.parking.KeyboardOpenAction;
import app.util.EnumUtils;
import app.views.BaseInterface;
import audio.ResourceUtils;
import com.nornerel.core.views.CustomEditText;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

/**
 * Extends BaseInterface, whose view, activity, show, hide, hasView and toggle members this class
 * uses; every view field below is set in createView.
 */
public final class DepositPanel extends BaseInterface {
   public LinearLayout mainLayout;
   public LinearLayout newLayout;
   public FrameLayout confirmFrame;
   public TextView confirmYes;
   public TextView confirmNo;
   public ImageView newSkin;
   /**
    * Deposit kind chosen in the new-deposit form, written by showDepositInfo; it stays 0 until a
    * kind is chosen.
    */
   public int selectedType = 0;
   /**
    * Cleared to an empty string in createView and each time the form opens through
    * setPanelState(1).
    */
   public String pendingInput;
   /**
    * Multiplier tied to the kind picked in showDepositInfo: 1 for kind 1, 2 for kind 2 and 4 for
    * kind 3.
    */
   public float rateMultiplier = 1.0F;
   /**
    * True while the card shows an open deposit. updateFrame sets it, showDepositInfo ignores taps
    * while it is true, and applyTheme reads it to pick the card background.
    */
   public boolean expanded = false;
   public LinearLayout depositFrame;
   public FrameLayout depositBackground;
   public TextView noDepositText;
   public FrameLayout depositButton;
   public TextView depositButtonText;
   public TextView depositName;
   public TextView depositTime;
   public TextView depositMoney;
   public TextView depositProfit;
   public TextView fineText;
   public TextView fineLabel;
   /**
    * Seven day cells, indexed in step with the dayStates array passed to bindDeposit.
    */
   public FrameLayout[] dayFrames;
   /**
    * Three selectable deposit kinds; item i sends click code 4 + i.
    */
   public FrameLayout[] depositItems;
   /**
    * One arrow per item; bindDeposit paints the arrow of the open deposit's kind blue.
    */
   public ImageView[] itemArrows;
   public TextView newName;
   public TextView newTitle;
   public TextView newTime;
   public TextView newProfit;
   public TextView conditionsText;
   public CustomEditText amountInput;
   public FrameLayout sendButton;
   public TextView sendText;
   /**
    * Parent screen: it supplies contentFrame to host this view and menuState, which picks day (0)
    * or night (1) art.
    */
   public final TouchpadScreen owner;

   public DepositPanel(NvEventQueueActivity activity, TouchpadScreen owner) {
      super(activity);
      this.owner = owner;
   }

   @Override
   public final void onShown() {
      // Closes the soft keyboard before the panel is shown so it is not left open over the page.
      NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
      this.show();
   }

   @Override
   public final void createView() {
      // Guarded by hasView so repeated calls do not inflate and add the layout a second time.
      if (!this.hasView()) {
         LayoutInflater inflater = (LayoutInflater)NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
         // Inflated with no parent, so the view gets layout params only when it is added to
         // contentFrame; the cast and resize below must come after addView.
         this.view = (ViewGroup)inflater.inflate(R.layout.touchpad_deposit, null);
         this.owner.contentFrame.addView(this.view);
         FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.view.getLayoutParams();
         // Both sizes are set to -1, ViewGroup.LayoutParams.MATCH_PARENT, so the panel fills the
         // content frame.
         layoutParams.width = -1;
         layoutParams.height = -1;
         this.view.setLayoutParams(layoutParams);
         this.pendingInput = "";
         this.mainLayout = (LinearLayout)this.view.findViewById(R.id.main);
         this.newLayout = (LinearLayout)this.view.findViewById(R.id.new_fr);
         this.confirmFrame = (FrameLayout)this.view.findViewById(R.id.confirm);
         this.confirmYes = (TextView)this.view.findViewById(R.id.confirm_yes);
         this.confirmYes.setOnTouchListener(new ButtonAnimator(this.activity, this.confirmYes));
         // The confirm buttons send code 2 (yes) and code 3 (no) to ActionClickListener.
         this.confirmYes.setOnClickListener(new ActionClickListener(this, 2));
         this.confirmNo = (TextView)this.view.findViewById(R.id.confirm_no);
         this.confirmNo.setOnTouchListener(new ButtonAnimator(this.activity, this.confirmNo));
         this.confirmNo.setOnClickListener(new ActionClickListener(this, 3));
         this.newName = (TextView)this.view.findViewById(R.id.new_name);
         this.newTitle = (TextView)this.view.findViewById(R.id.new_title);
         this.newProfit = (TextView)this.view.findViewById(R.id.new_profit);
         this.conditionsText = (TextView)this.view.findViewById(R.id.text_9);
         this.amountInput = (CustomEditText)this.view.findViewById(R.id.edit_text);
         this.sendButton = (FrameLayout)this.view.findViewById(R.id.btn_send);
         this.sendText = (TextView)this.view.findViewById(R.id.text_send);
         // The form's send button: ActionClickListener's default kind (sub-code 31 with the type and amount).
         this.sendButton.setOnClickListener(new ActionClickListener(this, 7));
         this.newSkin = (ImageView)this.view.findViewById(R.id.new_skin);
         this.newTime = (TextView)this.view.findViewById(R.id.new_time);
         // Registers x2_2 with code 9 as the amount field's text watcher. Input type 2 is
         // InputType.TYPE_CLASS_NUMBER, which gives a numeric keyboard.
         this.amountInput.addTextChangedListener(new x2_2(this, 9));
         this.amountInput.setInputType(2);
         // Registers KeyboardOpenAction with code 6 as the field's keyboard-open listener.
         this.amountInput.setOnKeyboardOpenListener(new KeyboardOpenAction(this, 6));
         this.depositBackground = (FrameLayout)this.view.findViewById(R.id.deposit_frame_bg);
         this.noDepositText = (TextView)this.view.findViewById(R.id.deposit_frame_none_text);
         this.depositFrame = (LinearLayout)this.view.findViewById(R.id.deposit_frame);
         this.depositButton = (FrameLayout)this.view.findViewById(R.id.deposit_btn);
         // Only the touch animation is attached here. The click listener depends on closeMode and
         // is set in bindDeposit, so the button has none until the first bind.
         this.depositButton.setOnTouchListener(new ButtonAnimator(this.activity, this.depositButton));
         this.depositButtonText = (TextView)this.view.findViewById(R.id.deposit_btn_text);
         this.depositName = (TextView)this.view.findViewById(R.id.deposit_name);
         this.depositTime = (TextView)this.view.findViewById(R.id.deposit_time);
         this.depositMoney = (TextView)this.view.findViewById(R.id.deposit_money);
         this.depositProfit = (TextView)this.view.findViewById(R.id.deposit_profit);
         this.fineText = (TextView)this.view.findViewById(R.id.deposit_fine);
         this.fineLabel = (TextView)this.view.findViewById(R.id.deposit_fine_1);
         // Seven cells, deposit_day_0 to deposit_day_6, filled in index order.
         this.dayFrames = new FrameLayout[7];
         this.dayFrames[0] = (FrameLayout)this.view.findViewById(R.id.deposit_day_0);
         this.dayFrames[1] = (FrameLayout)this.view.findViewById(R.id.deposit_day_1);
         this.dayFrames[2] = (FrameLayout)this.view.findViewById(R.id.deposit_day_2);
         this.dayFrames[3] = (FrameLayout)this.view.findViewById(R.id.deposit_day_3);
         this.dayFrames[4] = (FrameLayout)this.view.findViewById(R.id.deposit_day_4);
         this.dayFrames[5] = (FrameLayout)this.view.findViewById(R.id.deposit_day_5);
         this.dayFrames[6] = (FrameLayout)this.view.findViewById(R.id.deposit_day_6);
         this.depositItems = new FrameLayout[3];
         this.depositItems[0] = (FrameLayout)this.view.findViewById(R.id.deposit_item_1);
         this.depositItems[0].setOnTouchListener(new ButtonAnimator(this.activity, this.depositItems[0]));
         this.depositItems[0].setOnClickListener(new ActionClickListener(this, 4));
         this.depositItems[1] = (FrameLayout)this.view.findViewById(R.id.deposit_item_2);
         this.depositItems[1].setOnTouchListener(new ButtonAnimator(this.activity, this.depositItems[1]));
         this.depositItems[1].setOnClickListener(new ActionClickListener(this, 5));
         this.depositItems[2] = (FrameLayout)this.view.findViewById(R.id.deposit_item_3);
         this.depositItems[2].setOnTouchListener(new ButtonAnimator(this.activity, this.depositItems[2]));
         this.depositItems[2].setOnClickListener(new ActionClickListener(this, 6));
         this.itemArrows = new ImageView[3];
         this.itemArrows[0] = (ImageView)this.view.findViewById(R.id.deposit_item_arrow_1);
         this.itemArrows[1] = (ImageView)this.view.findViewById(R.id.deposit_item_arrow_2);
         this.itemArrows[2] = (ImageView)this.view.findViewById(R.id.deposit_item_arrow_3);
         // The confirm frame's tag holds its visibility state: 8 hidden, 0 shown
         this.confirmFrame.setTag(R.id.confirm, 8);
         // Must follow the tag setup above, because setPanelState calls equals on the tag and
         // would throw if it were missing. State 0 shows the main view and leaves the still-hidden
         // confirm frame alone.
         this.setPanelState(0);
         // The panel starts hidden, and a HideViewRunnable is posted to run 1000 ms later.
         this.view.setVisibility(View.GONE);
         this.view.postDelayed(new HideViewRunnable(this, 2), 1000L);
      }
   }

   @Override
   public final void hide() {
      // Only delegates to BaseInterface.hide.
      super.hide();
   }

   /**
    * State 0 shows the empty card and state 1 the filled card; any other value changes nothing.
    * Night art is chosen for any menuState other than 0.
    */
   public final void updateFrame(int state) {
      TouchpadScreen screen = this.owner;
      NvEventQueueActivity activity = this.activity;
      if (state == 0) {
         this.expanded = false;
         this.depositFrame.setVisibility(View.GONE);
         this.noDepositText.setVisibility(View.VISIBLE);
         if (screen.menuState == 0) {
            this.depositBackground.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_empty, null));
         } else {
            this.depositBackground.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_empty_night, null));
         }
      }

      if (state == 1) {
         this.expanded = true;
         this.depositFrame.setVisibility(View.VISIBLE);
         this.noDepositText.setVisibility(View.GONE);
         if (screen.menuState == 0) {
            this.depositBackground.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white, null));
         } else {
            this.depositBackground.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white_night, null));
         }
      }

   }

   /**
    * Switches between the main view (0), the new-deposit form (1) and the confirm overlay (2), and
    * does nothing for other values. The confirm frame's tag (0 shown, 8 hidden) keeps fades from
    * running twice: calling 2 twice fades the overlay in once, because the second call finds tag
    * 0.
    */
   public final void setPanelState(int state) {
      if (state == 0) {
         this.newLayout.setVisibility(View.GONE);
         this.mainLayout.setVisibility(View.VISIBLE);
         // Returning to the main view fades an open confirm out over 250 ms. The tag flips to 8 at
         // once so a repeat call is ignored, and HideViewRunnable with code 0 runs when the fade
         // ends.
         if (this.confirmFrame.getTag(R.id.confirm).equals(0)) {
            this.confirmFrame.clearAnimation();
            this.confirmFrame.setVisibility(View.VISIBLE);
            this.confirmFrame.setTag(R.id.confirm, 8);
            this.confirmFrame.setAlpha(1.0F);
            this.confirmFrame.animate().alpha(0.0F).setDuration(250L).withEndAction(new HideViewRunnable(this, 0)).start();
         }
      }

      if (state == 1) {
         this.mainLayout.setVisibility(View.GONE);
         this.newLayout.setVisibility(View.VISIBLE);
         // Opening the form clears any earlier amount, both in pendingInput and on screen.
         this.pendingInput = "";
         this.amountInput.setText("");
         if (this.confirmFrame.getTag(R.id.confirm).equals(0)) {
            this.confirmFrame.clearAnimation();
            this.confirmFrame.setVisibility(View.VISIBLE);
            this.confirmFrame.setTag(R.id.confirm, 8);
            this.confirmFrame.setAlpha(1.0F);
            // Same fade-out as for state 0, but the end action is HideViewRunnable with code 1.
            this.confirmFrame.animate().alpha(0.0F).setDuration(250L).withEndAction(new HideViewRunnable(this, 1)).start();
         }
      }

      // Fades in from alpha 0 only while the overlay is hidden; clearAnimation stops any fade-out
      // still running.
      if (state == 2 && this.confirmFrame.getTag(R.id.confirm).equals(8)) {
         this.confirmFrame.clearAnimation();
         this.confirmFrame.setVisibility(View.VISIBLE);
         this.confirmFrame.setTag(R.id.confirm, 0);
         this.confirmFrame.setAlpha(0.0F);
         this.confirmFrame.animate().alpha(1.0F).setDuration(250L).start();
      }

   }

   // depositType 0 means no open deposit; 1..3 select the deposit kind
   public final void bindDeposit(int depositType, String timeText, int money, int profit, int fine, int closeMode, int[] dayStates) {
      // Fills the main card from the given values. depositType must be 0 to 3, because types 1 to
      // 3 index itemArrows, and dayStates needs at least seven entries. All three arrows are reset
      // to the theme colour first, so only the open kind keeps the blue one.
      TouchpadScreen screen = this.owner;
      NvEventQueueActivity activity = this.activity;
      int i;
      // With no deposit, only the empty card and the plain arrows are set; amounts, days and the
      // button keep their earlier contents.
      if (depositType == 0) {
         this.updateFrame(0);

         for(i = 0; i < 3; ++i) {
            // Arrows change only for menuState 0 or 1; any other value leaves them as they were.
            if (screen.menuState == 0) {
               this.itemArrows[i].setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_touchpad_deposit_arrow, null));
            }

            if (screen.menuState == 1) {
               this.itemArrows[i].setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_touchpad_deposit_arrow_night, null));
            }
         }
      } else {
         this.updateFrame(1);

         for(i = 0; i < 3; ++i) {
            if (screen.menuState == 0) {
               this.itemArrows[i].setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_touchpad_deposit_arrow, null));
            }

            if (screen.menuState == 1) {
               this.itemArrows[i].setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_touchpad_deposit_arrow_night, null));
            }
         }

         // For example, type 2 paints itemArrows[1].
         this.itemArrows[depositType - 1].setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_touchpad_deposit_arrow_blue, null));

         for(i = 0; i < 7; ++i) {
            FrameLayout dayFrame = this.dayFrames[i];
            int visibility;
            // Day states: 0 hides the cell, 1 is green, 2 blue and 3 red; any other non-zero value
            // shows the cell with its current background. For example, {1,1,2,3,0,0,0} shows four
            // cells.
            if (dayStates[i] == 0) {
               visibility = 8;
            } else {
               visibility = 0;
            }

            dayFrame.setVisibility(visibility);
            if (dayStates[i] == 1) {
               this.dayFrames[i].setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_bg_green, null));
            }

            if (dayStates[i] == 2) {
               this.dayFrames[i].setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_bg_blue, null));
            }

            if (dayStates[i] == 3) {
               this.dayFrames[i].setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_bg_red, null));
            }
         }

         // closeMode 0 gives a red button that sends code 0. Any other value gives a blue button
         // that sends code 1 and shows the net sum money + profit - fine, so 10000 + 500 - 100
         // shows "Забрать 10400 Р". The listener is replaced on every bind.
         if (closeMode == 0) {
            this.depositButton.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_btn_bg_red, null));
            // Colors are packed ARGB ints.
            this.depositButtonText.setTextColor(-42663);
            this.depositButtonText.setText("Закрыть вклад");
            this.depositButton.setOnClickListener(new ActionClickListener(this, 0));
         } else {
            this.depositButton.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_btn_bg_blue, null));
            this.depositButtonText.setTextColor(Color.WHITE);
            this.depositButtonText.setText("Забрать " + (money + profit - fine) + " Р");
            this.depositButton.setOnClickListener(new ActionClickListener(this, 1));
         }

         // A type outside 1 to 3 keeps the previous name.
         switch(depositType) {
            case 1:
               this.depositName.setText("«Сберегательный»");
               break;
            case 2:
               this.depositName.setText("«Накопительный»");
               break;
            case 3:
               this.depositName.setText("«Прибыльный»");
         }

         this.depositTime.setText(timeText);
         this.depositMoney.setText(money + " Р");
         this.depositProfit.setText("+" + profit + " Р");
         // A zero fine hides both the amount and its label.
         if (fine == 0) {
            this.fineText.setVisibility(View.GONE);
            this.fineLabel.setVisibility(View.GONE);
         } else {
            this.fineText.setText("-" + fine + " Р");
            this.fineText.setVisibility(View.VISIBLE);
            this.fineLabel.setVisibility(View.VISIBLE);
         }
      }
   }

   /**
    * Opens the new-deposit form for a kind and fills its texts, picture and rateMultiplier; it
    * does nothing while a deposit is open (expanded). setPanelState(1) runs first, so the amount
    * field is cleared before the texts change.
    */
   public final void showDepositInfo(int depositType) {
      if (!this.expanded) {
         this.setPanelState(1);
         this.selectedType = depositType;
         NvEventQueueActivity activity = this.activity;
         // The kinds differ in duration text, fine-cap text and multiplier: kind 1 is 3 days and
         // 1.0, kind 2 is 5 days and 2.0, kind 3 is 7 days and 4.0. Any other kind still opens the
         // form and stores selectedType, but keeps the earlier texts and multiplier.
         if (depositType != 1) {
            switch(depositType) {
               case 2:
                  this.newName.setText("Вклад «Накопительный»");
                  this.newTitle.setText("Вклад «Накопительный» позволяет вам получать прибыль пассивно в течении 5-ти дней");
                  this.conditionsText.setText("Важно выполнять условия плана, иначе вы будете получать штрафы вплоть до 1% от депозита");
                  this.newTime.setText("5 дней по 3 часа");
                  this.newSkin.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_skin_2_h, null));
                  this.rateMultiplier = 2.0F;
                  break;
               case 3:
                  this.newName.setText("Вклад «Прибыльный»");
                  this.newTitle.setText("Вклад «Прибыльный» позволяет вам получать прибыль пассивно в течении 7-ми дней");
                  this.conditionsText.setText("Важно выполнять условия плана, иначе вы будете получать штрафы вплоть до 2% от депозита");
                  this.newTime.setText("7 дней по 4 часа");
                  this.newSkin.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_skin_3_h, null));
                  this.rateMultiplier = 4.0F;
            }
         } else {
            this.newName.setText("Вклад «Сберегательный»");
            this.newTitle.setText("Вклад «Сберегательный» позволяет вам получать прибыль пассивно в течении 3-х дней");
            this.conditionsText.setText("Важно выполнять условия плана, иначе вы будете получать штрафы вплоть до 0.5% от депозита");
            this.newTime.setText("3 дня по 3 часа");
            this.newSkin.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_skin_1_h, null));
            this.rateMultiplier = 1.0F;
         }
      }

   }

   /**
    * Recolours the panel for the owner's menuState: 1 uses night colours and art, and any other
    * value uses the day set. It first calls owner.setPanelState(8) and toggle(), then reads
    * expanded so the card background matches what updateFrame chose.
    */
   public final void applyTheme() {
      TouchpadScreen screen = this.owner;
      screen.setPanelState(8);
      this.toggle();
      NvEventQueueActivity activity = this.activity;
      if (screen.menuState == 1) {
         this.view.findViewById(R.id.top_stroke).setBackgroundColor(-13092806);
         this.view.findViewById(R.id.adv_bg).setBackgroundColor(-14935010);
         // Uses the same expanded choice as updateFrame, so a theme change keeps the correct card
         // for the current deposit.
         this.depositBackground.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), this.expanded ? R.drawable.touchpad_deposit_bg_white_night : R.drawable.touchpad_deposit_bg_empty_night, null));
         this.view.findViewById(R.id.bg_1).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white_night, null));
         this.view.findViewById(R.id.bg_2).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white_night, null));
         this.view.findViewById(R.id.bg_3).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white_night, null));
         this.view.findViewById(R.id.bg_4).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white_night, null));
         this.view.findViewById(R.id.frame_rules_bg).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_adv_modal_bg_night, null));
         this.view.findViewById(R.id.bg_5).setBackgroundColor(Color.WHITE);
         this.view.findViewById(R.id.bg_6).setBackgroundColor(Color.WHITE);
         this.view.findViewById(R.id.bg_7).setBackgroundColor(Color.WHITE);
         this.view.findViewById(R.id.gradient_1).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_item_gray_night, null));
         this.view.findViewById(R.id.gradient_2).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_item_gray_night, null));
         this.view.findViewById(R.id.gradient_3).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_item_gray_night, null));
         this.view.findViewById(R.id.gradient_4).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_item_gray_night, null));
         ((TextView)this.view.findViewById(R.id.deposit_name)).setTextColor(Color.WHITE);
         ((TextView)this.view.findViewById(R.id.deposit_time)).setTextColor(Color.WHITE);
         ((TextView)this.view.findViewById(R.id.deposit_money)).setTextColor(Color.WHITE);
         ((TextView)this.view.findViewById(R.id.new_name)).setTextColor(Color.WHITE);
         ((TextView)this.view.findViewById(R.id.new_title)).setTextColor(Color.WHITE);
         ((TextView)this.view.findViewById(R.id.new_time)).setTextColor(Color.WHITE);
         ((TextView)this.view.findViewById(R.id.new_profit)).setTextColor(Color.WHITE);
         ((TextView)this.view.findViewById(R.id.frame_rules_text_0)).setTextColor(Color.WHITE);
         ((TextView)this.view.findViewById(R.id.frame_rules_text_1)).setTextColor(Color.WHITE);
         ((TextView)this.view.findViewById(R.id.deposit_frame_none_text)).setTextColor(1308622847);
         this.amountInput.setTextColor(Color.WHITE);
         // The hint colour is the same in both themes.
         this.amountInput.setHintTextColor(-6645094);

         int i;
         // text_0 to text_10 and textt_0 to textt_18 are found at run time through
         // ResourceUtils.findViewByResourceName, using a name EnumUtils.concatInt gets from the
         // prefix and the index. Each one must be a TextView for the cast, and conditionsText is
         // text_9, so it is recoloured here too.
         for(i = 0; i < 11; ++i) {
            ((TextView)ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("text_", i), "id", this.view)).setTextColor(Color.WHITE);
         }

         for(i = 0; i < 19; ++i) {
            ((TextView)ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("textt_", i), "id", this.view)).setTextColor(1308622847);
         }
      } else {
         // Day set; it is also used when menuState is outside 0 and 1, whereas bindDeposit then
         // leaves the arrows unchanged.
         this.view.findViewById(R.id.top_stroke).setBackgroundColor(-5460820);
         this.view.findViewById(R.id.adv_bg).setBackgroundColor(-1119251);
         this.depositBackground.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), this.expanded ? R.drawable.touchpad_deposit_bg_white : R.drawable.touchpad_deposit_bg_empty, null));
         this.view.findViewById(R.id.bg_1).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white, null));
         this.view.findViewById(R.id.bg_2).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white, null));
         this.view.findViewById(R.id.bg_3).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white, null));
         this.view.findViewById(R.id.bg_4).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_bg_white, null));
         this.view.findViewById(R.id.frame_rules_bg).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_adv_modal_bg, null));
         this.view.findViewById(R.id.bg_5).setBackgroundColor(-14737633);
         this.view.findViewById(R.id.bg_6).setBackgroundColor(-14737633);
         this.view.findViewById(R.id.bg_7).setBackgroundColor(-14737633);
         this.view.findViewById(R.id.gradient_1).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_item_gray, null));
         this.view.findViewById(R.id.gradient_2).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_item_gray, null));
         this.view.findViewById(R.id.gradient_3).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_item_gray, null));
         this.view.findViewById(R.id.gradient_4).setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.touchpad_deposit_day_item_gray, null));
         ((TextView)this.view.findViewById(R.id.deposit_name)).setTextColor(-14737633);
         ((TextView)this.view.findViewById(R.id.deposit_time)).setTextColor(-14737633);
         ((TextView)this.view.findViewById(R.id.deposit_money)).setTextColor(-14737633);
         ((TextView)this.view.findViewById(R.id.new_name)).setTextColor(-14737633);
         ((TextView)this.view.findViewById(R.id.new_title)).setTextColor(-14737633);
         ((TextView)this.view.findViewById(R.id.new_time)).setTextColor(-14737633);
         ((TextView)this.view.findViewById(R.id.new_profit)).setTextColor(-14737633);
         ((TextView)this.view.findViewById(R.id.frame_rules_text_0)).setTextColor(-14737633);
         ((TextView)this.view.findViewById(R.id.frame_rules_text_1)).setTextColor(-14737633);
         ((TextView)this.view.findViewById(R.id.deposit_frame_none_text)).setTextColor(1293885215);
         this.amountInput.setTextColor(-14737633);
         this.amountInput.setHintTextColor(-6645094);

         int i;
         // Same lookups as the night branch, with day colours.
         for(i = 0; i < 11; ++i) {
            ((TextView)ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("text_", i), "id", this.view)).setTextColor(-14737633);
         }

         for(i = 0; i < 19; ++i) {
            ((TextView)ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("textt_", i), "id", this.view)).setTextColor(1291845632);
         }
      }

   }
}
