/*
 * Receives a rendered snapshot bitmap and posts a BitmapSetRunnable to the UI thread, so the view
 * is changed there. Kind 0 posts through the panel's own activity with target 0, and any other
 * kind posts through NvEventQueueActivity.getInstance() with target 1.
 */
package app.inventory;

import android.graphics.Bitmap;

import com.jalnozo.devtech.NvEventQueueActivity;

import com.melmemex.core.util.SnapShotHelper;

public final class BitmapCallback implements SnapShotHelper.SnapShotListener {
    public final InventoryPanel host;
    public final int kind;

    public BitmapCallback(InventoryPanel host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void OnRenderComplete(Bitmap bitmap) {
        switch (kind) {
            case 0:
                host.activity.runOnUiThread(new BitmapSetRunnable(host, bitmap, 0));
                break;
            default:
                NvEventQueueActivity.getInstance().runOnUiThread(new BitmapSetRunnable(host, bitmap, 1));
        }
    }
}
