/*
 * Confirmation overlay for buying the basket. createView inflates its layout once into the
 * activity's front UI layer at full size and wires the confirm and cancel buttons to
 * PurchaseClickListener with actions 0 and 1. It keeps the MarketFragment whose basket the confirm
 * action sends.
 */
package market;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;

public final class MarketConfirmDialog extends BaseInterface {
   public TextView priceText;
   public TextView confirmText;
   public TextView cancelText;

   public final MarketFragment market;

   public MarketConfirmDialog(NvEventQueueActivity paramContext, MarketFragment market_) {
      super(paramContext);
      market = market_;
   }


   @Override
   public final void onShown() {
      show();
   }

   @Override
   public final void createView() {

       // The hasView check makes repeated calls do nothing, so the view is added and listeners
       // attached only once.
       if (!this.hasView()) {
          LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");

          view = (ViewGroup) inflater.inflate(R.layout.market_confirm, null); // Установить layout (market_confirm.xml)
          // Both -1 arguments mean MATCH_PARENT, so the overlay fills the front layout; the same
          // size is set again through the params below.
          NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1); // Добавить view в интерфейс
          FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
          params.width = -1; // Установить ширину
          params.height = -1; // Установить высоту

          view.setLayoutParams(params); // Обновить параметры разметки

          priceText = view.findViewById(R.id.market_price); // получаем текст, для итоговой суммы покупки

          confirmText = view.findViewById(R.id.market_confirm); // получаем кнопку, для подтверждение покупки
          // Each button gets a ButtonAnimator touch listener beside its click listener; action 0
          // sends the basket, while action 1 only calls show.
          confirmText.setOnTouchListener(new ButtonAnimator(activity, confirmText));
          confirmText.setOnClickListener(new PurchaseClickListener(this, 0));

          cancelText = view.findViewById(R.id.market_cancel); // получаем кнопку, для отмены покупки
          cancelText.setOnTouchListener(new ButtonAnimator(activity, cancelText));
          cancelText.setOnClickListener(new PurchaseClickListener(this, 1));
       }
   }

   @Override
   public final void hide() {
      super.hide();
   }
}
