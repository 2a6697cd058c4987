/*
 * Handles one click in one of three ways chosen by action, casting the untyped target, holder and
 * data to fit each case. Action 0 drops an item from the fragment's basket, and action 1 opens the
 * price input panel for a basket row. Any other action opens the URL held in holder with a VIEW
 * intent, then forwards the click to the picker's content view and dismisses the picker.
 */
package market;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.ui.ColorPicker;

import java.util.ArrayList;

public final class ClickAction implements View.OnClickListener {
   public final Object target;
   public final Object holder;
   public final Object data;

   public final int action;

   public ClickAction(Object target, Object holder, Object data, int action) {
      this.action = action;
      this.target = target;
      this.holder = holder;
      this.data = data;
   }

   @Override
   public final void onClick(View view) {
     switch (action) {
        case 0: // REMOVE
           MarketViewHolder minusHolder = (MarketViewHolder) holder;
           // A row already removed or not yet laid out reports NO_POSITION, and its click is
           // ignored.
           if (minusHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
              MarketFragment fragment = ((MarketAdapter) target).owner;
              // Only mode 0 sends a buy request for the item id; the selection update below runs
              // in every mode.
              if (fragment.mode == 0) {
                 fragment.sendBuyRequest(((MarketItem) data).id);
              }
              fragment.updateItemSelection(((MarketItem) data).id);
              int pos = minusHolder.getAdapterPosition();
              ArrayList<MarketItem> items = fragment.basketItems;
              // The position is read again and bounds-checked against the basket, so an index
              // outside it changes nothing.
              if (items.size() > pos) {
                 if (pos >= 0) {
                    items.remove(pos);
                    fragment.basketAdapter.notifyDataSetChanged();
                    fragment.refreshCounts();
                 }
              }
           }

           break;
        case 1:
           MarketViewHolder priceHolder = (MarketViewHolder) holder;
           if (priceHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
              MarketInputPanel panel = ((MarketAdapter) target).owner.buyDialog;
              MarketItem item = (MarketItem) data;
              int pos = priceHolder.getAdapterPosition();
              panel.item = item;
              panel.position = pos;
              panel.toggle();
           }
           break;

        default:
           try {
              Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((String) holder));
              ((ColorPicker) target).context.startActivity(intent);
           } catch (Exception ingored) {
              Toast.makeText(((ColorPicker) target).context, R.string.launcher_browser_error, Toast.LENGTH_SHORT).show();
           }
           View.OnClickListener listener = (View.OnClickListener) data;
           ColorPicker picker = (ColorPicker) target;
           listener.onClick(picker.contentView);
           picker.dismiss();
           break;
     }
   }
}
