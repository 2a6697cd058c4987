/*
 * Handles the confirm dialog's two buttons: action 0 sends the fragment's basket as a MARKET RPC
 * at high priority with reliable delivery, and every action then calls show on the dialog.
 */
package market;

import android.view.View;

import com.nornerel.core.raknet.BitStream;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

import java.util.ArrayList;

public final class PurchaseClickListener implements View.OnClickListener {

   public final MarketConfirmDialog dialog;
   public final int action;

   public PurchaseClickListener(MarketConfirmDialog dialog_, int action_) {
      this.action = action_;
      dialog = dialog_;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
         case 0: // click - OK
            MarketFragment marketFragment = dialog.market;
            BitStream bs = new BitStream();
            try {
               // Layout is a leading byte 2, the item count, then each item's id as an int; ids 5
               // and 9 give 2, 2, 5, 9.
               bs.writeByte((byte) 2);
               ArrayList<MarketItem> itemList = marketFragment.basketItems;
               bs.writeInt(itemList.size());
               for (int index = 0; index < itemList.size(); ++index) {
                  bs.writeInt(itemList.get(index).id);
               }
               marketFragment.activity.getRakClient().SendRPC(RpcId.MARKET, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
            } catch (Throwable error) {
               // On failure the stream is still closed, a close error is attached as suppressed,
               // and the first error is rethrown.
               try {
                  bs.close();
               } catch (Throwable closeError) {
                  error.addSuppressed(closeError);
               }
               throw error;
            }
            bs.close();
            dialog.show();
            break;

         case 1: // click - CANCEL
         default:
            dialog.show();
            break;
      }
   }
}
