/*
 * Keeps at most three notification items stacked, newest at index 0, and renumbers them after
 * every add or removal so each slides to its slot. Button presses are reported to native code
 * through OnNotyResponse, with 1 for the positive and 0 for the negative button. Timeouts only
 * remove the item. A global visibility flag is shared with every item through isVisible.
 */
package com.melmemex.core.ui.noty;

import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NotyManager implements NotyItemInterface {
    private final NvEventQueueActivity mContext;
    private final ArrayList<NotyItem> mList;

    private boolean mIsVisible;

    public NotyManager(NvEventQueueActivity c) {
        mList = new ArrayList<NotyItem>();
        mContext = c;
        mIsVisible = true;
    }

    /**
     * An id of -1 never replaces anything. Any other id first removes an existing item with the
     * same id, so re-sending an id replaces the old item.
     */
    public void ShowNoty(int internalId, int pictureId, String text, String btn1, String btn2, int delay) {
        if (internalId != -1) {
            HideNoty(internalId);
        }

        NotyItem item = new NotyItem(mContext, internalId, pictureId, text, btn1, btn2, delay);
        item.setListener(this);
        createNoty(item);
    }

    public void HideNoty(int internalId) {
        NotyItem item = findNotyByInternalId(internalId);
        if (item != null) {
            destroyNoty(item);
        }
    }

    public void ClearAllNoty() {
        // Hides every item without reporting a response or renumbering, then empties the list.
        for (NotyItem item : mList) {
            item.Hide();
        }
        mList.clear();
    }

    public void SetNotyVisibility(boolean visibility) {
        mIsVisible = visibility;
        for (NotyItem item : mList) {
            item.UpdateVisibility();
        }
    }

    private NotyItem findNotyByInternalId(int internalId) {
        for (NotyItem item : mList) {
            if (item.getInternalId() == internalId) {
                return item;
            }
        }
        return null;
    }

    private void createNoty(NotyItem item) {
        // Evicts the last (top) item when three are shown, keeping the stack at three.
        if (mList.size() >= 3) {
            destroyNoty(mList.get(mList.size() - 1));
        }
        // The new item still has index -1, so the stable sort keeps it first and the others in
        // their old order. With [A0, B1], adding C gives [C, A, B], renumbered 0, 1, 2.
        mList.add(0, item);

        Collections.sort(mList, new Comparator<NotyItem>() {
            @Override
            public int compare(NotyItem notyItem, NotyItem t1) {
                if (notyItem.getIndexInList() > t1.getIndexInList()) {
                    return 1;
                } else if (notyItem.getIndexInList() < t1.getIndexInList()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        syncAllNotyIndex();

        item.Show();
    }

    private void destroyNoty(NotyItem item) {
        item.Hide();
        // Sorting by the old indices keeps the remaining order, and syncAllNotyIndex closes the
        // gap: removing A from [C0, A1, B2] leaves [C0, B1], and B slides down.
        mList.remove(item);

        Collections.sort(mList, new Comparator<NotyItem>() {
            @Override
            public int compare(NotyItem notyItem, NotyItem t1) {
                if (notyItem.getIndexInList() > t1.getIndexInList()) {
                    return 1;
                } else if (notyItem.getIndexInList() < t1.getIndexInList()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        syncAllNotyIndex();
    }

    private void syncAllNotyIndex() {
        for (int i = 0; i < mList.size(); ++i) {
            NotyItem item = mList.get(i);
            if (item != null) {
                item.setIndexInList(i);
            }
        }
    }

    @Override
    public void onPositiveButtonPressed(NotyItem item) {
        OnNotyResponse(item.getInternalId(), 1);
        destroyNoty(item);
    }

    @Override
    public void onNegativeButtonPressed(NotyItem item) {
        OnNotyResponse(item.getInternalId(), 0);
        destroyNoty(item);
    }

    @Override
    public void onTimedOut(NotyItem item) {
        destroyNoty(item);
    }

    /**
     * Returns the highest list index, which items use to pick their exit direction; -1 when the
     * list is empty.
     */
    @Override
    public int getMaxInternalId() {
        return mList.size() - 1;
    }

    @Override
    public boolean isVisible() {
        return mIsVisible;
    }

    private native void OnNotyResponse(int id, int response);
}
