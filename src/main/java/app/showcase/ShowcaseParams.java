/*
 * Mutable settings for one tutorial hint, filled by callers and ShowcaseBuilder's setters, read by
 * ShowcaseBuilder.show and then kept as ShowcaseManager.currentParams.
 */
package app.showcase;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

public final class ShowcaseParams {

    // All of these fields are accessed directly
    public CharSequence title;
    public String description;

    public View targetView;
    public int targetId;
    public Rect targetRect;
    public Runnable onTargetClick;
    public Runnable onMissingTarget;

    public boolean circular;
    public int radius;

    public int gravity;
    public int offset;

    public boolean dismissible;

    public ShowcaseParams() {
        // -1 means no id, so show() falls back to targetView, then targetRect.
        this.targetId = -1;
        this.circular = false;
        this.radius = 0;
        this.gravity = Gravity.START;
        this.offset = 0;
    }

}
