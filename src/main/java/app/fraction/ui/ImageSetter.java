/*
 * Puts a loaded bitmap into a view when run, choosing what to update by mode. Mode 0 sets it on an
 * ImageView held through the dispatcher's target. Any other mode updates an ImageItemHolder's
 * image, title and subtitle, but only if that holder still sits at the position stored with the
 * request.
 */
package app.fraction.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.activity.f_2;
import androidx.appcompat.widget.x0_2;
import app.dispatch.TaskDispatcher;
import com.melmemex.core.util.SnapShotHelper;

public final class ImageSetter implements Runnable {
	public final int mode;
	public final SnapShotHelper.SnapShotListener target;
	public final Bitmap bitmap;

	public ImageSetter(SnapShotHelper.SnapShotListener target, Bitmap bitmap, int mode) {
		this.mode = mode;
		this.target = target;
		this.bitmap = bitmap;
	}

	public final void run() {
		switch (mode) {
			case 0:
				((ImageView) ((f_2) ((TaskDispatcher) target).target).d).setImageBitmap(bitmap);
				break;
			default:
				TaskDispatcher dispatcher = (TaskDispatcher) target;
				// A holder at position -1 is skipped. If the stored position is 4 but the holder
				// now reports 7, the next check returns too, so neither case writes a stale bitmap
				// into the row.
				if (((ImageItemHolder) ((x0_2) dispatcher.target).c).getAdapterPosition() == -1) return;
				// The holder may have been rebound to another item while the bitmap was loading
				if (((x0_2) dispatcher.target).b != ((ImageItemHolder) ((x0_2) dispatcher.target).c).getAdapterPosition()) {
					return;
				}

				((ImageItemHolder) ((x0_2) dispatcher.target).c).imageView.setImageBitmap(bitmap);
				((ImageItemHolder) ((x0_2) dispatcher.target).c).titleView.setText(((ImageItemInfo) ((x0_2) dispatcher.target).d).title);
				((ImageItemHolder) ((x0_2) dispatcher.target).c).subtitleView.setText(((ImageItemInfo) ((x0_2) dispatcher.target).d).subtitle);
				break;
		}
	}
}
