/*
 * Runnable that draws one half of a question's display. The state's view must still exist, or the
 * run is a no-op, so a run that happens after the view is gone changes nothing.
 */
package app.quiz;

import android.view.View;

/** Kind 0 shows the question image, any other kind updates the question text; both fade in. */
public final class DiaryTextAnimation implements Runnable {

    /**
     * 0 selects the picture; every other value selects the text branch.
     */
    public final int kind;
    public final DiaryState state;
    public final QuizQuestion info;

    public DiaryTextAnimation(int kind_, QuizQuestion info_, DiaryState state_) {
        this.kind = kind_;
        this.state = state_;
        this.info = info_;
    }

    @Override
    public final void run() {
        switch (this.kind)
        {
            case 0: {
                if (state.hasView()) {
                    state.icon.setVisibility(View.VISIBLE);
                    // Cleared first, so no earlier picture stays in place before the new one is
                    // set.
                    state.icon.setImageDrawable(null);
                    io.sentry.util.a_2.c(state.icon, info.imageName, state.activity);

                    state.icon.animate().alpha(1.0f).rotation(-4.22f).setDuration(150).start();
                }
                break;
            }
            default: {
                if (state.hasView()) {
                    // The text is set before the label's animation call, so the new text is what
                    // appears.
                    state.label.setText(info.text);
                    androidx.activity.d_2.t(state.label, 1.0f, 150);
                }
                break;
            }
        }
    }
}
