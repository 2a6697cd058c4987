/*
 * Delivers a finished snapshot bitmap to one of several screens when run, with the mode given at
 * construction choosing the screen. Modes 0 and 1 and the default branch reach a fragment through
 * the SelectionListener's fragment field. Mode 2 casts the target to m0_2 and works on the
 * BoatViewHolder in its a field. Each branch returns without touching anything when its views
 * holder is null or, for mode 2, when the holder's position check fails.
 */
package app.boats;

import android.graphics.Bitmap;

import androidx.fragment.app.m0_2;

import com.melmemex.core.util.SnapShotHelper.SnapShotListener;

import listeners.SelectionListener;

public final class BitmapUpdateTask implements Runnable {
    public final int mode;
    public final SnapShotListener target;
    public final Bitmap bitmap;

    public BitmapUpdateTask(SnapShotListener target, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Bitmap bitmap = this.bitmap;
        SnapShotListener bitmapLoadCallback = this.target;
        // Any mode other than 0, 1 or 2 takes the UpgradeFragment branch, so a target whose
        // fragment is not an UpgradeFragment throws ClassCastException there rather than being
        // ignored.
        switch (mode) {
            case 0:
                ColorViews colorViews = ((ColorFragment) ((SelectionListener) bitmapLoadCallback).fragment).views;
                // ColorFragment nulls views in onDestroyView, so a bitmap arriving after its view
                // is gone is dropped here.
                if (colorViews != null) {
                    colorViews.itemImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 1:
                BoatRentViews boatRentViews = ((BoatRentFragment) ((SelectionListener) bitmapLoadCallback).fragment).views;
                if (boatRentViews != null) {
                    boatRentViews.itemImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 2:
                m0_2 appState = (m0_2) bitmapLoadCallback;
                // A holder reporting -1 is skipped before any comparison with its stored position
                // field.
                if (((BoatViewHolder) appState.a).getPosition() == -1) {
                    return;
                }
                // The bitmap is applied only while getPosition() equals the holder's position
                // field; any mismatch discards it.
                if (((BoatViewHolder) appState.a).getPosition() == ((BoatViewHolder) appState.a).position) {
                    ((BoatViewHolder) appState.a).itemImage.setImageBitmap(bitmap);
                    ((BoatViewHolder) appState.a).itemImage.clearAnimation();
                    // Mode 2 and the default branch also clear the image's running animation and
                    // call d_2.s with 1.0f and 300L; modes 0 and 1 only set the bitmap.
                    androidx.activity.d_2.s(((BoatViewHolder) appState.a).itemImage, 1.0f, 300L);
                    return;
                }
                return;
            default:
                SelectionListener selectionListener = (SelectionListener) bitmapLoadCallback;
                UpgradeViews upgradeViews = ((UpgradeFragment) selectionListener.fragment).views;
                if (upgradeViews != null) {
                    upgradeViews.itemImage.setImageBitmap(bitmap);
                    ((UpgradeFragment) selectionListener.fragment).views.itemImage.clearAnimation();
                    androidx.activity.d_2.s(((UpgradeFragment) selectionListener.fragment).views.itemImage, 1.0f, 300L);
                    return;
                }
                return;
        }
    }
}
