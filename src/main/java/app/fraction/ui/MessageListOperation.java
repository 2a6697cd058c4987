/*
 * Applies a change to the QuestsEditFragment's queue of chosen catalog items and keeps its adapter
 * and shown category in step with it.
 */
package app.fraction.ui;

import java.util.ArrayList;

public final class MessageListOperation {
    // 0: step back to the given item, otherwise: append the item
    public final int mode;
    public final QuestsEditFragment fragment;

    public MessageListOperation(QuestsEditFragment questsEditFragment, int i) {
        this.mode = i;
        this.fragment = questsEditFragment;
    }

    public final void applyChange(CatalogItem catalogItem) {
        int i = this.mode;
        QuestsEditFragment questsEditFragment = this.fragment;
        switch (i) {
            case 0:
                // Walks backwards from the end, removing each item and notifying its index. If the
                // given item is not in the queue, the whole queue empties. For example, queue A,
                // B, C, D with B given removes D, C and B, leaving A.
                int size = questsEditFragment.queueItems.size();
                // Remove items from the end up to and including the given one
                while (--size >= 0) {
                    ArrayList queueItems = questsEditFragment.queueItems;
                    CatalogItem catalogItem2 = (CatalogItem) queueItems.get(size);
                    queueItems.remove(size);
                    questsEditFragment.views.questAdapter.notifyItemRemoved(size);
                    if (catalogItem2 == catalogItem) {
                        break;
                    }
                }
                // Then returns to frame 0 and shows the category the given item came from.
                questsEditFragment.showFrame(0);
                questsEditFragment.showCategory(catalogItem.parentId);
                return;
            default:
                questsEditFragment.queueItems.add(catalogItem);
                // The new item sits at the last index, which is notified before the category under
                // the item's child is opened.
                questsEditFragment.views.questAdapter.notifyItemInserted(questsEditFragment.queueItems.size() - 1);
                questsEditFragment.showCategory(catalogItem.childId);
                return;
        }
    }
}
