/*
 * Runs one numbered step of an in-game tutorial. run() matches the odd step values from 1 to 43
 * and builds that step's hint text from a string resource. Character ranges taken from integer
 * resources get a fixed foreground color and a medium typeface. Each branch then calls hide() on
 * the activity's showcase manager and schedules the next hint on ShowcaseHelper.mainHandler after
 * 300 or 600 ms. That hint is either a RectHintRunnable, which takes a screen rectangle, or a
 * ShowcaseHintRunnable, which does not; each also receives an integer. Any other step value does
 * nothing, and every branch reads resources, fonts and layout through the NvEventQueueActivity
 * singleton.
 */
package app.showcase;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import audio.ResourceUtils;
import com.nornerel.core.ui.hud.ChatManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.views.CustomTypefaceSpan;
import font.FontLoader;

/**
 * Holds only the final step value, so one instance always runs the same branch, and posting it
 * again repeats that step's hint. The branches share no state with each other; everything they
 * need is fetched from resources or the activity at the moment run() executes.
 */
public final class ShowcaseStepRunnable implements Runnable {

    /**
     * Only the odd values 1 through 43 select a branch in run(). An even number, a negative number
     * or anything above 43 leaves run() without effect: nothing is hidden and nothing is posted.
     */
    public final int step;

    /**
     * No range check is done here, so an unmatched step is accepted silently and only shows up
     * later as a run() that does nothing.
     */
    public ShowcaseStepRunnable(int step) {
        this.step = step;
    }

