/*
 * Applies a snapshot bitmap to the parking row that requested it, once the SnapshotCallback hands
 * it over.
 */
package app.parking;

import android.graphics.Bitmap;

import androidx.activity.d_2;

import snapshot.SnapshotCallback;

public final class SetImageRunnable implements Runnable {
    public final SnapshotCallback holder;
    public final Bitmap bitmap;

    public SetImageRunnable(SnapshotCallback holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Holder positions change as rows are recycled: a snapshot requested for position 4 is
        // dropped if the holder now sits at 7 or at no position (-1).
        SnapshotCallback cb = holder;
        // Only apply the bitmap if the holder still shows the item it was requested for
        if (((ParkingViewHolder)cb.holder).getAdapterPosition() != -1 && ((ParkingViewHolder)cb.holder).getAdapterPosition() == cb.position) {
            ((ParkingViewHolder)cb.holder).image.setImageBitmap(bitmap);
            ((ParkingViewHolder)cb.holder).image.clearAnimation();
            d_2.s(((ParkingViewHolder)cb.holder).image, 1.0F, 300L);
        }
    }
}
