/*
 * Shows the tutorial hint for a step id from 0 to 13, with any other id pointing at key_43. Each
 * branch targets either a layout id (targetId), a static anchor view from ShowcaseHelper, or btn_1
 * inside buttons_layout_1 of the back UI layout (ids 0, 4 and 9). When that anchor or button is
 * null, the branch calls the showcase manager's skipStep and shows nothing, so the tutorial can
 * still advance. Only id 6 is non-dismissible: it adds the continue description and passes
 * AnimationRunnable id 18 to show. Every other branch passes null.
 */
package app.showcase;

import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.donate.AnimationRunnable;

import audio.ResourceUtils;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class ShowcaseHintRunnable implements Runnable {

	/**
	 * Step id that picks the target, highlight shape and arrow gravity in run.
	 */
	public final int actionId;
	public final SpannableString text;

	/**
	 * Text comes first and the step id second; the text becomes the hint title in every branch.
	 */
	public ShowcaseHintRunnable(SpannableString text, int i) {
		this.actionId = i;
		this.text = text;
	}

	@Override
	public final void run() {
		int id = this.actionId;
		SpannableString text = this.text;
		switch (id) {
			case 11: {
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				// Targets by layout id, so the view with hud_chat_btn must be present when the
				// hint is built.
				options.targetId = R.id.hud_chat_btn;
				arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
				arrow.setGravity(Gravity.START);
				options.title = text;
				options.dismissible = true;
				arrow.show(null);
				return;
			}
			case 12: {
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				options.targetId = R.id.chat;
				// The chat step uses a small _9sdp rectangle with TOP gravity instead of the large
				// circle.
				arrow.setRectangleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._9sdp));
				arrow.setGravity(Gravity.TOP);
				options.title = text;
				options.dismissible = true;
				arrow.show(null);
				return;
			}
			case 5:
				// centerAnchor is static and may be unset, and skipping here keeps the tutorial
				// from stalling on a hint with no target.
				if (ShowcaseHelper.centerAnchor == null) {
					NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
					return;
				}
				{
					ShowcaseBuilder arrow = new ShowcaseBuilder();
					// The static field is read once into a local, after the null check, and that
					// local becomes the target view.
					View anchor = ShowcaseHelper.centerAnchor;
					ShowcaseParams options = arrow.params;
					options.targetView = anchor;
					arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
					arrow.setGravity(Gravity.TOP);
					options.title = text;
					options.dismissible = true;
					arrow.show(null);
					return;
				}
			case 6:
				{
					ShowcaseBuilder arrow = new ShowcaseBuilder();
					ShowcaseParams options = arrow.params;
					options.targetId = R.id.speed_layout;
					arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
					arrow.setGravity(Gravity.BOTTOM);
					options.title = text;
					// Id 6 is the one step that needs an explicit continue, so it gets the
					// continue description and a non-dismissible hint.
					options.description = ResourceUtils.getStringRes(R.string.fragment_showcase_continue);
					options.dismissible = false;
					// The runnable passed to show, AnimationRunnable id 18, is what lets this
					// non-dismissible step move on.
					arrow.show(new AnimationRunnable(this, 18));
					return;
				}
			case 7:
				{
					ShowcaseBuilder arrow = new ShowcaseBuilder();
					ShowcaseParams options = arrow.params;
					// Ids 6 and 7 both use BOTTOM gravity, pointing at the speed and fuel layouts
					// in turn.
					options.targetId = R.id.fuel_layout;
					arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
					arrow.setGravity(Gravity.BOTTOM);
					options.title = text;
					options.dismissible = true;
					arrow.show(null);
					return;
				}
			case 8:
				// Same skip rule as the other anchor steps, here for bottomAnchor.
				if (ShowcaseHelper.bottomAnchor == null) {
					NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
					return;
				}
				{
					ShowcaseBuilder arrow = new ShowcaseBuilder();
					View anchor = ShowcaseHelper.bottomAnchor;
					ShowcaseParams options = arrow.params;
					options.targetView = anchor;
					arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
					arrow.setGravity(Gravity.TOP);
					options.title = text;
					options.dismissible = true;
					arrow.show(null);
					return;
				}
			case 9: {
                ViewGroup l1;
                // Whatever has id buttons_layout_1 must be a ViewGroup, otherwise the cast throws.
                // When it is absent, the step is skipped.
                if ((l1 = (ViewGroup)NvEventQueueActivity.getInstance().getBackUILayout().findViewById(R.id.buttons_layout_1)) == null) {
                    NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
                    return;
                } else {
                    // The button is searched only inside that layout, so a btn_1 elsewhere in the
                    // hierarchy is not used.
                    View btn = l1.findViewById(R.id.btn_1);
                    if (btn != null) {
                        ShowcaseBuilder arrow2 = new ShowcaseBuilder();
                        ShowcaseParams options = arrow2.params;
                        options.targetView = btn;
                        arrow2.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
                        arrow2.setGravity(Gravity.START);
                        options.title = text;
                        options.dismissible = true;
                        arrow2.show(null);
                        return;
                    } else {
                        // The layout exists but holds no btn_1, which is also treated as a step to
                        // skip.
                        NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
                        return;
                    }
                }
            }
			case 4:
				{
					ViewGroup l;
					// Id 4 runs the same lookup as ids 0 and 9 and produces the same START-gravity
					// circle on btn_1.
					if ((l = (ViewGroup)NvEventQueueActivity.getInstance().getBackUILayout().findViewById(R.id.buttons_layout_1)) == null) {
						NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
						return;
					} else {
						View btn = l.findViewById(R.id.btn_1);
						if (btn != null) {
							ShowcaseBuilder arrow = new ShowcaseBuilder();
							ShowcaseParams options = arrow.params;
							options.targetView = btn;
							arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
							arrow.setGravity(Gravity.START);
							options.title = text;
							options.dismissible = true;
							arrow.show(null);
							return;
						} else {
							NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
							return;
						}
					}
				}
			case 3: {
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				// The inventory use button is found by id. Unlike the other rectangle steps, it
				// uses the large _360sdp size for its rectangle highlight.
				options.targetId = R.id.inventory_btn_use;
				arrow.setRectangleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
				arrow.setGravity(Gravity.BOTTOM);
				options.title = text;
				options.dismissible = true;
				arrow.show(null);
				return;
			}
			case 2:
				// frontAnchor is checked before use, and the hint is skipped when it is null.
				if (ShowcaseHelper.frontAnchor == null) {
					NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
					return;
				}
				{
					ShowcaseBuilder arrow = new ShowcaseBuilder();
					View anchor = ShowcaseHelper.frontAnchor;
					ShowcaseParams options = arrow.params;
					options.targetView = anchor;
					// The smallest highlight in this class, a _6sdp rectangle, is used around the
					// front anchor.
					arrow.setRectangleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._6sdp));
					arrow.setGravity(Gravity.TOP);
					options.title = text;
					options.dismissible = true;
					arrow.show(null);
					return;
				}
			case 1:
				// leftAnchor null means skip. Otherwise the hint uses START gravity.
				if (ShowcaseHelper.leftAnchor == null) {
					NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
					return;
				}
				{
					ShowcaseBuilder arrow = new ShowcaseBuilder();
					View anchor = ShowcaseHelper.leftAnchor;
					ShowcaseParams options = arrow.params;
					options.targetView = anchor;
					arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
					arrow.setGravity(Gravity.START);
					options.title = text;
					options.dismissible = true;
					arrow.show(null);
					return;
				}
			case 0:
				ViewGroup l1;
				// Step 0 starts the tutorial with the btn_1 lookup, and it skips in the same two
				// cases as ids 4 and 9.
				if ((l1 = (ViewGroup)NvEventQueueActivity.getInstance().getBackUILayout().findViewById(R.id.buttons_layout_1)) == null) {
					NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
					return;
				} else {
					View btn = l1.findViewById(R.id.btn_1);
					if (btn != null) {
						ShowcaseBuilder arrow2 = new ShowcaseBuilder();
						ShowcaseParams options2 = arrow2.params;
						options2.targetView = btn;
						arrow2.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
						arrow2.setGravity(Gravity.START);
						options2.title = text;
						options2.dismissible = true;
						arrow2.show(null);
						return;
					} else {
						NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
						return;
					}
				}
			case 10:
				// rightAnchor is the target, with END gravity on the side facing it.
				if (ShowcaseHelper.rightAnchor == null) {
					NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
					return;
				}
				{
					ShowcaseBuilder arrow = new ShowcaseBuilder();
					View anchor = ShowcaseHelper.rightAnchor;
					ShowcaseParams options = arrow.params;
					options.targetView = anchor;
					arrow.setCircleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._360sdp));
					arrow.setGravity(Gravity.END);
					options.title = text;
					options.dismissible = true;
					arrow.show(null);
					return;
				}
			case 13:
				// topAnchor is highlighted with a _30sdp rectangle when present.
				if (ShowcaseHelper.topAnchor == null) {
					NvEventQueueActivity.getInstance().getShowcaseManager().skipStep();
					return;
				}
				{
					ShowcaseBuilder arrow = new ShowcaseBuilder();
					View anchor = ShowcaseHelper.topAnchor;
					ShowcaseParams options = arrow.params;
					options.targetView = anchor;
					arrow.setRectangleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._30sdp));
					arrow.setGravity(Gravity.START);
					options.title = text;
					options.dismissible = true;
					arrow.show(null);
					return;
				}
			default:
				ShowcaseBuilder arrow = new ShowcaseBuilder();
				ShowcaseParams options = arrow.params;
				// Any id above 13 or below 0 lands here and targets key_43 with a _30sdp
				// rectangle.
				options.targetId = R.id.key_43;
				arrow.setRectangleHighlight(NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._30sdp));
				arrow.setGravity(Gravity.END);
				options.title = text;
				options.dismissible = true;
				arrow.show(null);
				return;
		}
	}
}
