package snapshot;

import android.graphics.Bitmap;

import com.melmemex.core.util.SnapShotHelper;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.parking.SetImageRunnable;

/**
 * The 3D preview asked for a list's row: it keeps the adapter, the row's holder and the position
 * it was asked for, and on the main thread hands the picture to the row if the row still shows
 * that position. The kind says which list asked.
 */
public final class SnapshotCallback implements SnapShotHelper.SnapShotListener
{
	public final Object adapter;
	public final Object holder;
	public final int position;
	public final int kind;

	public SnapshotCallback(Object adapter, Object holder, int position, int kind)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.kind = kind;
	}

	@Override
	public void OnRenderComplete(Bitmap bitmap)
	{
		switch (kind)
		{
			// app.parking: a vehicle of the parking list
			case 9:
				NvEventQueueActivity.getInstance().runOnUiThread(new SetImageRunnable(this, bitmap));
				break;
		}
	}
}
