/*
 * Drives a DonatePreviewFragment list scroll from an animation. Each update turns the animated
 * value into a pixel distance through EnumUtils.scaleOffset and splits it into a row index and an
 * offset, using a 112sdp row height. It then asks the layout manager to lay the list out at that
 * spot.
 */
package app.donate;

import com.nornerel.core.ui.donate.DonateLinearLayoutManager;
import com.calledor.game.R;
import anim.AnimationListener;
import anim.AnimationValue;
import recycler.PendingLayoutState;
import app.util.EnumUtils;

public final class DonateScrollListener implements AnimationListener {
    public final DonatePreviewFragment owner;
    public final float startY;
    public final float endY;

    public DonateScrollListener(DonatePreviewFragment owner, float startY, float endY) {
        this.owner = owner;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(AnimationValue animationValue) {
        float scaleOffset = EnumUtils.scaleOffset(endY, startY, animationValue.getValue(), startY);
        int floor = (int) Math.floor(scaleOffset / owner.getResources().getDimensionPixelSize(R.dimen._112sdp));

        DonateLinearLayoutManager layoutManager = owner.views.layoutManager;
        // Example: a 250 px distance with 112 px rows gives row 2 and an offset of -(250 - 224) =
        // -26.
        int offset = -(int)(scaleOffset - owner.getResources().getDimensionPixelSize(R.dimen._112sdp) * floor);

        layoutManager.pendingScrollPosition = floor;
        layoutManager.pendingScrollPositionOffset = offset;

        PendingLayoutState pendingState = layoutManager.pendingSavedState;
        if (pendingState != null) {
            // Drops the saved anchor so that it does not take precedence over the new pending
            // position.
            pendingState.anchorPosition = -1;
        }

        layoutManager.requestLayout();
    }
}
