package market;

import android.graphics.Bitmap;

import com.jalnozo.devtech.NvEventQueueActivity;

import app.bitmap.BitmapListener;
import app.bitmap.BitmapLoadCallback;

/**
 * Receives bitmaps for the input panel.
 */
public final class BitmapCallback implements BitmapListener, BitmapLoadCallback {
   public final MarketInputPanel owner;

   public BitmapCallback(MarketInputPanel panel) {
      owner = panel;
   }

   /**
    * Load failures are ignored, and the panel keeps whatever it already shows.
    */
   @Override
   public final void onError() {
   }

   /**
    * Views may only be touched on the UI thread, so the bitmap is posted there.
    */
   @Override
   public final void onBitmapLoaded(Bitmap bitmap) {
      NvEventQueueActivity.getInstance().runOnUiThread(new androidx.appcompat.widget.j_2(24, this, bitmap));
   }
}
