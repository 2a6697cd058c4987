package androidx.fragment.app;

import android.graphics.Bitmap;

import app.boats.BitmapUpdateTask;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.util.SnapShotHelper;

/**
 * A pair of views or objects (the project's own code in the library's package): a colour button
 * of the boats screens (a its frame, b its background card), or a row of the boats list waiting
 * for its 3D preview (a the row's holder, b the adapter), which gets the picture on the main
 * thread.
 */
public final class m0_2 implements SnapShotHelper.SnapShotListener
{
	public Object a;
	public Object b;

	public m0_2()
	{
	}

	public m0_2(Object b, Object a)
	{
		this.b = b;
		this.a = a;
	}

	@Override
	public void OnRenderComplete(Bitmap bitmap)
	{
		NvEventQueueActivity.getInstance().runOnUiThread(new BitmapUpdateTask(this, bitmap, 2));
	}
}
