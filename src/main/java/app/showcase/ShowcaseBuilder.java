/*
 * Sets up and opens one tutorial hint. The setters fill a ShowcaseParams, then show() works out
 * the target's rectangle in window coordinates and paints a dimmed overlay with a hole over it. It
 * then picks one of four arrows from the gravity and places the text bubble beside the target. All
 * drawing goes through the activity's ShowcaseManager, whose public views and fields show() writes
 * directly. It ends by storing the params and target there and fading the container in. Settings
 * must be made before show(), which reads params once and also rewrites its gravity.
 */
package app.showcase;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.donate.AnimationRunnable;

public final class ShowcaseBuilder {

    /**
     * Public and mutable, so callers set title, description and target fields on it directly
     * before calling show().
     */
    public final ShowcaseParams params;

    public ShowcaseBuilder() {
        this.params = new ShowcaseParams();
    }

    public final void setGravity(int gravity) {
        params.gravity = gravity;
        // Setting a gravity drops any pinned arrow offset, and -1 makes show() centre both arrow
        // and bubble on the target, so an offset has to be set after the gravity.
        params.offset = -1;
    }

    /**
     * The two highlight setters differ only in the circular flag; in both, radius becomes the
     * corner radius of the cleared hole.
     */
    public final void setRectangleHighlight(int radius) {
        params.circular = false;
        params.radius = radius;
    }

    public final void setCircleHighlight(int radius) {
        params.circular = true;
        params.radius = radius;
    }

