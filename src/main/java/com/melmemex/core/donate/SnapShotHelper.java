/*
 * Connects Java callers to a native renderer that draws item snapshots. RequestSnapShot gives each
 * request an id from a counter, queues it with its listener and asks native code to render. Native
 * code calls OnSnapShotRendered with the same id and raw pixel data. The matching entry is turned
 * into a 1024×1024 bitmap, delivered to its listener and removed.
 */
package com.melmemex.core.donate;

import android.app.Activity;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;

public class SnapShotHelper 
{
	public final static int RENDER_TYPE_OBJECT = 0;
	public final static int RENDER_TYPE_CAR = 1;
	public final static int RENDER_TYPE_SKIN = 2;
	
	public interface SnapShotListener 
	{
		void OnRenderComplete(Bitmap bitmap);
	}
	
	private static class SnapShotItem 
	{
		int internalID;	
		SnapShotListener listener;
	}
	
	private native void requestSnapShot(int type, int InternalID, int id, int color1, int color2, float rotx, float roty, float rotz, float zoom);
	
	// pending requests, matched by internal id when the native render completes
	private ArrayList mList = new ArrayList();
	private Activity mActivity;
	
	/**
	 * The id for the next request; it goes up by one per request and would wrap to negative after
	 * Integer.MAX_VALUE requests.
	 */
	private int mInternalCounter = 0;
			    
	public SnapShotHelper(Activity activity)
	{
		mActivity = activity;	
	}
			
	public void OnSnapShotRendered(int InternalID, byte[] data, long data_length)
	{	
		// An id with no pending entry is ignored; if several entries share an id, only the first
		// is served.
		for (int i = 0; i < mList.size(); i++)
		{
			SnapShotItem item = (SnapShotItem) mList.get(i);
			
			if (item.internalID == InternalID)
			{
				// The data must hold at least 1024×1024 four-byte pixels (4,194,304 bytes), or
				// setPixels throws.
				Bitmap bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);		
				bitmap.setHasAlpha(true);
				
				// With big-endian order, each group of four bytes becomes one ARGB int, with the
				// first byte as alpha.
				IntBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN).asIntBuffer();
				int[] out = new int[buf.remaining()];
				buf.get(out);
		
				bitmap.setPixels(out, 0, 1024, 0, 0, 1024, 1024);
				
				item.listener.OnRenderComplete(bitmap);	
					
				// The entry is removed after its listener runs, so each request completes at most
				// once.
				mList.remove(i);
				
				break;
			}
		}			
	}
	
	public void RequestSnapShot(int type, int id, int color1, int color2, float rotx, float roty, float rotz, float zoom, SnapShotListener listener)
	{
		SnapShotItem item = new SnapShotItem();
		item.internalID = mInternalCounter;
		item.listener = listener;
		// The entry is queued before the native call, so a render that completes during that call
		// still finds its listener.
		mList.add(item);
		
		requestSnapShot(type, mInternalCounter, id, color1, color2, rotx, roty, rotz, zoom);
		
		mInternalCounter++;		
	}
}
