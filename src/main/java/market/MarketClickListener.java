/*
 * Handles the market screen's buttons, chosen by the action code given at construction: 0 closes
 * the screen, 1 confirms the basket and any other value empties it. Confirming reads the mode,
 * basket list and prices from the shared MarketFragment; in mode 0 it checks amounts and sends the
 * whole basket as one MARKET RPC, otherwise it opens the sell confirmation dialog. Emptying resets
 * both the basket adapter and the inBasket flags of the shop items.
 */
package market;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

import java.util.ArrayList;

public final class MarketClickListener implements View.OnClickListener {

    public final int action;

    public final MarketFragment market;

    public MarketClickListener(MarketFragment market, int action) {
        this.action = action;
        this.market = market;
    }

    @Override
    public final void onClick(View view) {
        int act = this.action;
        switch (act) {
            case 0:
                MarketFragment m = market;
                m.requestClose();
                break;
            case 1:
                m = market;
                int mMode = m.mode;
                ArrayList<MarketItem> basketItems = m.basketItems;
                NvEventQueueActivity activity = m.activity;
                if (mMode == 0) {
                    if (basketItems.size() > 0) {
                        // Entries without an amount are flagged instead of being sent
                        boolean hasMissingAmount = false;
                        // The loop does not stop at the first bad entry, so every row lacking an
                        // amount is marked, and any single one holds back the whole basket.
                        for (int i = 0; i < basketItems.size(); i++) {
                            if (basketItems.get(i).amount < 1) {
                                m.basketAdapter.setPrice(i, -1);
                                hasMissingAmount = true;
                            }
                        }

                        if (!hasMissingAmount) {
                            // Payload is a leading byte 1, the entry count, then per entry its id,
                            // amount and quantity; try-with-resources closes the stream once
                            // SendRPC returns.
                            try (BitStream rs = new BitStream()) {
                                rs.writeByte((byte) 1);
                                rs.writeInt(basketItems.size());
                                for (int i = 0; i < basketItems.size(); i++) {

                                    rs.writeInt(basketItems.get(i).id);
                                    rs.writeInt(basketItems.get(i).amount);

                                    // Quantity is the stackCount chosen in the stack dialog when
                                    // positive, otherwise the full count; e.g. stackCount 0 and
                                    // count 7 sends 7.
                                    if (basketItems.get(i).stackCount > 0)
                                        rs.writeInt(basketItems.get(i).stackCount);
                                    else
                                        rs.writeInt(basketItems.get(i).count);
                                }
                                activity.getRakClient().SendRPC(RpcId.MARKET, rs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                            }
                        }
                    } else {
                        // An empty basket shakes the subtitle and turns it red instead of sending;
                        // the colour is not reset in this class.
                        m.subtitleText.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.vibrate));
                        m.subtitleText.setTextColor(Color.parseColor("#FF4747"));
                    }
                }
                else {
                    if (basketItems.size() > 0) {
                        int totalPrice = m.basketTotalPrice;
                        int basketCount = m.basketCount;
                        // The dialog opens only for a non-empty basket whose basketTotalPrice is
                        // at least basketCount, and its text shows basketCount followed by the
                        // currency string.
                        if (totalPrice >= basketCount)
                        {
                            MarketConfirmDialog order = m.sellDialog;
                            order.toggle();
                            // toggle can leave the dialog without a view, in which case no text is
                            // set.
                            if (!order.hasView())
                            {
                                return;
                            }
                            TextView priceText = order.priceText;
                            StringBuilder text = new StringBuilder();
                            text.append(basketCount);
                            text.append(" ");
                            text.append(order.activity.getResources().getString(R.string.fragment_market_basket_valute));
                            priceText.setText(text.toString());
                            return;
                        }
                    }
                    // The balance shake fires only when basketTotalPrice is below basketCount, so
                    // an empty basket with a sufficient total does nothing.
                    if (m.basketTotalPrice < m.basketCount)
                    {
                        m.balanceText.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.vibrate));
                    }
                }
                break;
            default:
                m = market;
                // After the basket adapter's list is cleared, the shop flags are reset so every
                // shop item binds as addable again.
                m.basketAdapter.items.clear();
                m.basketAdapter.notifyDataSetChanged();
                for (int i = 0; i < m.shopAdapter.items.size(); i++) {
                    if (((MarketItem) m.shopAdapter.items.get(i)).inBasket)
                        ((MarketItem) m.shopAdapter.items.get(i)).inBasket = false;
                }
                m.shopAdapter.notifyDataSetChanged();
                m.refreshCounts();
                break;
        }
    }
}
