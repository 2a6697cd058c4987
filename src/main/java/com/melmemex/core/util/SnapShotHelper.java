/*
 * Tracks image render requests sent to native code and returns each finished image to the listener
 * that asked for it. RequestSnapShot tags a request with an id from an increasing counter, records
 * it and forwards it to the native renderer. Native code later calls OnSnapShotRendered with that
 * id and raw pixel bytes, which become a Bitmap that is delivered once; the request is then
 * dropped from the pending list.
 */
package com.melmemex.core.util;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;

public class SnapShotHelper {
	/**
	 * Render kinds passed through as nRenderType, matching the mapping in the comment on the
	 * native method.
	 */
	public static final int RENDER_TYPE_NONE = -1;
	public static final int RENDER_TYPE_OBJECT = 0;
	public static final int RENDER_TYPE_CAR = 1;
	public static final int RENDER_TYPE_SKIN = 2;

	private static class SnapShotItem {
		int internalID;
		SnapShotListener listener;
	}

	public interface SnapShotListener {
		public void OnRenderComplete(Bitmap bitmap);
	}

	private ArrayList<SnapShotItem> mList;

	/**
	 * Incremented after each request, so the first request gets id 0, the next 1, and so on.
	 */
	private int mInternalCounter = 0;

	public SnapShotHelper() {
		mList = new ArrayList<SnapShotItem>();
	}

	public void RequestSnapShot(int nRenderType, int ID, int width, int height, float RX, float RY, float RZ, float AT, int EX, int EY, SnapShotListener l) {
		SnapShotHelper.SnapShotItem item = new SnapShotHelper.SnapShotItem();
		item.internalID = mInternalCounter;
		item.listener = l;
		
		// Recorded before the native call, so a result reported during that call still finds its
		// entry.
		mList.add(item);

		//nRenderType: 0 - objects, 1 - cars, 2 - skins
		requestSnapShot(nRenderType, mInternalCounter, ID, width, height, RX, RY, RZ, AT, EX, EY);
		
		mInternalCounter ++;
	}

	//rdrtype type - (-1 - none, 0 - object, 1 - car, 2 - skin)
	private native void requestSnapShot(int rdrType, int internalID, int ID, int width, int height, float rX, float rY, float rZ, float zoom, int ex, int ey);

	/**
	 * Ids with no pending entry are ignored. Bytes are read as big-endian ints, one per pixel, in
	 * the form setPixels takes, so data needs at least width times height times four bytes.
	 */
	public void OnSnapShotRendered(int internalID, byte[] data, int width, int height) {
		for (int i = 0; i < mList.size(); i++) {
			SnapShotItem item = mList.get(i);
			if (item.internalID == internalID) {

				Bitmap bitmap;
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				bitmap.setHasAlpha(true);
				ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
				IntBuffer iBuf = buf.asIntBuffer();
				int[] arr = new int[iBuf.remaining()];
				iBuf.get(arr);
				bitmap.setPixels(arr, 0, width, 0, 0, width, height);

				item.listener.OnRenderComplete(bitmap);

				// After removal, a second result for the same id finds nothing and is dropped.
				mList.remove(i);
				return;
			}
		}
	}
}
