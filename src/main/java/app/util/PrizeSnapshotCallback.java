package app.util;

import android.graphics.Bitmap;

import app.touchpad.QuestScreen;
import com.melmemex.core.util.SnapShotHelper;

/**
 * Puts a prize's rendered picture into its slot of the quest page (QuestScreen.showPrize) and
 * fades it in.
 */
public final class PrizeSnapshotCallback implements SnapShotHelper.SnapShotListener {
    public final QuestScreen owner;
    public final int index;

    public PrizeSnapshotCallback(QuestScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void OnRenderComplete(Bitmap bitmap) {
        if (owner.prizeImages != null && owner.prizeImages[index] != null) {
            owner.prizeImages[index].setImageBitmap(bitmap);
            androidx.activity.d_2.s(owner.prizeImages[index], 1.0f, 300L);
        }
    }
}
