package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melmemex.core.GTASA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.List;

import stubs.Engine;
import stubs.GameServer;
import stubs.Script;

/**
 * The casino's games: the apples, higher-or-lower and the roulette as the engine drives them
 * (ui/casino), the jackpot and the fortune wheel as the game server does (app/casino); the bets and
 * picks they hand back, then their rules (the bet limits, the roulette's numbering and bet kinds).
 */
@RunWith(RobolectricTestRunner.class)
public class CasinoTest {
    private GTASA game;

    @Before
    public void setUp() {
        Engine.reset();
        GameServer.reset();
        // the spins run on the looper's clock
        ShadowChoreographer.setPaused(true);
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void script(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(400);
    }

    /** The view of that id name, under the view of the id name given first (the rows repeat ids). */
    private View view(String... path) {
        View v = game.getWindow().getDecorView();
        for (String name : path) v = v.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
        return v;
    }

    private void type(String input, String text) {
        ((TextView) view(input)).setText(text);
        idleFor(400);
    }

    /** Taps the view if it takes taps; whether it did. */
    private boolean tap(String... path) {
        boolean live = view(path).hasOnClickListeners();
        view(path).performClick();
        idleFor(400);
        return live;
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private boolean shown(String name) {
        return view(name).getVisibility() == View.VISIBLE;
    }

    /** The games' calls to the engine since the last look (the RPCs apart). */
    private List<String> calls() {
        List<String> calls = engineCalls();
        Engine.reset();
        return calls;
    }

    private List<String> engineCalls() {
        return Engine.calls.stream().filter(c -> !c.startsWith("RakClient.")).toList();
    }

    @Test
    public void theApplesTakeTheBetThePicksAndTheStop() throws Exception {
        script("AppleManager.Show");
        type("apple_input", "5000");
        assertEquals("Сумма ставки: 5 000", text("apple_bet"));
        assertTrue(tap("apple_start"));
        assertEquals(List.of("AppleManager.startBet(5000)"), calls());

        // The engine starts the round: the first row's apples take taps, the others don't.
        script("AppleManager.Start");
        assertFalse(tap("apple_row_1", "apple_row_apple_2"));
        assertTrue(tap("apple_row_0", "apple_row_apple_2"));
        assertEquals(List.of("AppleManager.selectApple(0, 2)"), calls());

        // An apple: green, the win at the next factor (x1.1), the next row playable; then a bomb.
        script("AppleManager.ProcessBid 0 2 false 1");
        assertEquals("Ваш выигрыш: 5 500", text("apple_win"));
        assertTrue(tap("apple_row_1", "apple_row_apple_4"));
        script("AppleManager.ProcessBid 1 4 true 1");
        assertEquals("Ваш выигрыш: 0", text("apple_win"));
        assertFalse(tap("apple_row_1", "apple_row_apple_0"));
        assertTrue(tap("apple_stop"));
        assertTrue(tap("apple_close"));
        assertEquals(List.of("AppleManager.selectApple(1, 4)", "AppleManager.stopBet()", "AppleManager.close()"), calls());

        script("AppleManager.Hide");
        assertNull(view("apple_input"));
    }

    @Test
    public void higherOrLowerTakesTheBetAndTheArrowAndShowsTheWin() throws Exception {
        script("BinaryManager.Show");
        type("binary_input", "2000");
        assertTrue(tap("binary_start"));

        // The first number shuffles for 3 s, then the arrows take taps.
        script("BinaryManager.Start 57");
        assertFalse(tap("binary_up"));
        idleFor(3500);
        assertEquals("57", text("binary_old_value"));
        assertFalse(tap("binary_start"));
        assertTrue(tap("binary_up"));
        assertEquals(List.of("BinaryManager.startBet(2000)", "BinaryManager.selectArrow(true)"), calls());

        script("BinaryManager.ProcessNextValue 120 4000", "wait 3500");
        assertEquals("120", text("binary_new_value"));
        assertEquals("Ваш выигрыш: 4 000", text("binary_win"));
        assertFalse(tap("binary_down"));
        assertFalse(tap("binary_stop"));
        assertTrue(tap("binary_start"));
        assertTrue(tap("binary_close"));
        assertEquals(List.of("BinaryManager.startBet(2000)", "BinaryManager.close()"), calls());
    }

    @Test
    public void theRouletteTakesTheBetAndStopsOnTheEnginesNumber() throws Exception {
        script("RouletteManager.Show");
        type("roulette_input", "5000");
        // A number picked with no bet kind is a bet on that number.
        assertTrue(tap("roulette_row_2", "roulette_row_num_7"));
        assertEquals("Сумма ставки: 5 000 (число 27)", text("roulette_bet"));
        assertTrue(tap("roulette_start"));
        assertEquals(List.of("RouletteManager.startBet(5000, 0, 27)"), calls());

        // The spin runs 6 s, locked, and stops on the engine's number with the win.
        script("RouletteManager.Start 13 10000");
        assertFalse(view("roulette_input").isEnabled());
        assertFalse(tap("roulette_start"));
        idleFor(6500);
        assertEquals("Ваш выигрыш: 10 000", text("roulette_win"));
        assertEquals(1f, view("roulette_row_1", "roulette_row_num_3", "roulette_row_num_bg").getAlpha(), 0f);
        assertEquals(0.25f, view("roulette_row_2", "roulette_row_num_7", "roulette_row_num_bg").getAlpha(), 0f);
        assertTrue(view("roulette_input").isEnabled());
        assertTrue(tap("roulette_close"));
        assertEquals(List.of("RouletteManager.close()"), calls());
    }

    @Test
    public void theJackpotAndTheWheelSpinAndAnswerTheServer() throws Exception {
        script("rpc CASINO_JACKPOT byte:0");
        type("input", "5000");
        assertTrue(tap("btn_start"));
        assertEquals(List.of("CASINO_JACKPOT 01 88 13 00 00"), GameServer.received);

        // The server's spin: 6 s of reels, then the win and the symbol on the middle line.
        script("rpc CASINO_JACKPOT byte:2 byte:2 int:50000");
        assertFalse(tap("btn_start"));
        idleFor(6500);
        assertEquals("50 000", text("text_win"));
        assertTrue(shown("text_win_layout"));
        assertEquals(1f, view("image_selected").getAlpha(), 0f);
        assertTrue(tap("btn_start"));

        // The wheel with a spin to take: the spin asked once, then the server's 10 s spin and prize.
        GameServer.received.clear();
        script("rpc CASINO_WHEEL byte:0 int:1 str:\"Следующая прокрутка через 5 ч\"");
        assertTrue(tap("casino_wheel_btn"));
        assertFalse(tap("casino_wheel_btn"));
        assertFalse(tap("casino_wheel_btn_close"));
        script("rpc CASINO_WHEEL byte:2 int:3 int:-1 int:5 int:0 int:0 str:\"5 000 рублей\"", "wait 11000");
        assertTrue(shown("casino_wheel_prize_frame"));
        assertEquals("5 000 рублей", text("casino_wheel_prize_frame_text"));
        assertTrue(tap("casino_wheel_prize_close"));
        assertEquals(List.of("CASINO_WHEEL 01", "CASINO_WHEEL 00"), GameServer.received);
    }

    @Test
    public void eachGamesStartTakesOnlyABetWithinItsLimits() throws Exception {
        // The game, its bet field, its start, the bets refused and taken (the roulette with a number picked).
        Object[][] games = {
                {"AppleManager.Show", "apple_input", "apple_start", List.of("999", "-5000"), List.of("1000", "2147483647")},
                {"BinaryManager.Show", "binary_input", "binary_start", List.of("999", "-5000", "2147483648"), List.of("1000")},
                {"RouletteManager.Show", "roulette_input", "roulette_start", List.of("999", "-5000"), List.of("1000")},
                {"rpc CASINO_JACKPOT byte:0", "input", "btn_start", List.of("999", "10000001", "-5000"), List.of("1000", "10000000")},
        };
        for (Object[] g : games) {
            script((String) g[0]);
            if (g[0].toString().startsWith("Roulette")) {
                type("roulette_input", "5000");
                assertFalse("the roulette with no number", tap("roulette_start"));
                tap("roulette_row_0", "roulette_row_num_0");
            }
            for (Object bet : (List<?>) g[3]) {
                type((String) g[1], (String) bet);
                assertFalse(g[0] + " refuses " + bet, tap((String) g[2]));
            }
            for (Object bet : (List<?>) g[4]) {
                type((String) g[1], (String) bet);
                assertTrue(g[0] + " takes " + bet, tap((String) g[2]));
            }
            type((String) g[1], "");
            assertFalse(g[0] + " refuses an erased bet", tap((String) g[2]));
        }
        assertEquals(List.of("AppleManager.startBet(1000)", "AppleManager.startBet(2147483647)", "BinaryManager.startBet(1000)",
                "RouletteManager.startBet(1000, 0, 0)"), engineCalls());
        assertEquals(List.of("CASINO_JACKPOT 01 e8 03 00 00", "CASINO_JACKPOT 01 80 96 98 00"), GameServer.received);
    }

    @Test
    public void theRoulettesBetKindsCoverTheirNumbers() throws Exception {
        script("RouletteManager.Show");
        type("roulette_input", "2000");
        // Colour: every number of the picked one's colour (19 red, 19 black, 0 and 39 green).
        tap("btn_color");
        tap("roulette_row_0", "roulette_row_num_2");
        assertEquals("Сумма ставки: 2 000 (цвет красный)", text("roulette_bet"));
        assertEquals(19, lit());
        tap("roulette_row_3", "roulette_row_num_9");
        assertEquals(2, lit());
        // Row: its label picks the row's first number; shown from 1.
        assertFalse(tap("roulette_row_2", "roulette_row_text"));
        tap("btn_row");
        assertTrue(tap("roulette_row_2", "roulette_row_text"));
        assertEquals("Сумма ставки: 2 000 (ряд 3)", text("roulette_bet"));
        assertEquals(10, lit());
        assertEquals(1f, view("roulette_row_2", "roulette_row_num_9", "roulette_row_num_bg").getAlpha(), 0f);
        tap("roulette_start");
        assertEquals(List.of("RouletteManager.startBet(2000, 2, 20)"), Engine.calls);
    }

    /** The roulette's numbers lit (picked), of 40. */
    private int lit() {
        int lit = 0;
        for (int n = 0; n < 40; n++) {
            if (view("roulette_row_" + n / 10, "roulette_row_num_" + n % 10, "roulette_row_num_bg").getAlpha() == 1f) lit++;
        }
        return lit;
    }
}
