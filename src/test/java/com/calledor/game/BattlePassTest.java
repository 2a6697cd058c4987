package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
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

import java.util.Arrays;
import java.util.List;

import lorvidor.LorviDorView;
import stubs.GameServer;
import stubs.Script;

/**
 * The battle pass: the RPC one (lorvidor/LorviDorView, LORVIDOR) opened, its tabs, buys and claims
 * sent; then the level and price records both rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class BattlePassTest {
    private GTASA game;

    @Before
    public void setUp() {
        stubs.Engine.reset();
        GameServer.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void server(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(400);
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
