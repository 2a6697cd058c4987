/*
 * Drives ChatManager inside a GTASA activity built by Robolectric. It feeds the chat engine calls
 * as script lines through stubs.Script and reads what the chat sends back from Engine.calls. The
 * engine helper runs the lines and idles the looper, while view, list, layout and row reach the
 * chat's views by id. The touch helpers build raw MotionEvents, so taps and drags reach views as a
 * finger's would, including through the RecyclerView for a row. Touch mode is switched on before
 * each test and off after it.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.melmemex.core.GTASA;
import com.melmemex.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.Engine;
import stubs.Script;

/**
 * The in-game chat (ChatManager): the engine's PushMessage/Show/ShowInput/HideInput calls, the player's
 * typed line to the engine, Back in the input, a tap on the chat; then the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private GTASA game;

    /**
     * Engine.reset runs first, so Engine.calls holds only what the chat sends during this test.
     */
    @Before
    public void setUp() {
        Engine.reset();
        // a phone's screen is in touch mode: there the focus never moves onto the chat's rows (which
        // would scroll the list to the focused row)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    /**
     * Touch mode is restored after each test, so it does not carry over into tests that expect the
     * default.
     */
    @After
    public void tearDown() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    // ---- the chat's jobs ----

    @Test
    public void pushedMessagesShowWithTheirColourTagsAndType() throws Exception {
        // The arguments are the message colour as ARGB, the type letter and the text, whose
        // {RRGGBB} tags colour what follows them.
        engine("ChatManager.Show",
                "ChatManager.PushMessage 0xFFFFC107 A \"{4CAF50}Ivan_Petrov:{FFFFFF} привет\"");

        // Row 49 is the last of the 50 rows, where the newest message lands.
        View row = row(49);
        TextView text = row.findViewById(R.id.msg_text);
        assertEquals("Ivan_Petrov: привет", text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        // The tag {4CAF50} becomes the span colour 0xFF4CAF50 with full alpha added; the last
        // character sits under the {FFFFFF} tag.
        assertEquals(0xFF4CAF50, spanAt(spanned, 0));
        assertEquals(0xFFFFFFFF, spanAt(spanned, spanned.length() - 1));
        // the message colour: the text where no tag colours it, the type letter, the divider
        assertEquals(0xFFFFC107, text.getCurrentTextColor());
        TextView type = row.findViewById(R.id.msg_type);
        assertEquals("A", type.getText().toString());
        assertEquals(0xFFFFC107, type.getCurrentTextColor());
        assertEquals(0xFFFFC107, ((ColorDrawable) row.findViewById(R.id.msg_divider).getBackground()).getColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_type_rect).getVisibility());
    }

    @Test
    public void aLineTypedInTheInputGoesToTheEngine() throws Exception {
        engine("ChatManager.Show", "ChatManager.ShowInput");
        assertEquals(View.VISIBLE, view(R.id.input_layout).getVisibility());
        // getCreatedFromResId tells which resource the box image came from, and it must be the
        // active one while the input is open.
        assertEquals(R.drawable.ic_chat_bg_active, shadowOf(((ImageView) view(R.id.msg_box)).getDrawable()).getCreatedFromResId());
        EditText field = view(R.id.msg);
        assertTrue(field.hasFocus());

        field.setText("Привет всем");
        tap(view(R.id.btn_send));

        // The line goes to the engine once, exactly as typed, and the field is emptied afterwards.
        assertEquals(Collections.singletonList("NvEventQueueActivity.sendChatMessage(Привет всем)"), Engine.calls);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void backInTheInputClosesItAndKeepsTheDraft() throws Exception {
        engine("ChatManager.Show", "ChatManager.ShowInput");
        EditText field = view(R.id.msg);
        field.setText("не дописал");

        // Back is sent through dispatchKeyEventPreIme, the path a key takes before the keyboard
        // sees it, and the chat must report it as handled.
        boolean handled = game.getWindow().getDecorView().dispatchKeyEventPreIme(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(300);

        assertTrue(handled);
        assertEquals(View.GONE, view(R.id.input_layout).getVisibility());
        assertEquals(R.drawable.ic_chat_bg_inactive, shadowOf(((ImageView) view(R.id.msg_box)).getDrawable()).getCreatedFromResId());
        // Closing the input with Back sends nothing to the engine, unlike the send button.
        assertTrue(Engine.calls.isEmpty());

        engine("ChatManager.ShowInput");
        assertEquals("не дописал", field.getText().toString());
        // Reopening the input brings back the draft with the cursor after its last character.
        assertEquals(field.length(), field.getSelectionEnd());
    }

    @Test
    public void aTapOnTheChatReachesTheEngine() throws Exception {
        engine("ChatManager.Show", "ChatManager.PushMessage 0xFFFFFFFF \" \" \"Нажмите, чтобы написать\"");

        // Goes through tapRow, so the touch hits the RecyclerView at the row's centre instead of
        // the row view directly.
        tapRow(49);

        assertEquals(Collections.singletonList("ChatManager.onClickChatBox()"), Engine.calls);
    }

    // ---- the rules it rests on ----

    /** The list holds 50 rows: blank ones at first (hidden), and each push past 50 drops the oldest. */
    @Test
    public void theChatKeepsTheLast50MessagesAndShowsTheNewest() throws Exception {
        engine("ChatManager.Show");
        assertEquals(50, list().getAdapter().getItemCount());
        assertNull(findText(list(), ""));
        // Before any push, the newest row is blank and its text is hidden.
        assertEquals(View.INVISIBLE, row(49).findViewById(R.id.msg_text).getVisibility());

        List<String> lines = new ArrayList<>();
        for (int i = 1; i <= 60; i++) lines.add("ChatManager.PushMessage 0xFFFFFFFF S \"line " + i + "\"");
        engine(lines.toArray(new String[0]));

        assertEquals(50, list().getAdapter().getItemCount());
        assertEquals(49, layout().findLastVisibleItemPosition());
        assertNotNull(findText(list(), "line 60"));
        list().scrollToPosition(0);
        idleFor(100);
        assertEquals("line 11", ((TextView) row(0).findViewById(R.id.msg_text)).getText().toString());
    }

    /** PushMessage keeps what comes while the chat is hidden; ShowInput does nothing then. */
    @Test
    public void messagesPushedWhileHiddenShowWhenTheChatOpens() throws Exception {
        engine("ChatManager.PushMessage 0xFFFFFFFF S \"before\"", "ChatManager.ShowInput");
        // list() is null while the chat is hidden, because its views are not in the UI then.
        assertNull(list());

        engine("ChatManager.Show");
        assertNotNull(findText(list(), "before"));
        // The ShowInput sent while the chat was hidden left no open input behind.
        assertEquals(View.GONE, view(R.id.input_layout).getVisibility());

        engine("ChatManager.Hide", "ChatManager.PushMessage 0xFFFFFFFF S \"while hidden\"");
        assertNull(list());
        engine("ChatManager.Show");
        assertNotNull(findText(list(), "before"));
        assertNotNull(findText(list(), "while hidden"));
    }

    /** A blank message is a hidden row; the type ' ' hides the type's frame but keeps the text. */
    @Test
    public void blankPartsOfAMessageAreHidden() throws Exception {
        engine("ChatManager.Show", "ChatManager.PushMessage 0xFFFFFFFF \" \" \"Сервер перезапустится\"",
                "ChatManager.PushMessage 0xFFFFFFFF S \" \"");

        // Row 48 holds the first push, one place older than the newest.
        View noType = row(48);
        assertEquals(View.INVISIBLE, noType.findViewById(R.id.msg_type_rect).getVisibility());
        assertEquals(View.INVISIBLE, noType.findViewById(R.id.msg_type4).getVisibility());
        assertEquals(View.VISIBLE, noType.findViewById(R.id.msg_divider).getVisibility());
        assertEquals(View.VISIBLE, noType.findViewById(R.id.msg_text4).getVisibility());

        View blank = row(49);
        for (int id : new int[]{R.id.msg_type_rect, R.id.msg_divider, R.id.msg_type, R.id.msg_text, R.id.msg_text4}) {
            assertEquals(View.INVISIBLE, blank.findViewById(id).getVisibility());
        }
        // The blank row's views are invisible rather than gone, so the row still takes up height.
        assertTrue(blank.getHeight() > 0);
    }

    /** Each row's type frame is stroked in its own message's colour. */
    @Test
    public void eachRowsFrameTakesItsMessagesColour() throws Exception {
        engine("ChatManager.Show", "ChatManager.PushMessage 0xFFFF0000 A red", "ChatManager.PushMessage 0xFF2196F3 B blue");

        GradientDrawable red = (GradientDrawable) row(48).findViewById(R.id.msg_type_rect).getBackground();
        GradientDrawable blue = (GradientDrawable) row(49).findViewById(R.id.msg_type_rect).getBackground();
        // Different constant states mean the two backgrounds do not share one drawable state, so
        // stroking one row's frame cannot recolour the other.
        assertNotSame(red.getConstantState(), blue.getConstantState());
        assertEquals(0xFFFF0000, shadowOf(red).getStrokeColor());
        assertEquals(0xFF2196F3, shadowOf(blue).getStrokeColor());
    }

    /** The keyboard's Done and Next send like the button, and an empty line is sent too. */
    @Test
    public void theKeyboardsActionSendsAndAnEmptyLineGoesToo() throws Exception {
        engine("ChatManager.Show", "ChatManager.ShowInput");
        EditText field = view(R.id.msg);

        field.setText("/time");
        // DONE sends /time and clears the field, so NEXT then sends an empty line; SEARCH is not a
        // send action, and its text stays.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        field.setText("not sent");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals(Arrays.asList("NvEventQueueActivity.sendChatMessage(/time)", "NvEventQueueActivity.sendChatMessage()"),
                Engine.calls);
        assertEquals("not sent", field.getText().toString());
    }

    /** The arrows walk the sent lines (newest first, at most 20): up to older, down to newer, down past the newest clears. */
    @Test
    public void theArrowsWalkTheLast20SentLines() throws Exception {
        engine("ChatManager.Show", "ChatManager.ShowInput");
        EditText field = view(R.id.msg);
        View up = view(R.id.arrow_up);
        View down = view(R.id.arrow_down);
        for (String line : new String[]{"one", "two", "three"}) {
            field.setText(line);
            tap(view(R.id.btn_send));
        }

        // Worked example with three lines sent: up gives three, two, one and then stays on one,
        // the oldest. Down then gives two, three, and moving past the newest clears the field.
        assertEquals(Arrays.asList("three", "two", "one", "one"), walk(field, up, 4));
        assertEquals(Arrays.asList("two", "three", "", ""), walk(field, down, 4));

        for (int i = 4; i <= 22; i++) {
            field.setText("line " + i);
            tap(view(R.id.btn_send));
        }
        List<String> oldestFirst = walk(field, up, 25);
        assertEquals("line 22", oldestFirst.get(0));
        assertEquals("three", oldestFirst.get(19));
        assertEquals("three", oldestFirst.get(24));
    }

    /**
     * With the input closed the list follows the newest message and a drag does not move it; with the
     * input open the player can drag back, a push does not pull the list away, and closing the input
     * returns it to the newest.
     */
    @Test
    public void theListFollowsTheNewestUnlessThePlayerReadsBack() throws Exception {
        engine("ChatManager.Show");
        List<String> lines = new ArrayList<>();
        for (int i = 1; i <= 50; i++) lines.add("ChatManager.PushMessage 0xFFFFFFFF S \"line " + i + "\"");
        engine(lines.toArray(new String[0]));
        // After 50 pushes the list sits on the newest row.
        assertEquals(49, layout().findLastVisibleItemPosition());

        // Dragging downward with the input closed must leave the list on the newest row.
        drag(list(), 10, list().getHeight() - 10);
        assertEquals(49, layout().findLastVisibleItemPosition());

        engine("ChatManager.ShowInput");
        drag(list(), 10, list().getHeight() - 10);
        // With the input open, the same drag scrolls back away from the newest row.
        assertTrue(layout().findLastVisibleItemPosition() < 49);

        engine("ChatManager.PushMessage 0xFFFFFFFF S \"line 51\"");
        // A new push while the player reads back does not scroll the list to it.
        assertNull(findText(list(), "line 51"));

        engine("ChatManager.HideInput");
        // A second of idle gives the scroll back to the newest row time to finish.
        idleFor(1000);
        assertEquals(49, layout().findLastVisibleItemPosition());
        assertNotNull(findText(list(), "line 51"));
    }

    // ---- helpers ----

    private void engine(String... lines) throws Exception {
        // Script waits use idleFor on the looper, and 300 ms more after the last line lets posted
        // UI work run.
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(300);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Looks inside the game's Android UI root and returns null when the view is absent, which
        // the hidden-chat asserts check through list().
        return (T) game.getAndroidUI().findViewById(id);
    }

    private RecyclerView list() {
        return view(R.id.msg_messages);
    }

    private LinearLayoutManager layout() {
        return (LinearLayoutManager) list().getLayoutManager();
    }

    private View row(int position) {
        // Only laid-out positions have a view holder, which is why row(0) is read only after
        // scrolling to the top.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static int spanAt(Spanned text, int index) {
        // Returns the colour of the first foreground span that covers the character at index.
        return text.getSpans(index, index + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static List<String> walk(EditText field, View arrow, int steps) {
        // Records the field's text after each arrow tap, in order.
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < steps; i++) {
            tap(arrow);
            seen.add(field.getText().toString());
        }
        return seen;
    }

    private static void touch(View target, long downTime, int action, float x, float y) {
        // Every event carries the gesture's down time and the current uptime, and it is recycled
        // right after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down and up at (x, y) of the target, then the posted click runs. */
    private static void tapAt(View target, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(target, down, MotionEvent.ACTION_DOWN, x, y);
        // DOWN and UP share one down time, so they form a single gesture; the idle afterwards lets
        // the click posted on UP run.
        touch(target, down, MotionEvent.ACTION_UP, x, y);
        idleFor(150);
    }

    private static void tap(View view) {
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A tap on a row goes through the list, as a finger's would. */
    private void tapRow(int position) {
        View row = row(position);
        // The row's left and top are in the list's coordinates, so its centre is given relative to
        // the list.
        tapAt(list(), row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    private static void drag(View target, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        float x = target.getWidth() / 2f;
        touch(target, down, MotionEvent.ACTION_DOWN, x, fromY);
        // Ten MOVE events 16 ms apart step evenly from fromY to toY, so the list sees a gradual
        // drag rather than a jump.
        for (int step = 1; step <= 10; step++) {
            idleFor(16);
            touch(target, down, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10);
        }
        touch(target, down, MotionEvent.ACTION_UP, x, toY);
        // The 100 ms after UP lets the looper run whatever the gesture posted.
        idleFor(100);
    }
}
