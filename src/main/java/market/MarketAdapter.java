/*
 * Binds basket items into rows of name, count, price and icon, and wires each row's minus button,
 * plus its price field in mode 0, to ClickAction. The price sign picks the style: zero shows the
 * basket text in purple, negative shows it in red on the blocked background, and positive shows
 * the amount with the currency string. setPrice stores a new price for one slot, restyles the row
 * if it is on screen and asks the owner to update the basket total. The recycler reference exists
 * only between attach and detach.
 */
package market;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import recycler.ViewHolderBase;
import snapshot.SnapshotCallback;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.TrackedAdapter;

import java.util.ArrayList;

public final class MarketAdapter extends TrackedAdapter {

   /**
    * Set in onAttachedToRecyclerView and cleared on detach and detachAll; setPrice looks up an
    * on-screen row only while it is non-null.
    */
   public  MemSafeRecyclerView recycler;
   /**
    * Adapter positions index this list directly, so getItemCount and onBindViewHolder read it
    * without mapping.
    */
   public ArrayList<MarketItem> items;

   public final MarketFragment owner;

   public MarketAdapter(MarketFragment owner, ArrayList<MarketItem> items_) {

      super();
      items = items_;
      this.owner = owner;
   }


   @Override
   public final int getItemCount() {
      return items.size();
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView view) {
      recycler = (MemSafeRecyclerView) view;
   }

