package listeners;

import android.graphics.Bitmap;

import app.boats.BitmapUpdateTask;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.util.SnapShotHelper;

/**
 * The 3D preview a boats page asked for: on the main thread the picture goes to the page's image,
 * by kind: 22 the colour page, 23 the rent page, 25 the upgrade page.
 */
public final class SelectionListener implements SnapShotHelper.SnapShotListener
{
	public final Object fragment;
	public final int kind;

	public SelectionListener(Object fragment, int kind)
	{
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void OnRenderComplete(Bitmap bitmap)
	{
		switch (kind)
		{
			case 22:
				NvEventQueueActivity.getInstance().runOnUiThread(new BitmapUpdateTask(this, bitmap, 0));
				break;
			case 23:
				NvEventQueueActivity.getInstance().runOnUiThread(new BitmapUpdateTask(this, bitmap, 1));
				break;
			case 25:
				NvEventQueueActivity.getInstance().runOnUiThread(new BitmapUpdateTask(this, bitmap, 3));
				break;
		}
	}
}