    /**
     * Opens the manager's view. The target comes from targetId, then
     * targetView, then targetRect. With neither an id nor a view, targetRect must be non-null
     * because it is read directly.
     */
    public final void show(AnimationRunnable onMissingTarget) {
        this.params.onMissingTarget = onMissingTarget;

        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        ShowcaseManager showcaseManager = activity.getShowcaseManager();
        // Each stage tears the showcase down (ShowcaseStepRunnable), so its hint opens it again; an
        // open one is left as it is.
        showcaseManager.toggle();
        // Everything below needs the inflated views; without them show() does nothing at all.
        if(showcaseManager.hasView()) {
            Rect rect;

            // A targetId of -1 means unset. The id is searched in the back UI layout first and
            // then the front one, so an id found in both resolves to the back view.
            if(params.targetId != -1) {
                View target = activity.getBackUILayout().findViewById(params.targetId);
                if(target == null) {
                    target = activity.getFrontUILayout().findViewById(params.targetId);
                }

                // A missing or GONE target still shows the manager but touches no highlight, arrow
                // or text; onMissingTarget runs if set, and show() returns.
                if (target == null || target.getVisibility() == View.GONE) {
                    showcaseManager.show();

                    if (this.params.onMissingTarget != null) {
                        this.params.onMissingTarget.run();
                    }
                    return;
                }

                int[] location = new int[2];
                target.getLocationInWindow(location);
                int w = target.getWidth();
                int h = target.getHeight();

                // Window position plus size: location (100, 200) with a 50x30 view gives Rect(100,
                // 200, 150, 230).
                rect = new Rect(location[0], location[1], location[0] + w, location[1] + h);
            } else if(params.targetView != null) {
                // Only GONE counts as missing here; an INVISIBLE view is still highlighted at its
                // position.
                if (params.targetView.getVisibility() == View.GONE) {
                    showcaseManager.show();

                    if (this.params.onMissingTarget != null) {
                        this.params.onMissingTarget.run();
                    }
                    return;
                }

                int[] location = new int[2];
                params.targetView.getLocationInWindow(location);
                int w = params.targetView.getWidth();
                int h = params.targetView.getHeight();

                rect = new Rect(location[0], location[1], location[0] + w, location[1] + h);
            } else {
                // With neither id nor view, the caller's Rect object is used as is and later
                // stored in currentTarget, so later changes to that object show through there.
                rect = params.targetRect;
            }

            // Normalize absolute gravity to relative
            if (params.gravity == Gravity.LEFT) {
                // Gravity.LEFT and Gravity.START are different ints, and the checks below compare
                // only against START and END, so an absolute value would fall into the early
                // return. The rewritten value stays in params.
                params.gravity = Gravity.START;
            }
            if (params.gravity == Gravity.RIGHT) {
                params.gravity = Gravity.END;
            }
            int gravity = params.gravity;

            // Show highlight
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            if (params.circular) {
                // Circle mode boxes a square around the target's centre, with half-side max(width,
                // height)/2 plus the _6sdp padding p. For the 50x30 target at (100, 200) the
                // centre is (125, 215) and the box is (100-p, 190-p, 150+p, 240+p). The corner
                // radius still comes from params.radius.
                int padding = showcaseManager.activity.getResources().getDimensionPixelSize(R.dimen._6sdp);

                int centerX = rect.left + ((int) (width / 2));
                int centerY = rect.top + ((int) (height / 2));

                int radius = Math.max(width, height) / 2;

                RectF rectf = new RectF(centerX - radius - padding,
                        centerY - radius - padding,
                        centerX + radius + padding,
                        centerY + radius + padding);

                showcaseManager.highlight.setImageDrawable(showcaseManager.createHighlightDrawable(rectf, params.radius));
            } else {
                // Rectangle mode grows the target by _3sdp on every side.
                int padding = showcaseManager.activity.getResources().getDimensionPixelSize(R.dimen._3sdp);

                RectF rectf = new RectF(rect.left - padding,
                        rect.top - padding,
                        rect.right + padding,
                        rect.bottom + padding);

                showcaseManager.highlight.setImageDrawable(showcaseManager.createHighlightDrawable(rectf, params.radius));
            }

            // Anchor
            ImageView anchor;
            // Exactly one arrow is made visible and the other three hidden, so an arrow left from
            // an earlier step does not stay on screen.
            if(gravity == Gravity.START) {
                anchor = showcaseManager.arrowLeft;
                anchor.setVisibility(View.VISIBLE);
                showcaseManager.arrowRight.setVisibility(View.GONE);
                showcaseManager.arrowTop.setVisibility(View.GONE);
                showcaseManager.arrowBottom.setVisibility(View.GONE);
            } else if(gravity == Gravity.END) {
                anchor = showcaseManager.arrowRight;
                anchor.setVisibility(View.VISIBLE);
                showcaseManager.arrowLeft.setVisibility(View.GONE);
                showcaseManager.arrowTop.setVisibility(View.GONE);
                showcaseManager.arrowBottom.setVisibility(View.GONE);
            } else if(gravity == Gravity.TOP) {
                anchor = showcaseManager.arrowTop;
                anchor.setVisibility(View.VISIBLE);
                showcaseManager.arrowLeft.setVisibility(View.GONE);
                showcaseManager.arrowRight.setVisibility(View.GONE);
                showcaseManager.arrowBottom.setVisibility(View.GONE);
            } else if(gravity == Gravity.BOTTOM) {
                anchor = showcaseManager.arrowBottom;
                anchor.setVisibility(View.VISIBLE);
                showcaseManager.arrowLeft.setVisibility(View.GONE);
                showcaseManager.arrowRight.setVisibility(View.GONE);
                showcaseManager.arrowTop.setVisibility(View.GONE);
            } else {
                // Any other gravity returns with the new highlight set but with arrows, texts,
                // position and showing left as they were.
                return;
            }

            // The arrows' parent must be a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams anchorLayoutParams = (LinearLayout.LayoutParams) anchor.getLayoutParams();

            // With an offset, the arrow is pinned to the bubble's top-left and moved by offset
            // along the side facing the target: down for START/END, right for TOP/BOTTOM.
            // Otherwise it is centred, and both margins are zeroed so an earlier offset does not
            // linger.
            if(params.offset != -1) {
                anchorLayoutParams.topMargin = (gravity == Gravity.START || gravity == Gravity.END) ? params.offset : 0;
                anchorLayoutParams.leftMargin = (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) ? params.offset : 0;
                anchorLayoutParams.gravity = Gravity.START | Gravity.TOP;
            } else {
                anchorLayoutParams.topMargin = 0;
                anchorLayoutParams.leftMargin = 0;
                anchorLayoutParams.gravity = Gravity.CENTER;
            }

            anchor.setLayoutParams(anchorLayoutParams);

            // Texts
            if(params.title != null && params.title.length() != 0) {
                showcaseManager.titleText.setVisibility(View.VISIBLE);
                showcaseManager.titleText.setText(params.title);
            } else {
                showcaseManager.titleText.setVisibility(View.GONE);
            }

            // The description text is shown on the continue button, not in descriptionText; that
            // view and the image are always hidden here.
            showcaseManager.descriptionText.setVisibility(View.GONE);
            showcaseManager.imageView.setVisibility(View.GONE);

            if(params.description != null && params.description.length() != 0) {
                showcaseManager.continueButton.setVisibility(View.VISIBLE);
                showcaseManager.continueButton.setText(params.description);
            } else {
                showcaseManager.continueButton.setVisibility(View.GONE);
            }

            // Measuring with UNSPECIFIED specs gives the bubble's natural size before layout. The
            // END, BOTTOM and centred placements below subtract getMeasuredWidth or
            // getMeasuredHeight.
            showcaseManager.layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // Margin
            FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) showcaseManager.layout.getLayoutParams();
            // START puts the bubble to the right of the target, and END to its left, which
            // subtracts the measured width. Both leave a _4sdp gap.
            if(gravity == Gravity.START || gravity == Gravity.END) {
                if(gravity == Gravity.START) {
                    marginLayoutParams.leftMargin = rect.right + showcaseManager.activity.getResources().getDimensionPixelSize(R.dimen._4sdp);
                } else {
                    marginLayoutParams.leftMargin = rect.left - showcaseManager.activity.getResources().getDimensionPixelSize(R.dimen._4sdp) - showcaseManager.layout.getMeasuredWidth();
                }

                if(params.offset != -1) {
                    // Pinned offset: topMargin is the target's vertical centre minus offset minus
                    // _3sdp, raising the bubble by the arrow's own offset. Centred: top 200,
                    // height 30 and measured height 80 give 200 + 15 - 40 = 175.
                    marginLayoutParams.topMargin = rect.top + (int) (height / 2) - params.offset - showcaseManager.activity.getResources().getDimensionPixelSize(R.dimen._3sdp);
                } else {
                    marginLayoutParams.topMargin = rect.top + (int) (height / 2) - (int) (showcaseManager.layout.getMeasuredHeight() / 2);
                }
            } else {
                // TOP puts the bubble below the target and BOTTOM above it, the latter subtracting
                // the measured height. The left margin then follows the same two rules along the
                // horizontal axis.
                if(gravity == Gravity.TOP) {
                    marginLayoutParams.topMargin = rect.bottom + showcaseManager.activity.getResources().getDimensionPixelSize(R.dimen._4sdp);
                } else {
                    marginLayoutParams.topMargin = rect.top - showcaseManager.activity.getResources().getDimensionPixelSize(R.dimen._4sdp) - showcaseManager.layout.getMeasuredHeight();
                }

                if(params.offset != -1) {
                    marginLayoutParams.leftMargin = rect.left + (int) (width / 2) - params.offset - showcaseManager.activity.getResources().getDimensionPixelSize(R.dimen._3sdp);
                } else {
                    marginLayoutParams.leftMargin = rect.left + (int) (width / 2) - (int) (showcaseManager.layout.getMeasuredWidth() / 2);
                }
            }
            showcaseManager.layout.setLayoutParams(marginLayoutParams);

            // hideShowcase clears both of these again. The Rect is stored by reference.
            showcaseManager.currentParams = params;
            showcaseManager.currentTarget = rect;
            showcaseManager.container.clearAnimation();
            showcaseManager.container.setVisibility(View.VISIBLE);
            showcaseManager.container.animate().alpha(1.0f).setDuration(150);
            // hideShowcase acts only while this flag is true.
            showcaseManager.showing = true;
        }
    }

}