    @Override
    public final void run() {
        // The field is copied to a local once. Every comparison below tests that same value, and
        // exactly one branch, or none, runs per call.
        int step = this.step;
        // Step 1 highlights two ranges and points the hint at a box near the bottom-left of the
        // back UI layout.
        if (step == 1) {
            // Each branch wraps its own string resource in a new SpannableString, so spans from
            // one step never carry over to another step's text.
            SpannableString spannableString = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_1));
            // Span starts are read through ResourceUtils.getIntegerRes and span ends through the
            // activity's Resources. Both are character offsets into the string above, so they must
            // stay consistent with the translated text in each locale.
            int resource_1_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_1_span_start_1);
            int resource_1_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_1_span_end_1);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The same color int is used for every
            // colored range in this file. setSpan throws IndexOutOfBoundsException if either
            // offset lies outside the text or if the end comes before the start, so a bad resource
            // value fails here.
            spannableString.setSpan(new ForegroundColorSpan(-6785343), resource_1_span_start_1, resource_1_span_end_1, 33);
            // The font is looked up again for each span instead of once per branch. Each Typeface
            // is wrapped in its own CustomTypefaceSpan.
            Typeface sfuiFonts_medium = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            // The typeface span covers exactly the same range as the color span, so the
            // highlighted words change both color and weight together.
            spannableString.setSpan(new CustomTypefaceSpan(sfuiFonts_medium), resource_1_span_start_1, resource_1_span_end_1, 33);
            int resource_1_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_1_span_start_2);
            int resource_1_span_end_2 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_1_span_end_2);
            // The second range is styled the same way as the first. If the two ranges overlap,
            // both sets of spans simply stack on the shared characters.
            spannableString.setSpan(new ForegroundColorSpan(-6785343), resource_1_span_start_2, resource_1_span_end_2, 33);
            Typeface sfuiFonts_medium2 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString.setSpan(new CustomTypefaceSpan(sfuiFonts_medium2), resource_1_span_start_2, resource_1_span_end_2, 33);

            // The rectangle starts as the currently visible part of the back UI layout, in that
            // view's own coordinates.
            Rect rect = new Rect();
            NvEventQueueActivity.getInstance().getBackUILayout().getLocalVisibleRect(rect);
            // The order of these four assignments matters. top is taken from the original bottom
            // before bottom is changed, and right is built from the already shifted left. For
            // example, a visible rect of (0,0,1920,1080) with 15sdp=30px, 140sdp=280px and
            // 198sdp=396px gives left 30, top 800, right 426 and bottom 1050.
            rect.left = rect.left +
                    NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._15sdp);
            rect.top = rect.bottom -
                    NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._140sdp);
            rect.right = rect.left +
                    NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._198sdp);
            rect.bottom = rect.bottom -
                    NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._15sdp);
            // hide() runs right away, before anything is posted, so the previous hint is dismissed
            // first. The next hint is only created when the delayed runnable fires.
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The delay is 300 ms here. The third argument is passed straight through to
            // RectHintRunnable, and its meaning lies with that class.
            ShowcaseHelper.mainHandler.postDelayed(
                    (new RectHintRunnable(rect, spannableString,3)), 300L);
        } else if (step == 3) {
            // Step 3 styles three ranges. The last range runs to the end of the text, and the hint
            // targets a button whose bounds come from client vars.
            SpannableString spannableString2 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_2));
            int resource_2_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_2_span_start_1);
            int resource_2_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_2_span_end_1);
            // The color span covers the first range given by start_1 and end_1.
            spannableString2.setSpan(new ForegroundColorSpan(-6785343), resource_2_span_start_1, resource_2_span_end_1, 33);
            Typeface sfuiFonts_medium3 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString2.setSpan(new CustomTypefaceSpan(sfuiFonts_medium3), resource_2_span_start_1, resource_2_span_end_1, 33);
            int resource_2_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_2_span_start_2);
            int resource_2_span_end_2 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_2_span_end_2);
            // The second range uses its own start and end resources, in the same way as the first.
            spannableString2.setSpan(new ForegroundColorSpan(-6785343), resource_2_span_start_2, resource_2_span_end_2, 33);
            Typeface sfuiFonts_medium4 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString2.setSpan(new CustomTypefaceSpan(sfuiFonts_medium4), resource_2_span_start_2, resource_2_span_end_2, 33);
            int resource_2_span_start_3 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_2_span_start_3);
            // The third range has no end resource. It ends at the string's length, so it always
            // reaches the last character, whatever length the translation has.
            int length = spannableString2.length();
            spannableString2.setSpan(new ForegroundColorSpan(-6785343), resource_2_span_start_3, length, 33);
            Typeface sfuiFonts_medium5 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            // The start offset is read from the resource a second time rather than reused from the
            // local above, so both spans depend on the same resource returning the same value.
            spannableString2.setSpan(new CustomTypefaceSpan(sfuiFonts_medium5), ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_2_span_start_3), spannableString2.length(), 33);
            // Unlike step 1, this rectangle ignores the layout entirely. All four edges are copied
            // from integers stored in the activity's client vars under the given keys.
            Rect rect = new Rect();
            // The coordinates are used exactly as stored. Nothing here checks that left is below
            // right or that top is below bottom before the rectangle is handed on.
            rect.left = NvEventQueueActivity.getInstance().getClientVars().getInt("client_jump_btn_left");
            rect.top = NvEventQueueActivity.getInstance().getClientVars().getInt("client_jump_btn_top");
            rect.right = NvEventQueueActivity.getInstance().getClientVars().getInt("client_jump_btn_right");
            rect.bottom = NvEventQueueActivity.getInstance().getClientVars().getInt("client_jump_btn_bottom");
            // The previous hint is hidden first, and the button-targeted hint follows 300 ms
            // later.
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            ShowcaseHelper.mainHandler.postDelayed(new RectHintRunnable(rect, spannableString2, 5), 300L);
        } else if (step == 5) {
            // Step 5 has a single highlighted range and shows a hint without a target rectangle.
            SpannableString spannableString3 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_3));
            int resource_3_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_3_span_start_1);
            int resource_3_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_3_span_end_1);
            spannableString3.setSpan(new ForegroundColorSpan(-6785343), resource_3_span_start_1, resource_3_span_end_1, 33);
            Typeface sfuiFonts_medium6 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString3.setSpan(new CustomTypefaceSpan(sfuiFonts_medium6), resource_3_span_start_1, resource_3_span_end_1, 33);
            // The hide-then-post order is the same as in the other branches.
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // This step, like steps 7, 19, 21, 23, 25, 31, 33 and 43, waits 600 ms instead of 300
            // ms before the next hint appears.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString3, 9), 600L);
        } else if (step == 7) {
            // Step 7 follows the same single-range pattern as step 5, with its own string and
            // offset resources.
            SpannableString spannableString4 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_4));
            int resource_4_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_4_span_start_1);
            int resource_4_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_4_span_end_1);
            spannableString4.setSpan(new ForegroundColorSpan(-6785343), resource_4_span_start_1, resource_4_span_end_1, 33);
            Typeface sfuiFonts_medium7 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString4.setSpan(new CustomTypefaceSpan(sfuiFonts_medium7), resource_4_span_start_1, resource_4_span_end_1, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // ShowcaseHintRunnable receives the styled text and the integer; no rectangle is
            // involved.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString4, 10), 600L);
        } else if (step == 9) {
            // Step 9 styles one range and also changes the chat manager's mode before hiding the
            // showcase.
            SpannableString spannableString5 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_5));
            int resource_5_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_5_span_start_1);
            int resource_5_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_5_span_end_1);
            spannableString5.setSpan(new ForegroundColorSpan(-6785343), resource_5_span_start_1, resource_5_span_end_1, 33);
            Typeface sfuiFonts_medium8 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString5.setSpan(new CustomTypefaceSpan(sfuiFonts_medium8), resource_5_span_start_1, resource_5_span_end_1, 33);
            // The result of getClass() is discarded. Its only effect is to throw
            // NullPointerException when getChatManager() returns null, so ChatManager.chatMode is set
            // only when a chat manager exists.
            NvEventQueueActivity.getInstance().getChatManager().getClass();
            // chatMode is static on ChatManager. This assignment affects every ChatManager user, not
            // only the tutorial, and is not reset by any later step here.
            ChatManager.chatMode = 2;
            // Hiding comes after the chatMode assignment, so the mode is already set by the time
            // the next hint is built.
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is scheduled 300 ms later with integer 11.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString5, 11), 300L);
        } else if (step == 11) {
            // Step 11 styles one fixed range and one range that runs to the end of the text.
            SpannableString spannableString6 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_6));
            int resource_6_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_6_span_start_1);
            int resource_6_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_6_span_end_1);
            spannableString6.setSpan(new ForegroundColorSpan(-6785343), resource_6_span_start_1, resource_6_span_end_1, 33);
            Typeface sfuiFonts_medium9 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString6.setSpan(new CustomTypefaceSpan(sfuiFonts_medium9), resource_6_span_start_1, resource_6_span_end_1, 33);
            int resource_6_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_6_span_start_2);
            // Taking the length as the end means the second highlight grows or shrinks with the
            // string itself; only its start comes from a resource.
            int length2 = spannableString6.length();
            spannableString6.setSpan(new ForegroundColorSpan(-6785343), resource_6_span_start_2, length2, 33);
            Typeface sfuiFonts_medium10 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            // The start resource is fetched again for the typeface span, just as in step 3.
            spannableString6.setSpan(new CustomTypefaceSpan(sfuiFonts_medium10), ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_6_span_start_2), spannableString6.length(), 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is posted 300 ms later with integer 12 and no rectangle.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString6, 12), 300L);
        } else if (step == 13) {
            // Step 13 highlights one range and shows an untargeted hint.
            SpannableString spannableString7 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_7));
            int resource_7_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_7_span_start_1);
            int resource_7_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_7_span_end_1);
            spannableString7.setSpan(new ForegroundColorSpan(-6785343), resource_7_span_start_1, resource_7_span_end_1, 33);
            Typeface sfuiFonts_medium11 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString7.setSpan(new CustomTypefaceSpan(sfuiFonts_medium11), resource_7_span_start_1, resource_7_span_end_1, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The integer passed on here is 13, and the delay is 300 ms.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString7, 13), 300L);
        } else if (step == 15) {
            // Step 15 uses the same single-range, untargeted pattern, with its own text resource.
            SpannableString spannableString8 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_8));
            int resource_8_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_8_span_start_1);
            int resource_8_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_8_span_end_1);
            spannableString8.setSpan(new ForegroundColorSpan(-6785343), resource_8_span_start_1, resource_8_span_end_1, 33);
            Typeface sfuiFonts_medium12 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString8.setSpan(new CustomTypefaceSpan(sfuiFonts_medium12), resource_8_span_start_1, resource_8_span_end_1, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is scheduled 300 ms later with integer 14.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString8, 14), 300L);
        } else if (step == 17) {
            // Step 17 styles a fixed range plus a range that runs to the end of the text, then
            // targets a button read from client vars.
            SpannableString spannableString9 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_9));
            int resource_9_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_9_span_start_1);
            int resource_9_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_9_span_end_1);
            spannableString9.setSpan(new ForegroundColorSpan(-6785343), resource_9_span_start_1, resource_9_span_end_1, 33);
            Typeface sfuiFonts_medium13 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString9.setSpan(new CustomTypefaceSpan(sfuiFonts_medium13), resource_9_span_start_1, resource_9_span_end_1, 33);
            int resource_9_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_9_span_start_2);
            // The end of the second range is the full text length, so the highlight always reaches
            // the last character.
            int length3 = spannableString9.length();
            spannableString9.setSpan(new ForegroundColorSpan(-6785343), resource_9_span_start_2, length3, 33);
            Typeface sfuiFonts_medium14 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString9.setSpan(new CustomTypefaceSpan(sfuiFonts_medium14), ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_9_span_start_2), spannableString9.length(), 33);
            // The bounds are read from the client vars under the four horn-button keys. They are
            // used as stored, with no conversion or clamping.
            Rect rect2 = new Rect();
            rect2.left = NvEventQueueActivity.getInstance().getClientVars().getInt("client_horn_btn_left");
            rect2.top = NvEventQueueActivity.getInstance().getClientVars().getInt("client_horn_btn_top");
            rect2.right = NvEventQueueActivity.getInstance().getClientVars().getInt("client_horn_btn_right");
            rect2.bottom = NvEventQueueActivity.getInstance().getClientVars().getInt("client_horn_btn_bottom");
            // The current showcase is hidden before the targeted hint is posted.
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // RectHintRunnable gets this rectangle, the text and the integer 6, after a 300 ms
            // delay.
            ShowcaseHelper.mainHandler.postDelayed(new RectHintRunnable(rect2, spannableString9, 6), 300L);
        } else if (step == 19) {
            // Step 19 highlights a single range, with no target rectangle.
            SpannableString spannableString10 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_10));
            int resource_10_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_10_span_start_1);
            int resource_10_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_10_span_end_1);
            spannableString10.setSpan(new ForegroundColorSpan(-6785343), resource_10_span_start_1, resource_10_span_end_1, 33);
            Typeface sfuiFonts_medium15 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString10.setSpan(new CustomTypefaceSpan(sfuiFonts_medium15), resource_10_span_start_1, resource_10_span_end_1, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // This step passes 0 and waits 600 ms.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString10, 0), 600L);
        } else if (step == 21) {
            // Step 21 follows the same single-range, untargeted pattern.
            SpannableString spannableString11 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_11));
            int resource_11_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_11_span_start_1);
            int resource_11_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_11_span_end_1);
            spannableString11.setSpan(new ForegroundColorSpan(-6785343), resource_11_span_start_1, resource_11_span_end_1, 33);
            Typeface sfuiFonts_medium16 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString11.setSpan(new CustomTypefaceSpan(sfuiFonts_medium16), resource_11_span_start_1, resource_11_span_end_1, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is scheduled 600 ms later with integer 1.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString11, 1), 600L);
        } else if (step == 23) {
            // Step 23 is again single-range and untargeted, using the text_12 resources.
            SpannableString spannableString12 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_12));
            int resource_12_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_12_span_start_1);
            int resource_12_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_12_span_end_1);
            spannableString12.setSpan(new ForegroundColorSpan(-6785343), resource_12_span_start_1, resource_12_span_end_1, 33);
            Typeface sfuiFonts_medium17 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString12.setSpan(new CustomTypefaceSpan(sfuiFonts_medium17), resource_12_span_start_1, resource_12_span_end_1, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is scheduled 600 ms later with integer 2.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString12, 2), 600L);
        } else if (step == 25) {
            // Step 25 styles two separate ranges, each with its own start and end resources, and
            // shows an untargeted hint.
            SpannableString spannableString13 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_13));
            int resource_13_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_13_span_start_1);
            int resource_13_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_13_span_end_1);
            spannableString13.setSpan(new ForegroundColorSpan(-6785343), resource_13_span_start_1, resource_13_span_end_1, 33);
            Typeface sfuiFonts_medium18 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString13.setSpan(new CustomTypefaceSpan(sfuiFonts_medium18), resource_13_span_start_1, resource_13_span_end_1, 33);
            int resource_13_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_13_span_start_2);
            int resource_13_span_end_2 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_13_span_end_2);
            // Both the second color span and the second typeface span use start_2 and end_2.
            spannableString13.setSpan(new ForegroundColorSpan(-6785343), resource_13_span_start_2, resource_13_span_end_2, 33);
            Typeface sfuiFonts_medium19 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString13.setSpan(new CustomTypefaceSpan(sfuiFonts_medium19), resource_13_span_start_2, resource_13_span_end_2, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is scheduled 600 ms later with integer 3.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString13, 3), 600L);
        } else if (step == 27) {
            // Step 27 styles two ranges and targets an inset region of the back UI layout.
            SpannableString spannableString14 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_14));
            int resource_14_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_14_span_start_1);
            int resource_14_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_14_span_end_1);
            spannableString14.setSpan(new ForegroundColorSpan(-6785343), resource_14_span_start_1, resource_14_span_end_1, 33);
            Typeface sfuiFonts_medium20 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString14.setSpan(new CustomTypefaceSpan(sfuiFonts_medium20), resource_14_span_start_1, resource_14_span_end_1, 33);
            int resource_14_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_14_span_start_2);
            int resource_14_span_end_2 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_14_span_end_2);
            spannableString14.setSpan(new ForegroundColorSpan(-6785343), resource_14_span_start_2, resource_14_span_end_2, 33);
            Typeface sfuiFonts_medium21 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString14.setSpan(new CustomTypefaceSpan(sfuiFonts_medium21), resource_14_span_start_2, resource_14_span_end_2, 33);
            // The rectangle begins as the layout's visible area and is then shrunk on all four
            // sides.
            Rect rect = new Rect();
            NvEventQueueActivity.getInstance().getBackUILayout().getLocalVisibleRect(rect);
            // Each edge is moved inward by its own dimension: left and top move in by adding,
            // right and bottom by subtracting. For example, (0,0,1920,1080) with insets of 440,
            // 204, 220 and 32 px becomes (440,204,1700,1048). If the insets exceed the layout
            // size, the rectangle ends up inverted.
            rect.left = rect.left
                    + NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._220sdp);
            rect.top = rect.top + NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._102sdp);
            rect.right = rect.right - NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._110sdp);
            rect.bottom = rect.bottom - NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._16sdp);
            // The showcase is hidden before the targeted hint is scheduled.
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is posted 300 ms later with integer 0.
            ShowcaseHelper.mainHandler.postDelayed((new RectHintRunnable(rect, spannableString14, 0)), 300L);
        } else if (step == 29) {
            // Step 29 styles three ranges and targets a fixed-size box near the top-left corner.
            SpannableString spannableString15 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_15));
            int resource_15_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_15_span_start_1);
            int resource_15_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_15_span_end_1);
            spannableString15.setSpan(new ForegroundColorSpan(-6785343), resource_15_span_start_1, resource_15_span_end_1, 33);
            Typeface sfuiFonts_medium22 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString15.setSpan(new CustomTypefaceSpan(sfuiFonts_medium22), resource_15_span_start_1, resource_15_span_end_1, 33);
            int resource_15_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_15_span_start_2);
            int resource_15_span_end_2 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_15_span_end_2);
            spannableString15.setSpan(new ForegroundColorSpan(-6785343), resource_15_span_start_2, resource_15_span_end_2, 33);
            Typeface sfuiFonts_medium23 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString15.setSpan(new CustomTypefaceSpan(sfuiFonts_medium23), resource_15_span_start_2, resource_15_span_end_2, 33);
            // The third range has an explicit end resource, unlike the run-to-end ranges in steps
            // 3, 11, 17 and 41.
            int resource_15_span_start_3 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_15_span_start_3);
            int resource_15_span_end_3 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_15_span_end_3);
            spannableString15.setSpan(new ForegroundColorSpan(-6785343), resource_15_span_start_3, resource_15_span_end_3, 33);
            Typeface sfuiFonts_medium24 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString15.setSpan(new CustomTypefaceSpan(sfuiFonts_medium24), resource_15_span_start_3, resource_15_span_end_3, 33);

            // The rectangle is filled from the layout's visible bounds first.
            Rect rect = new Rect();
            NvEventQueueActivity.getInstance().getBackUILayout().getLocalVisibleRect(rect);

            // All four edges are then set from dimensions alone. The box therefore sits at a fixed
            // offset from the top-left corner, whatever the layout's size.
            rect.left = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._9sdp);
            // The top offset goes through ResourceUtils.getPixelDimension, while the left offset
            // uses getDimensionPixelSize directly, even though both read the same _9sdp dimension.
            rect.top = ResourceUtils.getPixelDimension(R.dimen._9sdp);
            // Width and height both add _92sdp to the new left and top. For example, with
            // 9sdp=18px and 92sdp=184px, the box is (18,18,202,202).
            rect.right = rect.left +
                    NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._92sdp);
            rect.bottom = rect.top +
                    NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._92sdp);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is posted 300 ms later with integer 1.
            ShowcaseHelper.mainHandler.postDelayed((new RectHintRunnable(rect, spannableString15,1)), 300L);
        } else if (step == 31) {
            // Step 31 highlights a single range and shows an untargeted hint.
            SpannableString spannableString16 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_16));
            int resource_16_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_16_span_start_1);
            int resource_16_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_16_span_end_1);
            spannableString16.setSpan(new ForegroundColorSpan(-6785343), resource_16_span_start_1, resource_16_span_end_1, 33);
            Typeface sfuiFonts_medium25 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString16.setSpan(new CustomTypefaceSpan(sfuiFonts_medium25), resource_16_span_start_1, resource_16_span_end_1, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is scheduled 600 ms later with integer 4.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString16, 4), 600L);
        } else if (step == 33) {
            // Step 33 uses the same single-range, untargeted pattern.
            SpannableString spannableString17 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_17));
            int resource_17_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_17_span_start_1);
            int resource_17_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_17_span_end_1);
            spannableString17.setSpan(new ForegroundColorSpan(-6785343), resource_17_span_start_1, resource_17_span_end_1, 33);
            Typeface sfuiFonts_medium26 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString17.setSpan(new CustomTypefaceSpan(sfuiFonts_medium26), resource_17_span_start_1, resource_17_span_end_1, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is scheduled 600 ms later with integer 5.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString17, 5), 600L);
        } else if (step == 35) {
            // Step 35 styles three ranges, each bounded by its own start and end resources, and
            // shows an untargeted hint.
            SpannableString spannableString18 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_18));
            int resource_18_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_18_span_start_1);
            int resource_18_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_18_span_end_1);
            spannableString18.setSpan(new ForegroundColorSpan(-6785343), resource_18_span_start_1, resource_18_span_end_1, 33);
            Typeface sfuiFonts_medium27 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString18.setSpan(new CustomTypefaceSpan(sfuiFonts_medium27), resource_18_span_start_1, resource_18_span_end_1, 33);
            int resource_18_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_18_span_start_2);
            int resource_18_span_end_2 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_18_span_end_2);
            spannableString18.setSpan(new ForegroundColorSpan(-6785343), resource_18_span_start_2, resource_18_span_end_2, 33);
            Typeface sfuiFonts_medium28 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString18.setSpan(new CustomTypefaceSpan(sfuiFonts_medium28), resource_18_span_start_2, resource_18_span_end_2, 33);
            // The third range is styled like the first two. Every range gets both a color span and
            // a typeface span.
            int resource_18_span_start_3 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_18_span_start_3);
            int resource_18_span_end_3 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_18_span_end_3);
            spannableString18.setSpan(new ForegroundColorSpan(-6785343), resource_18_span_start_3, resource_18_span_end_3, 33);
            Typeface sfuiFonts_medium29 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString18.setSpan(new CustomTypefaceSpan(sfuiFonts_medium29), resource_18_span_start_3, resource_18_span_end_3, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is scheduled 300 ms later with integer 6.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString18, 6), 300L);
        } else if (step == 37) {
            // Step 37 styles two ranges and targets a button read from client vars.
            SpannableString spannableString19 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_19));
            int resource_19_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_19_span_start_1);
            int resource_19_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_19_span_end_1);
            spannableString19.setSpan(new ForegroundColorSpan(-6785343), resource_19_span_start_1, resource_19_span_end_1, 33);
            Typeface sfuiFonts_medium30 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString19.setSpan(new CustomTypefaceSpan(sfuiFonts_medium30), resource_19_span_start_1, resource_19_span_end_1, 33);
            int resource_19_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_19_span_start_2);
            int resource_19_span_end_2 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_19_span_end_2);
            spannableString19.setSpan(new ForegroundColorSpan(-6785343), resource_19_span_start_2, resource_19_span_end_2, 33);
            Typeface sfuiFonts_medium31 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString19.setSpan(new CustomTypefaceSpan(sfuiFonts_medium31), resource_19_span_start_2, resource_19_span_end_2, 33);
            // The rectangle is built from the four accelerate-button keys in the client vars, with
            // no relation to the layout's size.
            Rect rect3 = new Rect();
            rect3.left = NvEventQueueActivity.getInstance().getClientVars().getInt("client_accl_btn_left");
            rect3.top = NvEventQueueActivity.getInstance().getClientVars().getInt("client_accl_btn_top");
            rect3.right = NvEventQueueActivity.getInstance().getClientVars().getInt("client_accl_btn_right");
            rect3.bottom = NvEventQueueActivity.getInstance().getClientVars().getInt("client_accl_btn_bottom");
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // RectHintRunnable runs 300 ms later with this rectangle and integer 2.
            ShowcaseHelper.mainHandler.postDelayed(new RectHintRunnable(rect3, spannableString19, 2), 300L);
        } else if (step == 39) {
            // Step 39 has the same shape as step 37, with different text resources and button
            // keys.
            SpannableString spannableString20 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_20));
            int resource_20_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_20_span_start_1);
            int resource_20_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_20_span_end_1);
            spannableString20.setSpan(new ForegroundColorSpan(-6785343), resource_20_span_start_1, resource_20_span_end_1, 33);
            Typeface sfuiFonts_medium32 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString20.setSpan(new CustomTypefaceSpan(sfuiFonts_medium32), resource_20_span_start_1, resource_20_span_end_1, 33);
            int resource_20_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_20_span_start_2);
            int resource_20_span_end_2 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_20_span_end_2);
            spannableString20.setSpan(new ForegroundColorSpan(-6785343), resource_20_span_start_2, resource_20_span_end_2, 33);
            Typeface sfuiFonts_medium33 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString20.setSpan(new CustomTypefaceSpan(sfuiFonts_medium33), resource_20_span_start_2, resource_20_span_end_2, 33);
            // The bounds come from the brake-button keys in the client vars and are used as
            // stored.
            Rect rect4 = new Rect();
            rect4.left = NvEventQueueActivity.getInstance().getClientVars().getInt("client_brake_btn_left");
            rect4.top = NvEventQueueActivity.getInstance().getClientVars().getInt("client_brake_btn_top");
            rect4.right = NvEventQueueActivity.getInstance().getClientVars().getInt("client_brake_btn_right");
            rect4.bottom = NvEventQueueActivity.getInstance().getClientVars().getInt("client_brake_btn_bottom");
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is posted 300 ms later with integer 4.
            ShowcaseHelper.mainHandler.postDelayed(new RectHintRunnable(rect4, spannableString20, 4), 300L);
        } else if (step == 41) {
            // Step 41 styles a fixed range plus a range that runs to the end of the text, and
            // shows an untargeted hint.
            SpannableString spannableString21 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_21));
            int resource_21_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_21_span_start_1);
            int resource_21_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_21_span_end_1);
            spannableString21.setSpan(new ForegroundColorSpan(-6785343), resource_21_span_start_1, resource_21_span_end_1, 33);
            Typeface sfuiFonts_medium34 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString21.setSpan(new CustomTypefaceSpan(sfuiFonts_medium34), resource_21_span_start_1, resource_21_span_end_1, 33);
            int resource_21_span_start_2 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_21_span_start_2);
            // The second range ends at the text length, so only its start depends on a resource.
            int length4 = spannableString21.length();
            spannableString21.setSpan(new ForegroundColorSpan(-6785343), resource_21_span_start_2, length4, 33);
            Typeface sfuiFonts_medium35 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            // The start resource is re-read here, matching the pattern used in steps 3, 11 and 17.
            spannableString21.setSpan(new CustomTypefaceSpan(sfuiFonts_medium35), ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_21_span_start_2), spannableString21.length(), 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // The hint is scheduled 300 ms later with integer 7.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString21, 7), 300L);
        } else if (step == 43) {
            // Step 43 is the highest step matched. It highlights one range and shows an untargeted
            // hint.
            SpannableString spannableString22 = new SpannableString(ResourceUtils.getStringRes(R.string.fragment_showcase_text_22));
            int resource_22_span_start_1 = ResourceUtils.getIntegerRes(R.integer.fragment_showcase_text_22_span_start_1);
            int resource_22_span_end_1 = NvEventQueueActivity.getInstance().getResources().getInteger(R.integer.fragment_showcase_text_22_span_end_1);
            spannableString22.setSpan(new ForegroundColorSpan(-6785343), resource_22_span_start_1, resource_22_span_end_1, 33);
            Typeface sfuiFonts_medium36 = FontLoader.getFont(NvEventQueueActivity.getInstance(), R.font.ttnorms_medium);
            spannableString22.setSpan(new CustomTypefaceSpan(sfuiFonts_medium36), resource_22_span_start_1, resource_22_span_end_1, 33);
            NvEventQueueActivity.getInstance().getShowcaseManager().hide();
            // This branch only posts a hint with integer 8. Whatever step comes next is decided
            // outside this class.
            ShowcaseHelper.mainHandler.postDelayed(new ShowcaseHintRunnable(spannableString22, 8), 600L);
        }
    }
}
