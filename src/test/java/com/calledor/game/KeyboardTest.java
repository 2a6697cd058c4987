/*
 * Exercises the game keyboard inside a game activity launched for server 7. Script lines play the
 * server's pushes and the engine's calls, and clicks and editor actions play the player. The
 * asserts read back views, the keyboard manager and KeyboardStore. Each step ends in settle, which
 * waits on the keyboard database's executor and then idles the looper, so that stored rows and the
 * UI they post are in place before anything is checked. Binders saved through the editor are
 * checked in the store, including across a destroyed and recreated activity.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.GTASA;
import com.nornerel.core.ui.keyboard.KeyboardDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.keyboard.BinderItem;
import app.keyboard.BinderPanel;
import app.keyboard.BinderViewHolder;
import app.keyboard.CmdInfo;
import app.keyboard.KeyboardManager;
import app.keyboard.KeyboardStore;
import stubs.Script;

/**
 * The game keyboard (app/keyboard): typing into a screen's field, the command page the game server fills
 * (CmdSyncReceiver) and the binder editor, whose binders the keyboard's database keeps per game server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class KeyboardTest {
    /**
     * Sent as the "serverId" extra; the last test expects the keyboard database's name to end in
     * this number.
     */
    private static final int SERVER = 7;
    /**
     * Push that fills section 1 with /help and /me; later pushes in some tests replace or remove
     * what it set.
     */
    private static final String SECTIONS = "rpc KEYBOARD byte:0 int:1 bool:true str:Общие bool:true str:/help str:\"\" str:Помощь int:10"
            + " bool:true str:/me str:[действие] str:Действие int:20 bool:false";
    private ActivityController<GTASA> controller;
    private GTASA game;

    @Before
    public void setUp() throws Exception {
        // With frames paused, animations and frame callbacks advance only when idleFor moves the
        // clock.
        ShadowChoreographer.setPaused(true);
        // The game is started before the clear, so the tables emptied are the ones this test's
        // game uses.
        start();
        // the database is the process's, opened once (KeyboardStore): each test starts it empty
        KeyboardStore.database.clearAllTables();
    }

    private void start() {
        // The server id travels on the launch intent; start is also called in the middle of a test
        // to bring the game back after destroy.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), GTASA.class).putExtra("serverId", SERVER);
        controller = Robolectric.buildActivity(GTASA.class, play).setup();
        game = controller.get();
    }

    private void engine(String... lines) throws Exception {
        // Each line is run with idleFor as the wait between lines; settle then drains the database
        // work that the lines set off.
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        settle();
    }

    /** The database's writes end, then the client runs what they posted (twice: a step may queue another). */
    private void settle() throws Exception {
        for (int i = 0; i < 2; i++) {
            // The loop waits on an empty task from the database executor and then lets the main
            // looper run what finished writes posted.
            KeyboardDb.executor.submit(() -> { }).get();
            idleFor(200);
        }
    }

    private void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    private View shown(String text) {
        TextView view = TestHost.findText(game.getFrontUILayout(), text);
        // A text whose parent is the RecyclerView is itself the row, so it is returned; otherwise
        // its parent container is returned, and the tests click that.
        return view.getParent() instanceof RecyclerView ? view : (View) view.getParent();
    }

    private List<String> texts(int recyclerId, int textId) {
        // Reads only the children the list has laid out, in their on-screen order, not every
        // adapter item.
        RecyclerView list = game.findViewById(recyclerId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private KeyboardManager keyboard() {
        return game.getKeyboardManager();
    }

    /** Types a line on the open keyboard and hands it over with the keyboard's action. */
    private void type(String line) throws Exception {
        keyboard().inputField.setText(line);
        // Setting the text already reaches the bound field; the DONE action is what hands the line
        // over and closes the keyboard.
        keyboard().inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    private BinderPanel editor() {
        return (BinderPanel) game.getInterfacesManager().findInterface(BinderPanel.class);
    }

    /** The binder editor's add row (the last). */
    private View addRow() {
        RecyclerView rows = game.findViewById(R.id.recycler);
        // The add row is the adapter's last item, at position count minus one; addLayout is the
        // part that takes the click.
        return row(rows.getAdapter().getItemCount() - 1).addLayout;
    }

    private BinderViewHolder row(int position) {
        RecyclerView rows = game.findViewById(R.id.recycler);
        // RecyclerView returns null for a position that is not laid out.
        return (BinderViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    /** The binder editor, opened as the player does: the keyboard's commands key, then the page's binder key. */
    private void openEditorOnANewBinder() throws Exception {
        // The engine opens the keyboard, keyboard_cmd expands the command page and key_1 opens
        // BinderPanel with no binder loaded.
        engine("KeyboardManager.toggle");
        click(game.findViewById(R.id.keyboard_cmd));
        click(game.findViewById(R.id.key_1));
    }

    private String binders() {
        StringBuilder sb = new StringBuilder();
        // Each binder becomes its name, then its texts as a JSON array string, then ';', so a
        // binder A with the text x reads A["x"]; and an empty store gives "".
        for (BinderItem item : KeyboardStore.getAllBindInfo()) sb.append(item.name).append(item.textsJsonArray).append(';');
        return sb.toString();
    }

    @Test
    public void theKeyboardOpensForAFieldAndItsTypedLineReachesTheField() throws Exception {
        openEditorOnANewBinder();
        click(addRow());
        // The field gets its text before the tap; the tap should open the keyboard seeded with it.
        row(0).inputView.setText("Привет");
        click(row(0).inputView);
        // the keyboard starts from the field's text; what is typed goes into the field and the editor's values
        assertEquals("Привет", keyboard().inputField.getText().toString());
        // Typing writes through to the row's field and to editor().values at once, before any
        // editor action.
        keyboard().inputField.setText("Приветствие");
        assertEquals("Приветствие", row(0).inputView.getText().toString());
        assertEquals(Arrays.asList("Приветствие"), editor().values);
        keyboard().inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertFalse(keyboard().hasView());

        // a field whose screen is torn down lets the keyboard go
        click(row(0).inputView);
        assertTrue(keyboard().hasView());
        // Hiding the binder screen from the engine side also closes the keyboard that was bound to
        // its field.
        engine("BinderPanel.hide");
        assertFalse(keyboard().hasView());
    }

    @Test
    public void theCommandPageShowsWhatTheServerPushedAndACommandGoesIntoTheLine() throws Exception {
        // Two sections and one binder are pushed before the keyboard opens: the tabs show a fixed
        // first tab and then the sections in number order, and the pushed binder fills the first
        // tab's list.
        engine(SECTIONS, "rpc KEYBOARD byte:0 int:2 bool:true str:Работа bool:true str:/job str:\"\" str:Работа int:1 bool:false",
                "rpc KEYBOARD byte:1 str:Привет bool:true str:Привет! bool:false", "KeyboardManager.toggle");
        click(game.findViewById(R.id.keyboard_cmd));
        assertTrue(keyboard().isExpanded());
        assertEquals(Arrays.asList("Быстрые команды", "Общие", "Работа"), texts(R.id.tab_recycler, R.id.text));
        assertEquals(Arrays.asList("Привет"), texts(R.id.cmd_recycler, R.id.cmd_name));

        click(shown("Общие"));
        // the higher priority first, with its parameters
        assertEquals(Arrays.asList("/me [действие]", "/help"), texts(R.id.cmd_recycler, R.id.cmd_name));
        // Picking a command puts the command and a space into the line, without its parameters,
        // and collapses the page.
        click(shown("/me [действие]"));
        assertEquals("/me ", keyboard().inputField.getText().toString());
        assertFalse(keyboard().isExpanded());
    }

    @Test
    public void theBinderEditorAddsEditsAndDeletesABinderThatOutlivesTheGame() throws Exception {
        openEditorOnANewBinder();
        click(addRow());
        click(row(0).inputView);
        // Row 0 holds the binder's name, so the first typed line names it.
        type("Приветствие");
        // a text row takes the keyboard at once
        click(addRow());
        type("/me улыбается");
        click(game.findViewById(R.id.btn_save));
        // The stored JSON escapes the slash as \/; after the save the editor is closed.
        assertEquals("Приветствие[\"\\/me улыбается\"];", binders());
        assertNull(editor().view);

        // The whole activity lifecycle ends and a new game starts, so what the editor shows next
        // comes back from the store.
        controller.pause().stop().destroy();
        start();
        engine("KeyboardManager.toggle");
        click(game.findViewById(R.id.keyboard_cmd));
        // A saved binder is listed by name on the command page; opening it shows its first text in
        // row 1.
        click(shown("Приветствие"));
        assertEquals("/me улыбается", row(1).inputView.getText().toString());
        type("/me машет рукой");
        click(game.findViewById(R.id.btn_save));
        // Saving again replaces the text; the store still holds exactly one binder.
        assertEquals("Приветствие[\"\\/me машет рукой\"];", binders());

        engine("KeyboardManager.toggle");
        click(game.findViewById(R.id.keyboard_cmd));
        click(shown("Приветствие"));
        // Delete empties the store and closes the editor.
        click(game.findViewById(R.id.btn_delete));
        assertEquals("", binders());
        assertNull(editor().view);
    }

    @Test
    public void theServerReplacesASectionsCommandsAndTakesSectionsAway() throws Exception {
        engine(SECTIONS, "rpc KEYBOARD byte:0 int:2 bool:true str:Работа bool:false");
        List<CmdInfo> commands = KeyboardStore.getCmdsBySection(1);
        // numbered in the packet's order, listed by priority; an empty string stays empty
        assertEquals(Arrays.asList(1, 0), Arrays.asList(commands.get(0).cmdId, commands.get(1).cmdId));
        assertEquals("", commands.get(1).params);

        // After these three pushes, section 1 holds only /time and the tab list no longer shows
        // Работа.
        engine("rpc KEYBOARD byte:0 int:1 bool:true str:Общие bool:true str:/time str:\"\" str:Время int:0 bool:false",
                "rpc KEYBOARD byte:0 int:2 bool:false", "rpc KEYBOARD byte:7");
        commands = KeyboardStore.getCmdsBySection(1);
        assertEquals(1, commands.size());
        assertEquals("/time", commands.get(0).cmd);
        engine("KeyboardManager.toggle");
        click(game.findViewById(R.id.keyboard_cmd));
        assertEquals(Arrays.asList("Быстрые команды", "Общие"), texts(R.id.tab_recycler, R.id.text));
    }

    @Test
    public void bindersAreKeptForTheServerOnceEachWithAtMostFiveTexts() throws Exception {
        // The database file is named after the server, so each game server keeps its own binders.
        assertEquals("matrp_keyboard" + SERVER, KeyboardStore.database.getOpenHelper().getDatabaseName());
        String push = "rpc KEYBOARD byte:1 str:Привет bool:true str:Привет! bool:false";
        // The same binder pushed twice is stored twice, which makes three rows.
        engine(push, push, "rpc KEYBOARD byte:1 str:Пока bool:true str:Пока! bool:false");
        assertEquals(3, KeyboardStore.getAllBindInfo().size());
        List<String> names = new ArrayList<>();
        // removeDuplicates yields one binder per name in first-seen order, while the stored count
        // is still 3 at the end of the test.
        for (BinderItem item : KeyboardStore.removeDuplicates()) names.add(item.name);
        assertEquals(Arrays.asList("Привет", "Пока"), names);

        // the name and five texts leave no add row; a binder whose texts are all empty is not kept
        openEditorOnANewBinder();
        // Six clicks stop at six items, the name and five texts, and the last row's add part is
        // GONE.
        for (int i = 0; i < 6; i++) click(addRow());
        assertEquals(6, ((RecyclerView) game.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, row(5).addLayout.getVisibility());
        // Every text row is empty, so the save keeps nothing and the count stays 3.
        click(game.findViewById(R.id.btn_save));
        assertEquals(3, KeyboardStore.getAllBindInfo().size());
    }
}
