package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.GTASA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lorvidor.LorviDorView;
import stubs.Engine;
import stubs.GameServer;
import stubs.Script;
import stubs.ShadowLorviDorManager;

/**
 * The battle pass: the engine's one (ui/lorvidor/LorviDorManager) opened by the HUD's button, its
 * levels and buys; the RPC one (lorvidor/LorviDorView, LORVIDOR) opened, its tabs, buys and
 * claims sent; then the pass, level and price records they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class BattlePassTest {
    private GTASA game;

    @Before
    public void setUp() {
        stubs.Engine.reset();
        GameServer.reset();
        ShadowLorviDorManager.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void server(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(400);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return game.findViewById(id) != null && game.findViewById(id).isShown();
    }

    /** Clicks the view and returns the engine's calls it made (but the levels' item and picture requests). */
    private List<String> tap(View view, long settle) {
        Engine.calls.clear();
        view.performClick();
        idleFor(settle);
        return Engine.calls.stream().filter(call -> !call.startsWith("LorviDorDataHelper") && !call.startsWith("SnapShotHelper")).collect(Collectors.toList());
    }

    /** The view of the engine's battle pass's level cell at this position. */
    private View cell(int level, int id) {
        RecyclerView list = game.findViewById(R.id.bp_list_recycler);
        return list.findViewHolderForAdapterPosition(level).itemView.findViewById(id);
    }

    @Test
    public void theHudsButtonOpensThePassWhoseLevelsBuysAndCloseGoToTheEngine() throws Exception {
        server("HudManager.Show", "HudManager.UpdateData 500 0 0 0 0 100 0 0 100 true false 1");
        assertEquals(List.of("HudManager.onLorviDorButtonPressed()"), tap(game.findViewById(R.id.button_bp), 1000));
        assertTrue(game.getLorviDorManager().isShow());
        assertFalse(game.getAwaitManager().isShow());
        assertEquals("Проехать 10 км", text(R.id.bp_daily_task_1));
        assertTrue(shown(R.id.bp_daily_done_1));
        assertEquals("3/10", text(R.id.bp_daily_progress_text_2));
        assertEquals("+100 очков", text(R.id.bp_daily_progress_exp_2));
        assertEquals("ДО КОНЦА СЕЗОНА ОСТАЛОСЬ 12 д. 5 ч.", text(R.id.bp_timing));
        assertTrue(shown(R.id.bp_daily_lock_3));

        // Level 4 can be taken.
        assertEquals(List.of("LorviDorManager.onReceiveRequest(4)"), tap(cell(4, R.id.bp_item_button_take), 300));

        // The pass's buy asks first; the server's answer ends the wait with its dialog.
        tap(game.findViewById(R.id.bp_buy_pass), 600);
        assertEquals(List.of("LorviDorManager.onBuyRequest(0)"), tap(game.findViewById(R.id.bp_dialog_button_positive), 600));
        assertTrue(game.getAwaitManager().isShow());
        server("LorviDorManager.DialogFromServer Готово \"Пропуск куплен\" Хорошо");
        idleFor(1000);
        assertFalse(game.getAwaitManager().isShow());
        assertEquals("Пропуск куплен", text(R.id.bp_dialog_text));
        tap(game.findViewById(R.id.bp_dialog_button_positive), 600);
        assertEquals(List.of("LorviDorManager.onCloseRequest()"), tap(game.findViewById(R.id.bp_close), 600));
        assertFalse(game.getLorviDorManager().isShow());
    }

    @Test
    public void theEnginesPassRecordSlotsBoughtStateAndLevelItems() throws Exception {
        byte[] pass = ShadowLorviDorManager.pass(true, "1 д.", "100 очков", 0, 1200, "a", "b", "c", "d", "e", "f");
        // Task 2's length says 300 (read as its whole 256-byte slot), task 3's -5 (read as none): the
        // fields after them stay in place.
        ByteBuffer.wrap(pass).order(ByteOrder.LITTLE_ENDIAN).putInt(1 + 273, 300).putInt(1 + 2 * 273, -5);
        ShadowLorviDorManager.pass = pass;
        server("HudManager.onLorviDorButtonPressed");
        idleFor(600);
        assertEquals(256, text(R.id.bp_daily_task_2).length());
        assertEquals("", text(R.id.bp_daily_task_3));
        assertEquals("3/10", text(R.id.bp_daily_progress_text_3));
        assertEquals("f", text(R.id.bp_daily_task_6));
        assertEquals("1200/1000 ОЧКОВ ДО СЛЕДУЮЩЕГО УРОВНЯ", text(R.id.bp_progress_text));
        // Bought: the level packs instead of the pass, the tasks unlocked.
        assertTrue(shown(R.id.bp_buy_level_layout));
        assertFalse(shown(R.id.bp_buy_pass_layout));
        assertFalse(shown(R.id.bp_daily_lock_1));

        // The level items: levels 0 and 1 taken, 3 legendary, 5 only to preview.
        assertTrue(cell(0, R.id.bp_item_taked_image).isShown());
        assertEquals(0xFFF4D97A, ((TextView) cell(3, R.id.bp_item_level)).getCurrentTextColor());
        assertFalse(cell(5, R.id.bp_item_button_take).isShown());
        assertEquals(List.of("LorviDorManager.onPreviewRequest(5)"), tap(cell(5, R.id.bp_item_layout), 300));
    }

    /**
     * Runs the main looper's tasks one at a time for this long of its clock: the roulette's strip
     * drifts toward its far end for ever, so the looper is never idle.
     */
    private static void step(long millis) {
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + millis;
        while (android.os.SystemClock.uptimeMillis() < end) {
            if (looper.isIdle()) looper.idleFor(java.time.Duration.ofMillis(1));
            else looper.runOneTask();
        }
    }

    @Test
    public void aLevelsRouletteRollsToTheServersPrizeAndAsksForThePassAgain() throws Exception {
        server("HudManager.onLorviDorButtonPressed");
        idleFor(600);
        byte[] items = ByteBuffer.allocate(3 * 43).put(ShadowLorviDorManager.item(20, false, false, true))
                .put(ShadowLorviDorManager.item(21, false, false, true)).put(ShadowLorviDorManager.item(22, false, false, true)).array();
        game.getLorviDorManager().OpenRoulette(5, true, items, 3);
        step(1000);
        assertEquals(3, ((RecyclerView) game.findViewById(R.id.bp_roulette_items_list_recycler)).getAdapter().getItemCount());
        assertTrue(shown(R.id.bp_roulette_roll));
        assertEquals(List.of("LorviDorManager.onRollRequest(5)"), tapAndStep(game.findViewById(R.id.bp_roulette_roll)));
        assertTrue(game.getAwaitManager().isShow());

        // The server's prize: the wait ends, the strip spins 8 s and stops, then the prize dialog
        // shows its text; a roll while it spins is refused.
        game.getLorviDorManager().RollRoulette("Маска 21", ShadowLorviDorManager.item(21, false, false, true));
        assertEquals(List.of(), tapAndStep(game.findViewById(R.id.bp_roulette_roll)));
        step(9000);
        assertFalse(game.getAwaitManager().isShow());
        assertEquals("Маска 21", text(R.id.bp_dialog_prize_text));
        assertTrue(tapAndStep(game.findViewById(R.id.bp_dialog_prize_button)).contains("LorviDorManager.onUpdateRequest()"));
        step(1000);
        assertFalse(game.findViewById(R.id.bp_roulette_roll) != null && shown(R.id.bp_roulette_roll));
    }

    private List<String> tapAndStep(View view) {
        Engine.calls.clear();
        view.performClick();
        step(300);
        return Engine.calls.stream().filter(call -> !call.startsWith("LorviDorDataHelper") && !call.startsWith("SnapShotHelper")).collect(Collectors.toList());
    }

    private List<String> click(View view) {
        GameServer.received.clear();
        view.performClick();
        idleFor(300);
        return List.copyOf(GameServer.received);
    }

    private LorviDorView pass() {
        return (LorviDorView) game.getInterfacesManager().findInterface(LorviDorView.class);
    }

    /** A level row of sub-codes 2 and 8: id = level, its price, the free and premium states. */
    private static String row(int level, int price, int free, int premium) {
        return " int:" + level + " int:" + level + " int:" + price + " int:" + free + " int:" + premium
                + " str:\"Маска " + level + "\" str:\"Скин " + level + "\" str:ic_dbd_stat_1 str:ic_dbd_stat_2 int:0 int:1 int:" + (level % 2);
    }

    /** The line's 128 levels: 1 both taken, 2 both to take, 3 locked and for sale, the rest locked. */
    private static String line() {
        StringBuilder sb = new StringBuilder("rpc LORVIDOR byte:2 int:128" + row(1, 0, 2, 2) + row(2, 0, 1, 1) + row(3, 150, 0, 0));
        for (int level = 4; level <= 128; level++) sb.append(row(level, 150, 0, 3));
        return sb.toString();
    }

    private View rowView(int position, int id) {
        RecyclerView list = pass().lineView.recycler;
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void theServerOpensThePassItsTabsSendAndItsBuysAndClaimsGoOut() throws Exception {
        server("var int lorvidor_buy 1", "var int lorvidor_level 12", "var int lorvidor_nut 350", "rpc LORVIDOR byte:1", line());
        assertTrue(pass().lineView.view.isShown());
        assertEquals("350", ((TextView) pass().view.findViewById(R.id.nut)).getText().toString());
        assertEquals("13", ((TextView) pass().view.findViewById(R.id.level2)).getText().toString());
        assertEquals(129, pass().lineView.adapter.getItemCount());
        // Level 3's buy, level 2's free and premium takes.
        assertEquals(List.of("LORVIDOR 02 03 00 00 00 02 00 00 00"), click(rowView(2, R.id.buy_bg)));
        assertEquals(List.of("LORVIDOR 02 02 00 00 00 00 00 00 00"), click(rowView(1, R.id.get1)));
        assertEquals(List.of("LORVIDOR 02 02 00 00 00 01 00 00 00"), click(rowView(1, R.id.get2)));

        // Each tab asks the server for its page; the page shown again sends nothing.
        assertEquals(List.of("LORVIDOR 04"), click(pass().tasksButton));
        assertEquals(List.of(), click(pass().tasksButton));
        server("rpc LORVIDOR byte:4 int:1 int:7 str:\"Проехать 10 км\" int:4 int:10 int:50 int:5");
        assertNotNull(findText(pass().tasksView.view, "Проехать 10 км"));
        assertEquals(List.of("LORVIDOR 05"), click(pass().shopButton));
        server("rpc LORVIDOR byte:5 int:2 int:1 str:ic_dbd_stat_1 str:\"Кепка\" int:300 int:2 str:ic_dbd_stat_2 str:\"Очки\" int:900");
        assertEquals("Кепка", pass().shopView.nameText.getText().toString());
        assertEquals(List.of("LORVIDOR 06"), click(pass().levelsButton));
        server("rpc LORVIDOR byte:6 int:149 int:349 int:499");
        assertEquals("349", pass().levelsView.priceTexts[1].getText().toString());
        // The three level packs' buttons.
        assertEquals(List.of("LORVIDOR 08 00 00 00 00"), click(pass().levelsView.buyButtons[0]));
        assertEquals(List.of("LORVIDOR 08 02 00 00 00"), click(pass().levelsView.buyButtons[2]));
        assertEquals(List.of("LORVIDOR 03"), click(pass().lineButton));
        assertTrue(pass().lineView.view.isShown());
    }

    @Test
    public void aLevelRowShowsItsStatesAndARowUpdateReplacesOnlyItsId() throws Exception {
        server("rpc LORVIDOR byte:1", line());
        // Taken on both sides: no take buttons, full colour; to take: both take buttons; locked:
        // dimmed, the price on its buy; a premium side of state 3 hidden; price 0: no buy.
        assertEquals(View.INVISIBLE, rowView(0, R.id.get1).getVisibility());
        assertEquals(1f, rowView(0, R.id.frame_top).getAlpha(), 0f);
        assertEquals(View.GONE, rowView(0, R.id.buy).getVisibility());
        assertEquals(View.VISIBLE, rowView(1, R.id.get1).getVisibility());
        assertEquals(View.VISIBLE, rowView(1, R.id.get2).getVisibility());
        assertEquals(0.3f, rowView(2, R.id.frame_top).getAlpha(), 0f);
        assertEquals("150 Р", ((TextView) rowView(2, R.id.buy)).getText().toString());
        assertEquals(View.INVISIBLE, rowView(3, R.id.frame_bottom).getVisibility());
        // The free side's nut flag shows the nut name instead of the plain one (odd levels).
        assertEquals(View.VISIBLE, rowView(0, R.id.nut_name1).getVisibility());
        assertEquals(View.GONE, rowView(0, R.id.name1).getVisibility());

        // Level 3 bought: the server's row update takes its place; an unknown id changes nothing.
        server("rpc LORVIDOR byte:8" + row(3, 0, 1, 1), "rpc LORVIDOR byte:8" + row(500, 0, 1, 1));
        assertEquals(View.VISIBLE, rowView(2, R.id.get1).getVisibility());
        assertEquals(View.GONE, rowView(2, R.id.buy).getVisibility());
        assertEquals(129, pass().lineView.adapter.getItemCount());
        // The last row is the reset, with the client variable's price.
        pass().lineView.recycler.scrollToPosition(128);
        idleFor(300);
        assertEquals(View.VISIBLE, rowView(128, R.id.clear).getVisibility());
    }

    @Test
    public void thePassOffersShowTheServersFivePrices() throws Exception {
        server("rpc LORVIDOR byte:1", "rpc LORVIDOR byte:7 int:149 int:299 int:499 int:799 int:999");
        TextView fifth = (TextView) findText(pass().background.view, "Battle pass  ·  999Р");
        assertNotNull(fifth);
        assertTrue(fifth.isShown());
    }
}
