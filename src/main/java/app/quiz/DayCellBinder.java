/*
 * Runnable that reveals one answer cell of a quiz question. While the state still has its view, it
 * makes the frame at the given index visible, fades it in with a small tilt, and loads that
 * option's picture and text from the question. It then wires the frame to a DiaryClickListener2 of
 * kind 0, which scores the tapped index as the chosen answer.
 */
package app.quiz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Shows the answer cell at the given index (setVisibility + alpha + setOnClickListener). */
public final class DayCellBinder implements Runnable {

    /**
     * Shared diary state that supplies the button views, the activity and, through the click
     * listener, the score.
     */
    public final DiaryState state;
    public final int index;
    public final QuizQuestion info;

    public DayCellBinder(int index_, QuizQuestion info_, DiaryState state_) {
        state = state_;
        index = index_;
        info  = info_;
    }

    @Override
    public final void run() {
        // Does nothing once the state has no view. The tilt is 11.66° for index 0, -9.21° for
        // index 1 and none otherwise. With no option image, index 0 falls back to the name
        // text_01_2.
        if (state.hasView()) {
            ((FrameLayout) state.buttons[index].frame).setVisibility(View.VISIBLE);
            ((FrameLayout) state.buttons[index].frame).animate()
                    .alpha(1.0f)
                    .rotation(index == 0 ? 11.66f :
                              index == 1 ? -9.21f  : 0.0f)
                    .setDuration(150).start();

            ((ImageView) state.buttons[index].image).setImageDrawable(null);
            // Fall back to the default picture when the question has none
            if (info.optionImages[index] != null && !info.optionImages[index].isEmpty())
                io.sentry.util.a_2.c((ImageView) state.buttons[index].image, info.optionImages[index], state.activity);
            else
                io.sentry.util.a_2.c((ImageView) state.buttons[index].image, "text_01_" + (index + 2), state.activity);
            // An empty string replaces any text left from an earlier question.
            if (info .optionTexts [index] != null && !info. optionTexts[index] .isEmpty())
                ((TextView)     state. buttons[index] .text) .setText(info. optionTexts[index]);
            else
                ((TextView)state. buttons[index] .text ).setText("");
            ((FrameLayout) state.buttons[index].frame).setOnClickListener(new DiaryClickListener2(state, index, 0));
        }
    }
}
