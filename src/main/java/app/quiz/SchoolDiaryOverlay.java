/*
 * Diary screen of a school event. The constructor registers an RPC handler; createView then
 * inflates the layout, binds a header and a grid of seven day rows with four lesson slots each,
 * and leaves every row cleared. fillDays draws the page months[monthIndex], coloring marks and,
 * per lesson, offering a retake or go-to-lesson button or showing remaining minutes; setLessonNote
 * and clearLesson edit a single slot. The grid methods dereference the bound views, so createView
 * must run first, and months must hold a page at monthIndex before fillDays is called.
 */
package app.quiz;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import audio.ResourceUtils;
import app.views.BaseInterface;
import lorvidor.PacketHandler;
import app.util.EnumUtils;
import font.FontLoader;
import rpc.RpcId;

import java.util.ArrayList;

/**
 * Overrides the BaseInterface hooks isRetained, onShown and createView; the fields below are the
 * bound views and the page state.
 */
public final class SchoolDiaryOverlay extends BaseInterface {

    // ── UI references ─────────────────────────────────────────────
    public ImageView closeButton;
    public FrameLayout avtoritetLayout;
    public FrameLayout starsStoreLayout;
    public TextView avtText;
    public TextView starsText;
    public TextView firstHalfMonth;
    public TextView secondHalfMonth;
    public LinearLayout rightDaysLayout;
    public FrameLayout ext0Layout;
    public FrameLayout ext1Layout;
    public FrameLayout ext2Layout;
    public ImageView starImage;
    public ImageView crownImage;
    public ImageView avtBackImage;
    public ImageView starsBackImage;
    public LinearLayout goBackLayout;
    public LinearLayout goNextLayout;

    // ── State ─────────────────────────────────────────────────────
    public int avtoritet = 0;
    /**
     * Shown in the header by createView and fillDays; changing these fields alone does not update
     * the text.
     */
    public int stars = 0;

    // Seven day rows of the diary page
    public final DayRow[] dayRows = new DayRow[7];

    public DiaryData[] dayDataCache = new DiaryData[21];
    public DiaryData[] currentDays;  // page currently shown, taken from months

    // Pages of day data; monthIndex selects the shown page
    public ArrayList months = new ArrayList<DiaryData[]>();
    /**
     * Must lie in 0..months.size()-1 when fillDays runs; createView resets it to 0.
     */
    public int monthIndex = 0;

    // ── Constructor ───────────────────────────────────────────────

    public SchoolDiaryOverlay(NvEventQueueActivity activity) {
        super(activity);

        // Incoming EVENT_SCHOOL_DIARY calls go to a PacketHandler that holds this overlay.
        // Registration therefore happens as soon as the overlay exists, before any view is built.
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(
                RpcId.EVENT_SCHOOL_DIARY, new PacketHandler(this, 8));
    }

    // ── Animation helpers ─────────────────────────────────────────

    public static void fadeTo(View view, float targetAlpha) {
        // Visibility is forced first, so a hidden view becomes visible for the fade; the overlay
        // uses 0.5 for its dimmed arrows.
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(targetAlpha).setDuration(200).start();
    }

    public static void fadeOutAndHide(ViewGroup group) {
        // Visibility is set first so the fade is seen even on a hidden group; the FadeIn end
        // action runs only after the 200 ms fade to 0 completes.
        group.setVisibility(View.VISIBLE);
        group.animate().alpha(0f).setDuration(200)
                .withEndAction(new FadeIn(group))
                .start();
    }

    // ── BaseInterface lifecycle ───────────────────────────────────

