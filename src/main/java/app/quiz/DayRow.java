package app.quiz;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one diary day: its date, its lock and its four lesson lines.
 */
public final class DayRow {
    public TextView dateText;
    public ImageView lockImage;
    public LinearLayout cellLayout;
    public LessonSlot[] slots;
}
