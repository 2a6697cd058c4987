package app.family.ui;

import android.view.View;

/**
 * The graffiti text page's buttons: 0 its action button (active unless the page's mode is 1), 1 the
 * map button. What each asks the engine for is not in the code, so a tap sends nothing.
 */
public final class GraffitiClickListener implements View.OnClickListener {
    public final GraffitiTextFragment owner;
    public final int kind;

    public GraffitiClickListener(GraffitiTextFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
    }
}
