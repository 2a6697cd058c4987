package app.quiz;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one lesson line of a diary day.
 */
public final class LessonSlot {
    public TextView subjectText;
    public TextView numberText;
    public FrameLayout lessonButton;
    public TextView lessonButtonText;
    public TextView markText;
    public ImageView pencilImage;
}
