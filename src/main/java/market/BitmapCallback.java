package market;

import android.graphics.Bitmap;

import com.jalnozo.devtech.NvEventQueueActivity;

import com.melmemex.core.util.SnapShotHelper;

import input.OnKeyboardOpenListener;

/**
 * The price panel's field taps and its item's rendered icon.
 */
public final class BitmapCallback implements OnKeyboardOpenListener, SnapShotHelper.SnapShotListener {
   public final MarketInputPanel owner;

   public BitmapCallback(MarketInputPanel panel) {
      owner = panel;
   }

   /**
    * A tap on the price field: the panel opened the game keyboard for it as it was built.
    */
   @Override
   public final void onKeyboardOpen() {
   }

   /**
    * Views may only be touched on the UI thread, so the bitmap is posted there.
    */
   @Override
   public final void OnRenderComplete(Bitmap bitmap) {
      NvEventQueueActivity.getInstance().runOnUiThread(new androidx.appcompat.widget.j_2(24, this, bitmap));
   }
}
