/*
 * Shows one tutorial hint around a given screen Rect, with actionId choosing the look and the
 * follow-up. Circle branches use a _360sdp highlight and rectangle branches (ids 0 and 3) a _15sdp
 * one, and the gravity is START or END. Ids 0, 2 and 4 attach an onTargetClick runnable. Id 1
 * alone is not dismissible: it adds a continue description and hands AnimationRunnable id 17 to
 * show. Id 5 and any id outside 0–5 build the same dismissible circle hint with END gravity.
 */
package app.showcase;

import android.graphics.Rect;
import android.text.SpannableString;
import android.view.Gravity;

import app.donate.AnimationRunnable;

import audio.ResourceUtils;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class RectHintRunnable implements Runnable {

	/**
	 * Branch selector read once in run; values 0 to 5 have their own branch and anything else
	 * falls to the default.
	 */
	public final int actionId;
	public final SpannableString text;
	/**
	 * Used as targetRect, so the hint is positioned by this rectangle rather than by a view id or
	 * a view.
	 */
	public final Rect anchor;

	/**
	 * Argument order is rect, text, then id, unlike the field order.
	 */
	public RectHintRunnable(Rect anchor, SpannableString text, int i) {
		this.actionId = i;
		this.anchor = anchor;
		this.text = text;
	}

	@Override
	public final void run() {
		int id = this.actionId;
		SpannableString text = this.text;
		Rect anchorRect = this.anchor;
		switch (id) {
			case 0x5:
				ShowcaseBuilder arrow5 = new ShowcaseBuilder();
				ShowcaseParams options5 = arrow5.params;
				options5.targetRect = anchorRect;
				// The pixel size comes from the running activity's resources, so
				// NvEventQueueActivity.getInstance() must already return an instance when run
				// executes.
				arrow5.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
				arrow5.setGravity(Gravity.END);
				options5.title = text;
				options5.dismissible = true;
				// A null argument means no runnable is passed to show; only id 1 passes one.
				arrow5.show(null);
				return;
			case 0x4: {
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				options.targetRect = anchorRect;
				arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
				arrow.setGravity(Gravity.END);
				options.title = text;
				options.dismissible = true;
				// Cases 4, 2 and 0 attach an onTargetClick action, each an AnimationRunnable with its own
				// id. The other cases leave it unset.
				options.onTargetClick = new AnimationRunnable(this, 20);
				arrow.show(null);
				return;
			}
			case 0x3: {
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				options.targetRect = anchorRect;
				// Ids 0 and 3 use a rectangle highlight of _15sdp instead of the large circle.
				arrow.setRectangleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._15sdp));
				arrow.setGravity(Gravity.START);
				options.title = text;
				options.dismissible = true;
				arrow.show(null);
				return;
			}
			case 0x2: {
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				options.targetRect = anchorRect;
				arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
				arrow.setGravity(Gravity.END);
				options.title = text;
				options.dismissible = true;
				options.onTargetClick = new AnimationRunnable(this, 19);
				arrow.show(null);
				return;
			}
			case 0x1: {
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				options.targetRect = anchorRect;
				arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
				arrow.setGravity(Gravity.START);
				options.title = text;
				// Because the hint cannot be dismissed, the continue description and the runnable
				// passed to show are what move the tutorial forward.
				options.dismissible = false;
				options.description = ResourceUtils.getStringRes(R.string.fragment_showcase_continue);
				arrow.show(new AnimationRunnable(this, 17));
				return;
			}
			case 0x0: {
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				options.targetRect = anchorRect;
				arrow.setRectangleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._15sdp));
				arrow.setGravity(Gravity.END);
				options.title = text;
				options.dismissible = true;
				options.onTargetClick = new AnimationRunnable(this, 16);
				arrow.show(null);
				return;
			}
			default: {
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				options.targetRect = anchorRect;
				arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
				arrow.setGravity(Gravity.END);
				options.title = text;
				options.dismissible = true;
				arrow.show(null);
				return;
			}
		}
	}
}