   @Override
   public final void onBindViewHolder(ViewHolderBase holder_, int position) {
      super.onBindViewHolder(holder_, position);
      MarketViewHolder holder = (MarketViewHolder) holder_;
      MarketItem item = items.get(position);

      holder.name.setText(item.name);
      // A count of -1 hides the counter. A positive stackCount is shown instead of the stock
      // count.
      if (item.count != -1) {
         holder.count.setVisibility(View.VISIBLE);
         if (item.stackCount > 0) { // Установлено количество в покупку
            holder.count.setText(String.valueOf(item.stackCount)); // Количество с покупкой
         } else {
            holder.count.setText(String.valueOf(item.count));
         }
      } else {
         holder.count.setVisibility(View.GONE);
      }

      // Exactly one of the three price branches runs; the zero and negative cases share the basket
      // text and the smaller size and differ in colour and background.
      if (item.price == 0) {
         holder.price.setText(NvEventQueueActivity.getInstance().getResources().getString(R.string.fragment_market_basket_text));
         holder.price.setTextColor(Color.parseColor("#8649D4"));
         holder.price.setTextSize(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._3sdp));
         holder.background.setBackground(NvEventQueueActivity.getInstance().getResources().getDrawable(R.drawable.market_inv_item));
      }
      if (item.price < 0) {
         holder.price.setText(NvEventQueueActivity.getInstance().getResources().getString(R.string.fragment_market_basket_text));
         holder.price.setTextColor(Color.parseColor("#FF4747"));
         holder.price.setTextSize(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._3sdp));
         holder.background.setBackground(NvEventQueueActivity.getInstance().getResources().getDrawable(R.drawable.market_inv_item_blocked));
      }

      // For example a price of 150 shows 150, a space and the currency string, in white at the
      // larger size.
      if (item.price > 0) {
         holder.price.setText(item.price + " " + NvEventQueueActivity.getInstance().getResources().getString(R.string.fragment_market_basket_valute));
         holder.price.setTextColor(Color.parseColor("#ffffff"));
         holder.price.setTextSize(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._4sdp));
         holder.background.setBackground(NvEventQueueActivity.getInstance().getResources().getDrawable(R.drawable.market_inv_item));

      }


      // A recycled holder may still carry the previous item's icon and fade, so both are cleared
      // and the icon made transparent before the new one loads.
      holder.icon.clearAnimation();
      holder.icon.setAlpha(0.0f);

      holder.icon.setImageDrawable(null);
      // An iconId of -1 loads by icon name and a typeId of -1 loads by icon id. Otherwise a
      // rendered snapshot is requested with this holder and position.
      if (item.iconId == -1) {
         io.sentry.util.a_2.c(holder.icon, item.iconName, NvEventQueueActivity.getInstance());
         holder.icon.animate().alpha(1.0f).setDuration(300); // Устанавливаем анимацию появления
      } else if (item.typeId == -1) {
         io.sentry.util.a_2.b(holder.icon, item.iconId, NvEventQueueActivity.getInstance());
         holder.icon.animate().alpha(1.0f).setDuration(300);
      } else {
         // This branch starts no fade, so the icon stays at alpha 0 here; the callback receives
         // this adapter, holder, position and 6.
         NvEventQueueActivity.getInstance().getSnapShotHelper().RequestSnapShot(
                 item.typeId, item.iconId, 0, 0, 20.0f,
                 180.0f, 45.0f, 1.0f,
                 (int) NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                 (int) NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                 new SnapshotCallback(this, holder, position, 6));
      }

      // Listeners are set anew on every bind so a recycled row acts on the item now at its
      // position.
      holder.minus.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), holder.minus));
      holder.minus.setOnClickListener(new ClickAction(this, holder, item, 0));
      // Only mode 0 lets the price field open the input panel through action 1.
      if (owner.mode == 0) holder.price.setOnClickListener(new ClickAction(this, holder, item, 1));

   }

   @Override
   public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
      return new MarketViewHolder(this, androidx.activity.d_2.h(parent, R.layout.market_inv_select_item, parent, false));
   }


   @Override
   public final void onDetachedFromRecyclerView(RecyclerView view) {
      recycler = null;
   }

   /**
    * Dropping the recycler here too keeps setPrice from looking up rows after the adapter is
    * detached.
    */
   @Override
   public final void detachAll() {
      super.detachAll();
      recycler = null;
   }

   /**
    * Slots at or past the list size are ignored; an in-range price is stored even when the row is
    * off screen, and the new style then appears at its next bind.
    */
   public final void setPrice(int slot, int price) {
      if (items.size() > slot) {

         MarketViewHolder holder = null;
         if (recycler != null) {
           holder = (MarketViewHolder) recycler.findViewHolderForAdapterPosition(slot);
         }

         items.get(slot).price = price;
         if (holder == null) {
            owner.updateBasketTotal();
            return;
         }

         if (price == 0) {
            holder.price.setText(NvEventQueueActivity.getInstance().getResources().getString(R.string.fragment_market_basket_text));
            holder.price.setTextColor(Color.parseColor("#8649D4"));
            holder.price.setTextSize(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._3sdp));
            holder.background.setBackground(NvEventQueueActivity.getInstance().getResources().getDrawable(R.drawable.market_inv_item));
         }
         if (price < 0) {
            holder.price.setText(NvEventQueueActivity.getInstance().getResources().getString(R.string.fragment_market_basket_text));
            holder.price.setTextColor(Color.parseColor("#FF4747"));
            // The recycler is non-null here since the holder was found through it; only setPrice
            // shakes the price, a plain bind never does.
            holder.price.startAnimation(AnimationUtils.loadAnimation(recycler.getContext(), R.anim.vibrate));
            holder.price.setTextSize(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._3sdp));
            holder.background.setBackground(NvEventQueueActivity.getInstance().getResources().getDrawable(R.drawable.market_inv_item_blocked));
         }

         if (price > 0) {
            // Устанавливаем текст цены с добавлением валюты
            holder.price.setText(items.get(slot).price + " " + NvEventQueueActivity.getInstance().getResources().getString(R.string.fragment_market_basket_valute));
            holder.price.setTextColor(Color.parseColor("#ffffff")); // Основной цвет текста
            holder.price.setTextSize(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._4sdp)); // Размер текста
            holder.background.setBackground(NvEventQueueActivity.getInstance().getResources().getDrawable(R.drawable.market_inv_item));

         }

         // This rebinds the row, so onBindViewHolder applies the same style again from the stored
         // price.
         notifyItemChanged(slot);
         owner.updateBasketTotal();

      }
   }
}
