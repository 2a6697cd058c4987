/*
 * Holds a shop item row's view references, found once in the constructor so binding code can reuse
 * them without repeated lookups. itemState is cleared whenever the holder is attached or detached.
 * Detaching also removes the touch listener on the row layout and the touch and click listeners on
 * the buy button, so a recycled row carries none of those handlers over from the item it showed
 * before.
 */
package app.donate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.ViewHolderBase;
import app.views.Holder;

import com.calledor.game.R;
import com.melmemex.core.ui.donate.DonateItem;

public final class DonateItemViewHolder extends ViewHolderBase implements Holder {
	public final View itemView;
	public final ConstraintLayout itemLayout;
	public final TextView nameText;
	public final TextView subnameText;
	public final ImageView image;
	public final ImageView bgImage;
	public final CardView discountCard;
	public final TextView discountTimeText;
	public final ConstraintLayout availableLayout;
	public final TextView costText;
	public final TextView oldCostText;
	public final CardView buyButton;
	public final ImageView buyButtonBg;
	public final ImageView buyButtonImage;
	public final TextView buyButtonText;
	public final ConstraintLayout unavailableLayout;
	public final TextView unavailableText;
	public final TextView unavailableTimeText;
	public final CardView dueDateCard;
	public final TextView dueDateText;
	public final TextView dueDate;
	/**
	 * Set by code outside this class; this class only resets it to null on attach and detach.
	 */
	public DonateItem itemState=null;
	/**
	 * Each lookup runs once here; if the row layout lacks an id, findViewById gives null and that
	 * field stays null for the holder's life.
	 */
	public DonateItemViewHolder(final DonateAdapter adapter,final View itemView) {
		super(itemView);
		this.itemView           = itemView;
		this.itemLayout         = (ConstraintLayout)itemView.findViewById(R.id.donate_item_cl);
		this.nameText           = (TextView)itemView.findViewById(R.id.donate_item_name);
		this.subnameText        = (TextView)itemView.findViewById(R.id.donate_item_subname);
		this.image              = (ImageView)itemView.findViewById(R.id.donate_item_image);
		this.bgImage            = (ImageView)itemView.findViewById(R.id.donate_item_bgimage);
		this.discountCard       = (CardView)itemView.findViewById(R.id.donate_item_discount_cv);
		this.discountTimeText   = (TextView)itemView.findViewById(R.id.donate_item_discount_time);
		this.availableLayout    = (ConstraintLayout)itemView.findViewById(R.id.donate_item_aviable_cl);
		this.costText           = (TextView)itemView.findViewById(R.id.donate_item_cost);
		this.oldCostText        = (TextView)itemView.findViewById(R.id.donate_item_discount_oldcost);
		this.buyButton          = (CardView)itemView.findViewById(R.id.donate_item_button);
		this.buyButtonBg        = (ImageView)itemView.findViewById(R.id.donate_item_button_bg);
		this.buyButtonImage     = (ImageView)itemView.findViewById(R.id.donate_item_button_image);
		this.buyButtonText      = (TextView)itemView.findViewById(R.id.donate_item_button_text);
		this.unavailableLayout  = (ConstraintLayout)itemView.findViewById(R.id.donate_item_noaviable_cl);
		this.unavailableText    = (TextView)itemView.findViewById(R.id.donate_item_noaviable_text);
		this.unavailableTimeText= (TextView)itemView.findViewById(R.id.donate_item_noaviable_time);
		this.dueDateCard        = (CardView)itemView.findViewById(R.id.donate_item_due_date_layout);
		this.dueDateText        = (TextView)itemView.findViewById(R.id.donate_item_due_date_text);
		this.dueDate            = (TextView)itemView.findViewById(R.id.donate_item_due_date);
	}
	
	@Override
	public final void onAttach() {
		// Clearing on attach makes the next bind start with no stored item.
		this.itemState = null;
	}

	@Override
	public final void onDetach() {
		this.itemState = null;
		// The row layout loses its touch listener as well as the buy button, so neither keeps
		// reacting to presses after the row is reused.
		this.itemLayout.setOnTouchListener(null);
		this.buyButton.setOnTouchListener(null);
		this.buyButton.setOnClickListener(null);
	}
}
