/*
 * Matches asynchronous native replies for pass levels to the listeners that asked for them.
 * RequestItem gives each request an id, registers it with its listener and a 15-second main-looper
 * timer, then calls into native code. Whichever of OnItemReceived or OnItemTimedOut arrives first
 * cancels the timer, notifies the listener and removes the entry, so the later one finds nothing.
 * mList is guarded by its own lock, and listeners are called while that lock is held.
 */
package com.melmemex.core.ui.lorvidor;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LorviDorDataHelper {
    private final ArrayList<LorviDorData> mList = new ArrayList<>();

    /**
     * Next request id; each RequestItem uses it and then increments it.
     */
    private int mInternalCounter = 0;

    public void OnItemReceived(int InternalID, byte[] data) {
        synchronized (mList) {
            for (int i = 0; i < mList.size(); i++) {
                LorviDorData listItem = mList.get(i);
                if (listItem.internalID == InternalID) {
                    LorviDorItem itemData = new LorviDorItem();

                    DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(data));
                    try {
                        // If parsing fails, the listener still gets a default LorviDorItem,
                        // whose passLevel is 0.
                        itemData = LorviDorManager.readItem(inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    listItem.handler.removeCallbacksAndMessages(null);
                    // The listener runs under mList's lock, before the entry is removed.
                    listItem.listener.OnDataReceived(itemData);
                    mList.remove(i);
                    return;
                }
            }
        }
    }

    public void OnItemTimedOut(int InternalID) {
        synchronized (mList) {
            for (int i = 0; i < mList.size(); i++) {
                LorviDorData listItem = mList.get(i);
                if (listItem != null && listItem.internalID == InternalID) {
                    listItem.handler.removeCallbacksAndMessages(null);
                    listItem.listener.OnDataTimedOut();
                    mList.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * The entry is listed before the native call, so a reply that comes back during the call still
     * finds it.
     */
    public void RequestItem(int passLevel, LorviDorDataListener listener) {
        final LorviDorData snapShotItem = new LorviDorData();
        snapShotItem.internalID = mInternalCounter;
        snapShotItem.listener = listener;
        snapShotItem.handler = new Handler(Looper.getMainLooper());
        snapShotItem.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnItemTimedOut(snapShotItem.internalID);
            }
        }, 15000);
        synchronized (mList) {
            mList.add(snapShotItem);
        }

        // mInternalCounter still equals snapShotItem.internalID here, because it is only
        // incremented afterwards.
        requestLorviDorItem(
                mInternalCounter,
                passLevel
        );

        mInternalCounter++;
    }

    private native void requestLorviDorItem(
            int InternalID,
            int passLevel
    );

    public interface LorviDorDataListener {
        void OnDataReceived(LorviDorItem item);
        void OnDataTimedOut();
    }

    private static class LorviDorData {
        LorviDorDataListener listener;
        int internalID;
        Handler handler;
    }
}
