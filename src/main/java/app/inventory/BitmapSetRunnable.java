/*
 * Runs on the UI thread to put a rendered bitmap into the panel's skinRender (kind 0) or
 * itemRender (any other kind), then clears any running animation on that view and calls d_2.s on
 * it with 1f and 300.
 */
package app.inventory;

import android.graphics.Bitmap;

import androidx.activity.d_2;

public final class BitmapSetRunnable implements Runnable {
    public final InventoryPanel host;
    public final int kind;
    public final Bitmap bitmap;

    public BitmapSetRunnable(InventoryPanel host, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.host = host;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // When hasView() returns false the bitmap is dropped and no view is touched.
                if (host.hasView()) {
                    host.skinRender.setImageBitmap(bitmap);
                    host.skinRender.clearAnimation();
                    d_2.s(host.skinRender, 1f, 300);
                }
                break;
            default:
                if (host.hasView()) {
                    host.itemRender.setImageBitmap(bitmap);
                    host.itemRender.clearAnimation();
                    d_2.s(host.itemRender, 1f, 300);
                }
        }
    }
}