    @Override
    public final boolean isRetained() {
        return hasView();
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        // The base setup runs before this overlay assigns view.
        super.createView();

        LayoutInflater inflater =
                (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
        // Inflated without a parent, so its layout params come only from the addView call below.
        view = (ViewGroup) inflater.inflate(R.layout.event_school_diary, null);
        // -1 for both sizes is MATCH_PARENT, so the overlay spans the whole front UI layout.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);

        // The cast relies on addView having given the view FrameLayout.LayoutParams; any other
        // params class throws ClassCastException.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);

        // ── Bind header views ─────────────────────────────────────
        avtText = (TextView) view.findViewById(R.id.avt_text);
        starsText = (TextView) view.findViewById(R.id.stars_text);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        avtoritetLayout = (FrameLayout) view.findViewById(R.id.avtoritet_layout);
        starsStoreLayout = (FrameLayout) view.findViewById(R.id.stars_store_layout);
        firstHalfMonth = (TextView) view.findViewById(R.id.first_half_month);
        secondHalfMonth = (TextView) view.findViewById(R.id.second_half_month);
        rightDaysLayout = (LinearLayout) view.findViewById(R.id.right_days_layout);
        ext0Layout = (FrameLayout) view.findViewById(R.id.ext_layout_0);
        ext1Layout = (FrameLayout) view.findViewById(R.id.ext_layout_1);
        ext2Layout = (FrameLayout) view.findViewById(R.id.ext_layout_2);
        crownImage = (ImageView) view.findViewById(R.id.crown_image_view);
        starImage = (ImageView) view.findViewById(R.id.star_image_view);
        avtBackImage = (ImageView) view.findViewById(R.id.avt_layout_back_image_view);
        starsBackImage = (ImageView) view.findViewById(R.id.stars_layout_back_image_view);

        // ── Decorative images ─────────────────────────────────────
        io.sentry.util.a_2.c(crownImage, "event_school_ic_crown", activity);
        io.sentry.util.a_2.c(starImage, "event_school_ic_star", activity);
        io.sentry.util.a_2.a(avtBackImage, "event_school_avtoritet_bck", activity);
        io.sentry.util.a_2.a(starsBackImage, "event_school_stars_bck", activity);
        io.sentry.util.a_2.c((ImageView) view.findViewById(R.id.backpack_1img),
                "event_school_backpacks_2", activity);
        io.sentry.util.a_2.c((ImageView) view.findViewById(R.id.backpacks_2img),
                "event_school_backpacks_1", activity);

        // ── Week-navigation arrows ────────────────────────────────
        goBackLayout = (LinearLayout) view.findViewById(R.id.go_back_layout);
        goNextLayout = (LinearLayout) view.findViewById(R.id.go_next_layout);

        ResourceUtils.attachImageTouch(activity, closeButton);
        androidx.activity.d_2.x(activity, avtoritetLayout);
        androidx.activity.d_2.x(activity, starsStoreLayout);
        ResourceUtils.attachLayoutTouch(activity, goNextLayout);
        ResourceUtils.attachLayoutTouch(activity, goBackLayout);

        // ── Bind day rows ─────────────────────────────────────────
        for (int d = 0; d < 7; d++) {
            dayRows[d] = new DayRow();

            dayRows[d].dateText = (TextView) ResourceUtils.findViewByResourceName(
                    activity, activity.getResources(), androidx.activity.d_2.k("layout_day_", d, "_date"), "id", view);
            dayRows[d].lockImage = (ImageView) ResourceUtils.findViewByResourceName(
                    activity, activity.getResources(), androidx.activity.d_2.k("layout_day_", d, "_lock_image"), "id", view);
            dayRows[d].cellLayout = (LinearLayout) ResourceUtils.findViewByResourceName(
                    activity, activity.getResources(), EnumUtils.concatInt("layout_day_", d), "id", view);

            // Four slots per row, which sets how many entries fillDays reads from each day.
            dayRows[d].slots = new LessonSlot[4];

            for (int s = 0; s < 4; s++) {
                dayRows[d].slots[s] = new LessonSlot();

                dayRows[d].slots[s].subjectText = (TextView) ResourceUtils.findViewByResourceName(
                        activity, activity.getResources(),
                        "layout_day_" + d + "_stroke_" + s + "_subject", "id", view);

                dayRows[d].slots[s].numberText = (TextView) ResourceUtils.findViewByResourceName(
                        activity, activity.getResources(),
                        "layout_day_" + d + "_stroke_" + s + "_number", "id", view);

                dayRows[d].slots[s].lessonButton = (FrameLayout) ResourceUtils.findViewByResourceName(
                        activity, activity.getResources(),
                        "layout_day_" + d + "_stroke_" + s + "_lesson_button", "id", view);

                dayRows[d].slots[s].lessonButtonText = (TextView) ResourceUtils.findViewByResourceName(
                        activity, activity.getResources(),
                        "layout_day_" + d + "_stroke_" + s + "_lesson_button_text", "id", view);

                dayRows[d].slots[s].markText = (TextView) ResourceUtils.findViewByResourceName(
                        activity, activity.getResources(),
                        "layout_day_" + d + "_stroke_" + s + "_mark", "id", view);

                dayRows[d].slots[s].pencilImage = (ImageView) ResourceUtils.findViewByResourceName(
                        activity, activity.getResources(),
                        "layout_day_" + d + "_stroke_" + s + "_teacher_pencil", "id", view);

                androidx.activity.d_2.x(activity, dayRows[d].slots[s].lessonButton);

                dayRows[d].slots[s].pencilImage.setImageDrawable(null);
                // LEFT (0x03) already contains CENTER_HORIZONTAL's bit (0x01), so the OR leaves
                // text left-aligned and vertically centered.
                dayRows[d].slots[s].subjectText.setGravity(Gravity.LEFT | Gravity.CENTER);

                // Each button's listener carries its own day and slot indices.
                dayRows[d].slots[s].lessonButton.setOnClickListener(
                        new DiaryCellClickListener(this, d, s));
            }
        }

        // ── Finish init ───────────────────────────────────────────
        avtText.setText(String.valueOf(avtoritet));
        starsText.setText(String.valueOf(stars));
        monthIndex = 0;
        // The first page has nothing before it, so Back starts disabled, and fadeTo shows it
        // dimmed to 0.5.
        goBackLayout.setEnabled(false);
        fadeTo(goBackLayout, 0.5f);

        // One listener class serves all five controls, told apart by kinds 0 to 4.
        closeButton.setOnClickListener(new DiaryClickListener(this, 0));
        avtoritetLayout.setOnClickListener(new DiaryClickListener(this, 1));
        starsStoreLayout.setOnClickListener(new DiaryClickListener(this, 2));
        goBackLayout.setOnClickListener(new DiaryClickListener(this, 3));
        goNextLayout.setOnClickListener(new DiaryClickListener(this, 4));

        // Start with all day cells empty
        clearDays();
    }

    // ── App-specific hooks ────────────────────────────────────────

    public final void hideLayouts() {
        // Fades the right-hand layouts out
        fadeOutAndHide(rightDaysLayout);
        fadeOutAndHide(ext0Layout);
        fadeOutAndHide(ext1Layout);

        // ext2 also runs a follow-up task once its animation ends
        final FrameLayout ext2 = ext2Layout;
        ext2.setVisibility(View.VISIBLE);
        ext2.animate().alpha(0f).setDuration(200)
                .withEndAction(new FadeInThenRun(ext2, new androidx.activity.b_2(this, 14)))
                .start();
    }

    /**
     * Resets all day rows to the empty, dimmed and locked state.
     */
    public final void clearDays() {
        // The inner i loop acts only when i equals d, so each of the seven rows is reset exactly
        // once.
        for (int d = 0; d < 7; d++) {
            for (int i = 0; i < 7; i++) {
                if (i == d) {
                    DayRow row = dayRows[i];

                    // Make the cell layout dim and disable interaction
                    row.cellLayout.setAlpha(0.20f);
                    row.cellLayout.setEnabled(false);

                    // Show the lock image
                    row.lockImage.setVisibility(View.VISIBLE);

                    // Uses row.slots.length, so the reset follows however many slots createView
                    // built.
                    for (int j = 0; j < row.slots.length; j++) {
                        LessonSlot slot = row.slots[j];

                        // Slot numbers run 1 to 4 here, whatever the data; fillDays later
                        // overwrites them with lesson numbers.
                        slot.numberText.setText(String.valueOf(j + 1));

                        // Slot 0 shows a placeholder label; others show "..."
                        if (j == 0) {
                            slot.subjectText.setText("Уроков нет!");
                        } else {
                            slot.subjectText.setText("...");
                        }

                        // Hide pencil / mark indicators
                        slot.pencilImage.setImageDrawable(null);
                        slot.markText.setText("");
                        // Button text and background are cleared too, so no Пересдать! or На урок!
                        // survives a page change.
                        slot.lessonButtonText.setText("");

                        // Clear button background and disable it
                        slot.lessonButton.setBackground(null);
                        slot.lessonButton.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Fills the diary grid with the page selected by monthIndex:
     * subjects, numbers, marks, minutes and the lesson buttons of each day.
     */
    public final void fillDays() {
        // Clearing first leaves every row that no entry names in the empty, locked state.
        clearDays();
        // Both half-month headers get the same fixed text, whatever page is shown.
        firstHalfMonth.setText("Сентябрь");
        secondHalfMonth.setText("Сентябрь");

        // The header counters are refreshed from the fields each time a page is drawn.
        avtText.setText(String.valueOf(avtoritet));
        starsText.setText(String.valueOf(stars));

        // A short last page (16 days give 7, 7 and 2) fills its days, and the rows after them stay
        // cleared. A day value outside 0..6 matches no row and is skipped. When two entries share a
        // day, the later one overwrites the row.
        currentDays = (DiaryData[]) months.get(monthIndex);
        // The last page has no Next (a diary of one page opened with it on).
        if (monthIndex == months.size() - 1) {
            // Next is dimmed and disabled only here; nothing in this method turns it back on for
            // earlier pages.
            fadeTo(goNextLayout, 0.5f);
            goNextLayout.setEnabled(false);
        }

        // Each entry picks its row by its own day value, not by its position in the page.
        for (int d = 0; d < currentDays.length; d++) {
            DiaryData dayData = currentDays[d];

            // In this branch the row stays disabled. Its locked flag decides the look: locked
            // false gives a faint row (alpha 0.3) with the lock image and no marks, while locked
            // true gives a brighter row (alpha 0.8) with the lock hidden and marks drawn.
            if (!dayData.done) {
                // ── Day NOT studied ─────────────────────────────────
                for (int i = 0; i < 7; i++) {
                    if (i != dayData.day) {
                        continue;
                    }

                    DayRow row = dayRows[i];   // local alias, same object as dayRows[i]
                    row.cellLayout.setEnabled(false);
                    // The date label is set even for days that stay disabled.
                    row.dateText.setText(dayData.name);

                    if (!dayData.locked) {
                        row.cellLayout.setAlpha(0.3f);
                        row.lockImage.setVisibility(View.VISIBLE);
                    } else {
                        row.cellLayout.setAlpha(0.8f);
                        row.lockImage.setVisibility(View.INVISIBLE);
                    }

                    for (int j = 0; j < row.slots.length; j++) {
                        LessonSlot slot = row.slots[j];
                        // entries[j] is read for j up to 3, so a day with fewer than four entries
                        // throws ArrayIndexOutOfBoundsException.
                        LessonData lesson = dayData.entries[j];

                        // In this branch no slot gets a lesson button, whatever its marks.
                        slot.lessonButton.setBackground(null);
                        slot.lessonButton.setEnabled(false);
                        slot.lessonButtonText.setText("");
                        slot.numberText.setText(String.valueOf(lesson.number));
                        slot.subjectText.setText(lesson.subject);

                        if (!dayData.locked) {
                            // No marks shown — clear pencil and mark
                            slot.pencilImage.setImageDrawable(null);
                            slot.markText.setText("");
                        } else {
                            // Show pencil + mark
                            int lockedDayIdx = dayData.day;
                            int slotMark = lesson.mark;

                            // The r and s searches land on dayRows[day].slots[j], the same slot
                            // already in hand; clearLesson then re-blanks its button.
                            for (int r = 0; r < 7; r++) {
                                if (r != lockedDayIdx) {
                                    continue;
                                }

                                DayRow targetRow = dayRows[r];

                                for (int s = 0; s < targetRow.slots.length; s++) {
                                    if (s != j) {
                                        continue;
                                    }

                                    String markLabel;
                                    int markColor = Color.parseColor("#FF555F"); // default: red / bad
                                    clearLesson(lockedDayIdx, j);

                                    LessonSlot targetSlot = targetRow.slots[s];
                                    // The label starts as the number itself; for example, mark 3
                                    // shows 3.
                                    markLabel = String.valueOf(slotMark);

                                    // This call runs before the mark check, so for mark 0 the
                                    // pencil view is cleared again right after it.
                                    io.sentry.util.a_2.a(targetSlot.pencilImage, "event_school_teacher_pencil", activity);

                                    // Mark 0 shows Н in #2D2D31 with no pencil. 4 is blue and 5
                                    // green, while 2 or any other value, such as 3, keeps the red
                                    // default.
                                    if (slotMark == 0) {
                                        markColor = Color.parseColor("#2D2D31");
                                        targetSlot.pencilImage.setImageDrawable(null);
                                        markLabel = "Н"; // absent
                                    } else if (slotMark != 2) {
                                        if (slotMark == 4) {
                                            markColor = Color.parseColor("#2789E3"); // good
                                        } else if (slotMark == 5) {
                                            markColor = Color.parseColor("#24CF7F"); // excellent
                                        }
                                    }

                                    targetSlot.markText.setTextColor(markColor);
                                    targetSlot.markText.setText(markLabel);
                                }
                            }
                        }
                    }
                }
            } else {
                // ── Day IS studied ──────────────────────────────────
                for (int i = 0; i < 7; i++) {
                    if (i != dayData.day) {
                        continue;
                    }

                    // On a drawn page, only done days end enabled and fully opaque, which lets
                    // their lesson buttons be reached.
                    DayRow row = dayRows[i];
                    row.lockImage.setVisibility(View.INVISIBLE);
                    row.cellLayout.setAlpha(1.0f);
                    row.cellLayout.setEnabled(true);
                    row.dateText.setText(dayData.name);

                    for (int j = 0; j < row.slots.length; j++) {
                        LessonSlot slot = row.slots[j];
                        LessonData lesson = dayData.entries[j];

                        slot.subjectText.setText(lesson.subject);
                        slot.numberText.setText(String.valueOf(lesson.number));

                        // Capture mark and minutes up front so they are available
                        // both inside the target loop and in the inner row/slot searches
                        final int mark = lesson.mark;
                        // minutes 0 means a button is offered; any other value, for example 15,
                        // becomes the note 15 мин.
                        final int minutes = lesson.minutes;

                        for (int r = 0; r < 7; r++) {
                            if (r != i) {
                                continue;
                            }

                            DayRow targetRow = dayRows[r];

                            for (int s = 0; s < targetRow.slots.length; s++) {
                                if (s != j) {
                                    continue;
                                }

                                String markLabel;
                                int markColor = Color.parseColor("#FF555F"); // default: red / bad
                                // targetSlot is the same object as slot; the nested searches only
                                // confirm the day and slot indices.
                                LessonSlot targetSlot = targetRow.slots[s];

                                // The button chosen here can be replaced below: for mark 5
                                // clearLesson removes it, and for mark 0 the retake button becomes
                                // the to-lesson button.
                                if (minutes == 0) {
                                    // No minutes left — offer the "Пересдать!" button
                                    for (int r2 = 0; r2 < 7; r2++) {
                                        if (r2 != i) {
                                            continue;
                                        }

                                        DayRow r2Row = dayRows[r2];

                                        for (int s2 = 0; s2 < r2Row.slots.length; s2++) {
                                            if (s2 != j) {
                                                continue;
                                            }

                                            LessonSlot r2Slot = r2Row.slots[s2];
                                            r2Slot.lessonButton.setEnabled(true);
                                            r2Slot.lessonButtonText.setText("Пересдать!");
                                            r2Slot.lessonButton.setBackground(
                                                    activity.getDrawable(R.drawable.event_school_remark));
                                        }
                                    }
                                } else {
                                    // Show the minutes instead of a button
                                    setLessonNote(i, j, minutes + " мин");
                                }

                                // The pencil is cleared for every mark; only mark 5 puts it back.
                                targetSlot.pencilImage.setImageDrawable(null);
                                markLabel = String.valueOf(mark);

                                // Worked cases with minutes 0: mark 3 or 4 keeps Пересдать! beside
                                // a red or blue mark, and mark 5 ends with no button and a green 5
                                // with pencil. With minutes 30, mark 5 also wipes the 30 мин note.
                                if (mark != 0) {
                                    if (mark != 2) {
                                        if (mark == 4) {
                                            markColor = Color.parseColor("#2789E3"); // good
                                        } else if (mark == 5) {
                                            // Removes any button or minutes note set above before
                                            // the pencil goes back on.
                                            clearLesson(i, j);
                                            io.sentry.util.a_2.a(targetSlot.pencilImage, "event_school_teacher_pencil",
                                                    activity);
                                            markColor = Color.parseColor("#24CF7F"); // excellent
                                        }
                                    }
                                    // mark == 2 → keep red (default)
                                } else {
                                    // Mark 0 gets a transparent color, so its label 0 is set but
                                    // not seen.
                                    markColor = Color.parseColor("#00000000"); // transparent
                                    markLabel = String.valueOf(mark);

                                    // With minutes 0 this overwrites the text and background set
                                    // by the retake step above, leaving only На урок!; otherwise
                                    // the minutes note is written a second time.
                                    if (minutes == 0) {
                                        // Offer the "На урок!" button
                                        for (int i2 = 0; i2 < 7; i2++) {
                                            if (i2 != i) {
                                                continue;
                                            }

                                            DayRow r3Row = dayRows[i2];

                                            for (int s3 = 0; s3 < r3Row.slots.length; s3++) {
                                                if (s3 != j) {
                                                    continue;
                                                }

                                                LessonSlot r3Slot = r3Row.slots[s3];
                                                r3Slot.lessonButton.setEnabled(true);
                                                r3Slot.lessonButtonText.setText("На урок!");
                                                r3Slot.lessonButton.setBackground(
                                                        activity.getDrawable(R.drawable.event_school_to_lesson_bg));
                                            }
                                        }
                                    } else {
                                        // Show the minutes instead of a button
                                        setLessonNote(i, j, minutes + " мин");
                                    }
                                }

                                targetSlot.markText.setTextColor(markColor);
                                targetSlot.markText.setText(markLabel);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces a slot's button with a plain, disabled label; indices out of range match no loop
     * value and change nothing. The typeface and color set here stay on that text view, since
     * clearLesson and clearDays reset only text, background and enabled state.
     */
    public final void setLessonNote(int dayIndex, int slotIndex, String text) {
        for (int i = 0; i < 7; i++) {
            if (i != dayIndex) {
                continue;
            }

            DayRow row = dayRows[i];

            for (int j = 0; j < row.slots.length; j++) {
                if (j != slotIndex) {
                    continue;
                }

                LessonSlot slot = row.slots[j];
                slot.lessonButton.setEnabled(false);
                slot.lessonButtonText.setTypeface(
                        FontLoader.getFont(activity, R.font.ttnorms_medium));
                slot.lessonButtonText.setTextColor(Color.parseColor("#2D2D31"));
                slot.lessonButtonText.setText(text);
                slot.lessonButton.setBackground(null);
            }
        }
    }

    /**
     * Blanks one slot's button text and background and disables it; like setLessonNote, indices
     * outside 0..6 or past the slot count are ignored rather than thrown.
     */
    public final void clearLesson(int dayIndex, int slotIndex) {
        for (int i = 0; i < 7; i++) {
            if (i != dayIndex) {
                continue;
            }

            DayRow row = dayRows[i];

            for (int j = 0; j < row.slots.length; j++) {
                if (j != slotIndex) {
                    continue;
                }

                LessonSlot slot = row.slots[j];
                slot.lessonButtonText.setText("");
                slot.lessonButton.setBackground(null);
                slot.lessonButton.setEnabled(false);
            }
        }
    }

}
