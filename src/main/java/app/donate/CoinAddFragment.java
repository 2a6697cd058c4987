/*
 * Shows a coin top-up screen: six bonus tiers as tappable slots, an amount field filled through
 * the activity's keyboard, and a result line with the amount plus the bonus of the tier it falls
 * in. onCreateView binds the views into viewHolder, wires the listeners, fills the slots through
 * populateItems and can prefill initialAmount. updateInput takes typed text, recomputes the result
 * and calls animateTiers to highlight the matching slot. The discounted flag picks which of the
 * two tier tables both steps use, and viewHolder.footerText records which text view the keyboard
 * currently writes to.
 */
package app.donate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.dispatch.TaskDispatcher;
import app.util.EnumUtils;
import app.util.ContainerHelpers;
import com.melmemex.core.managers.ButtonAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class CoinAddFragment extends Fragment {
    /**
     * Tiers in ascending order of width, which is the minimum amount; height is the bonus percent
     * added to the amount, and selected decides whether a slot's selection image shows before any
     * amount is entered. The loops here assume exactly six entries.
     */
    public static final ItemSize tiers[] = new ItemSize[] {
        new ItemSize(350,7,false),
        new ItemSize(500,12,true),
        new ItemSize(1000,17,false),
        new ItemSize(2000,22,false),
        new ItemSize(3000,27,false),
        new ItemSize(5000,32,true)
    };
    /**
     * Used when discounted is set; the first tier starts at 0, so every positive amount gets a
     * bonus, and from the second tier on each bonus is 100 points above the matching entry in
     * tiers.
     */
    public static final ItemSize discountTiers[] = new ItemSize[] {
        new ItemSize(0,100,false),
        new ItemSize(500,112,true),
        new ItemSize(1000,117,false),
        new ItemSize(2000,122,false),
        new ItemSize(3000,127,false),
        new ItemSize(5000,132,true)
    };
    public static final FragmentEffectUtils effects = new FragmentEffectUtils();
    /**
     * Read by onCreateView, populateItems and the tier math, so it must be set before the view is
     * created.
     */
    public boolean discounted = false;
    /**
     * A non-zero value is typed into the amount field when the view is created; entering this same
     * amount later shows initialResult instead of a computed total and resets the slot highlight.
     */
    public int initialAmount = 0;
    public int initialResult = 0;
    /**
     * Null outside the view's lifetime; the view methods below dereference it without checks.
     */
    public DonateViews viewHolder = null;
    /**
     * Makes passName the keyboard's target before the keyboard opens, so later input lands in that
     * view.
     */
    public static void openKeyboard(final CoinAddFragment fragment, final TextView passName) {
        fragment.viewHolder.footerText = passName;
        NvEventQueueActivity.getInstance().getKeyboardManager().showKeyboard(null,true,false,true,false,false,new TaskDispatcher(fragment,2),null);
    }
    /**
     * Clearing the target afterwards makes updateInput drop any input that still arrives.
     */
    public final void closeKeyboard() {
        NvEventQueueActivity.getInstance().getKeyboardManager().hideKeyboard();
        viewHolder.footerText = null;
    }
    public final void updateInput(final String input) {
        if (this.viewHolder.footerText!=null) {
            // Only the amount field is parsed as a number; any other target gets the raw text.
            if (this.viewHolder.footerText==this.viewHolder.titleText) {
                int result     = 0;
                int max_result = 0;
                try {
                    // Empty, non-numeric and out-of-int-range input all throw here and clear the
                    // field, as do zero and negative amounts below.
                    result = Integer.parseInt(input);
                    if (result>0) {
                        this.viewHolder.footerText.setText(ContainerHelpers.formatNumber(result));
                    }
                    else {
                        this.viewHolder.footerText.setText("");
                    }
                }
                catch (final NumberFormatException ignored) {
                    this.viewHolder.footerText.setText("");
                }
                // An empty field hides the result line and restores the default slot highlight.
                if (this.viewHolder.footerText.getText().toString().equals("")) {
                    this.viewHolder.priceText.setVisibility(View.GONE);
                    this.animateTiers(-1);
                }
                else {
                    this.viewHolder.priceText.setVisibility(View.VISIBLE);
                    // Example: 1500 in the standard table lands in the 1000 tier because the next
                    // starts at 2000, so the total is ceil(1500 * 117 / 100) = 1755; with
                    // discounted set the same amount gets 117 percent, giving 3255. Below 350 in
                    // the standard table no tier matches, the loop ends with i at 6 and the total
                    // equals the amount.
                    if (result!=this.initialAmount) {
                        int i;
                        final boolean isDiscounted = this.discounted;
                        final ItemSize[] tiers_list = (isDiscounted)?discountTiers:tiers;
                        // Adds the bonus percent of the tier the amount falls into
                        for (i=0;i<6;i++) {
                            if ((result>=tiers_list[i].width) && ((i==5) || (result<tiers_list[i+1].width))) {
                                // The product is taken in double, so it cannot overflow int; a
                                // total above Integer.MAX_VALUE is clamped to that value by the
                                // cast.
                                max_result = (int)(Math.ceil((double)result*(100.0+(double)tiers_list[i].height)/100.0));
                                break;
                            }
                        }
                        if (i>=6) {
                            max_result = result;
                        }
                    }
                    else {
                        // The preset amount shows the preset total given by the caller instead of
                        // the table's value.
                        max_result = this.initialResult;
                    }
                    // Needs the fragment to be attached, since the currency suffix comes from the
                    // context's resources.
                    this.viewHolder.priceText.setText("= "+ContainerHelpers.formatNumber(max_result)+" "+getContext().getResources().getString(R.string.fragment_donate_coin_valute_text));
                    //Start Animation
                    this.animateTiers(result);
                }
            }
            else {
                this.viewHolder.footerText.setText(input);
            }
        }
    }
    public final void animateTiers(int result) {
        // The preset amount is treated like -1: no slot is singled out.
        if (result==this.initialAmount) {
            result = -1;
        }
        int i;
        final ItemSize tiers_list[] = CoinAddFragment.tiers;
        final ItemSize discountTiers_list[] = CoinAddFragment.discountTiers;
        final ItemSize tiers_ptr[] = (this.discounted)?discountTiers_list:tiers_list;
        for (i=0;i<6;i++) {
            // A slot dims when an amount is given and lies outside that slot's range, from its
            // width up to the next slot's width, open-ended for the last; with 200 in the standard
            // table every slot dims.
            if ((result!=-1) && ((result<tiers_ptr[i].width) || ((i!=5) && (result>=tiers_ptr[i+1].width)))) {
                ((ImageView)this.viewHolder.slots[i].c).clearAnimation();
                androidx.activity.d_2.z((ImageView) this.viewHolder.slots[i].c,0.0f,300L);
                ((LinearLayout)this.viewHolder.slots[i].d).clearAnimation();
                ((LinearLayout)this.viewHolder.slots[i].d).animate().alpha(0.2f).setDuration(300).start();
            }
            else {
                ((ImageView)this.viewHolder.slots[i].c).clearAnimation();
                ((ImageView)this.viewHolder.slots[i].c).animate().alpha((result==-1)?((tiers_list[i].selected)?1.0f:0.0f):1.0f).setDuration(300).start();
                ((LinearLayout)this.viewHolder.slots[i].d).clearAnimation();
                ((LinearLayout)this.viewHolder.slots[i].d).animate().alpha(1.0f).setDuration(300).start();
            }
        }
    }
    /**
     * Resets the slots to their idle state: labels come from the active table, the item_x2 frame
     * shows only when discounted, the amount field is cleared, and each slot gets its press
     * animation and a click listener built with its index. Must run after onCreateView has filled
     * the slots.
     */
    public final void populateItems() {
        int i;
        this.viewHolder.buttonRow.setVisibility(View.VISIBLE);
        this.viewHolder.titleText.setText("");
        if (this.discounted) {
            for (i=0;i<6;i++) {
                ((ImageView)this.viewHolder.slots[i].c).clearAnimation();
                ((ImageView)this.viewHolder.slots[i].c).setAlpha((discountTiers[i].selected)?1.0f:0.0f);
                ((LinearLayout)this.viewHolder.slots[i].d).clearAnimation();
                ((LinearLayout)this.viewHolder.slots[i].d).setAlpha(1.0f);
                ((TextView)this.viewHolder.slots[i].e).setText(getContext().getResources().getString(R.string.fragment_donate_coin_min)+" "+
                    discountTiers[i].width+getContext().getResources().getString(R.string.fragment_donate_coin_valute));
                ((FrameLayout)this.viewHolder.slots[i].f).setVisibility(View.VISIBLE);
                ((TextView)this.viewHolder.slots[i].g).setText("+"+discountTiers[i].height+"%");
            }
        }
        else {
            for (i=0;i<6;i++) {
                ((ImageView)this.viewHolder.slots[i].c).clearAnimation();
                ((ImageView)this.viewHolder.slots[i].c).setAlpha((tiers[i].selected)?1.0f:0.0f);
                ((LinearLayout)this.viewHolder.slots[i].d).clearAnimation();
                ((LinearLayout)this.viewHolder.slots[i].d).setAlpha(1.0f);
                ((TextView)this.viewHolder.slots[i].e).setText(getContext().getResources().getString(R.string.fragment_donate_coin_min)+" "+
                    tiers[i].width+getContext().getResources().getString(R.string.fragment_donate_coin_valute));
                ((FrameLayout)this.viewHolder.slots[i].f).setVisibility(View.GONE);
                ((TextView)this.viewHolder.slots[i].g).setText("+"+tiers[i].height+"%");
            }
        }
        for (i=0;i<6;i++) {
            ((FrameLayout)this.viewHolder.slots[i].b).setOnTouchListener(new ButtonAnimator(getContext(),((FrameLayout)this.viewHolder.slots[i].b)));
            ((FrameLayout)this.viewHolder.slots[i].b).setOnClickListener(new com.google.android.material.datepicker.z_2(this,i,8));
        }
    }
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A new holder is made on each view creation and filled before any other method touches
        // the views.
        this.viewHolder      = new DonateViews();
        this.viewHolder.root = inflater.inflate(R.layout.donate_fragment_coin_add,container,false);
        final ConstraintLayout addLayout = (ConstraintLayout)this.viewHolder.root.findViewById(R.id.donate_coin_add_layout);
        this.viewHolder.bottomRow   = (LinearLayout)this.viewHolder.root.findViewById(R.id.button_back);
        this.viewHolder.leftFrame   = (ConstraintLayout)this.viewHolder.root.findViewById(R.id.donate_coin_sum_button);
        this.viewHolder.rightFrame  = (ConstraintLayout)this.viewHolder.root.findViewById(R.id.donate_coin_email_button);
        this.viewHolder.titleText   = (TextView)this.viewHolder.root.findViewById(R.id.donate_coin_sum);
        this.viewHolder.priceText   = (TextView)this.viewHolder.root.findViewById(R.id.donate_coin_result);
        this.viewHolder.timeText    = (TextView)this.viewHolder.root.findViewById(R.id.donate_coin_email);
        this.viewHolder.cardLeft    = (CardView)this.viewHolder.root.findViewById(R.id.donate_coin_accept);
        this.viewHolder.cardRight   = (CardView)this.viewHolder.root.findViewById(R.id.donate_coin_cancel);
        this.viewHolder.buttonRow   = (LinearLayout)this.viewHolder.root.findViewById(R.id.donate_coin_right_card);
        int i;
        for (i=0;i<6;i++) {
            this.viewHolder.slots[i] = new androidx.appcompat.widget.x_2(2);
            // The frame id is looked up by name from item_action_ and the index, so the layout
            // needs these six ids; a missing one gives id 0 and the nested lookups below fail.
            this.viewHolder.slots[i].b = (FrameLayout)this.viewHolder.root.findViewById(getContext().getResources().getIdentifier(EnumUtils.concatInt("item_action_",i),"id",getContext().getPackageName()));
            this.viewHolder.slots[i].c = (ImageView)((FrameLayout)this.viewHolder.slots[i].b).findViewById(R.id.item_selected);
            this.viewHolder.slots[i].d = (LinearLayout)((FrameLayout)this.viewHolder.slots[i].b).findViewById(R.id.item_info);
            this.viewHolder.slots[i].e = (TextView)((FrameLayout)this.viewHolder.slots[i].b).findViewById(R.id.item_min);
            this.viewHolder.slots[i].f = (FrameLayout)((FrameLayout)this.viewHolder.slots[i].b).findViewById(R.id.item_x2);
            this.viewHolder.slots[i].g = (TextView)((FrameLayout)this.viewHolder.slots[i].b).findViewById(R.id.item_percent);
        }
        this.viewHolder.bottomRow.setOnTouchListener(new ButtonAnimator(getContext(),this.viewHolder.bottomRow));
        this.viewHolder.bottomRow.setOnClickListener(new BoatItem(this,4));
        // Hides any open keyboard and clears an input target left from earlier use.
        this.closeKeyboard();
        this.viewHolder.priceText.setVisibility(View.GONE);
        this.viewHolder.cardLeft.setOnTouchListener(new ButtonAnimator(getContext(),this.viewHolder.cardLeft));
        this.viewHolder.cardLeft.setOnClickListener(new BoatItem(this,0));
        this.viewHolder.cardRight.setOnTouchListener(new ButtonAnimator(getContext(),this.viewHolder.cardRight));
        this.viewHolder.cardRight.setOnClickListener(new BoatItem(this,1));
        this.viewHolder.leftFrame.setOnTouchListener(new ButtonAnimator(getContext(),this.viewHolder.leftFrame));
        this.viewHolder.leftFrame.setOnClickListener(new BoatItem(this,2));
        this.viewHolder.rightFrame.setOnTouchListener(new ButtonAnimator(getContext(),this.viewHolder.rightFrame));
        this.viewHolder.rightFrame.setOnClickListener(new BoatItem(this,3));
        // The prefill must follow populateItems and first set the amount field as target, or
        // updateInput would drop the value or write it to the wrong view.
        this.populateItems();
        if (this.initialAmount!=0) {
            this.viewHolder.footerText = this.viewHolder.titleText;
            this.updateInput(String.valueOf(this.initialAmount));
        }
        // The root starts one display height above its place and fully transparent, then slides in
        // over 150 ms while fading in over 300 ms.
        final Point p = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
        this.viewHolder.root.setTranslationY(-p.y);
        this.viewHolder.root.setAlpha(0f);
        this.viewHolder.root.clearAnimation();
        this.viewHolder.root.animate().setDuration(150L).translationY(0f).start();
        this.viewHolder.root.animate().setDuration(300L).alpha(1f).start();
        return this.viewHolder.root;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The keyboard is closed before the holder is dropped, because closeKeyboard writes to
        // viewHolder.
        this.closeKeyboard();
        this.viewHolder = null;
    }
}
