/*
 * Feeds RADIAL and EXP RPCs into a GTASA activity through the Script helper and the GameServer
 * stub, then inspects the views the game builds and the bytes it sends back. The radial tests read
 * item names from each ring's sectors and tap the arc centres the ring reports. In each expected
 * send, an int is four little-endian bytes. The EXP tests pause the Choreographer, so the bar's
 * fill advances only as idleFor moves the looper clock; this lets them look at the bar partway
 * through a fill and at each stage of a level-up.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.melmemex.core.GTASA;
import com.nornerel.core.ui.radial_hud.RadialImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Engine;
import stubs.GameServer;
import stubs.Script;

/**
 * The game server's radial HUD (RADIAL) and experience bar (EXP), both reached through
 * app.busroutes.RpcHandler: each opened by its RPC, the choices sent back, then the rules of the RPCs.
 */
@RunWith(RobolectricTestRunner.class)
public class RadialHudTest {
    /** Six items: the car (14) with four sub-items, the others without. */
    private static final String ITEMS = "rpc RADIAL byte:0 int:6 int:0 int:0 int:11 int:0 int:14 int:4 int:15 int:16 int:17 int:21"
            + " int:7 int:0 int:30 int:0 int:28 int:0";

    private GTASA game;

    @Before
    public void setUp() {
        // Both stubs are reset before each test, so GameServer.received holds only this test's
        // sends.
        Engine.reset();
        GameServer.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    /**
     * Script.run plays the lines in order and uses idleFor between them. The final 400 ms lets the
     * screens the RPCs opened finish laying out before any assertion.
     */
    private void server(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(400);
    }

    private RadialImageView ring(int id) {
        return game.findViewById(id);
    }

    /** The names shown over a ring, in arc order. */
    private List<String> names(int ringId) {
        // The sectors share one frame with the ring. The loop starts at child 1, so child 0 is
        // never read as a sector.
        ViewGroup frame = (ViewGroup) ring(ringId).getParent();
        List<String> names = new ArrayList<>();
        for (int i = 1; i < frame.getChildCount(); i++) {
            ViewGroup sector = (ViewGroup) frame.getChildAt(i);
            // Only sectors with alpha above 0 count, so an arc left without an icon adds no name.
            // Child 1 of each sector holds its label.
            if (sector.getAlpha() > 0) names.add(((TextView) sector.getChildAt(1)).getText().toString());
        }
        return names;
    }

    private void touch(View view, int action, PointF at) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at.x, at.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on the item point of that arc, or on the ring's middle with arc -1. */
    private void tap(int ringId, int arc) {
        RadialImageView ring = ring(ringId);
        // Arc centres come from the ring's own layout, so taps land where the ring placed each
        // item. The middle point falls in the ring's hole.
        PointF at = arc == -1 ? new PointF(ring.getWidth() / 2f, ring.getHeight() / 2f) : ring.getCenters().get(arc).center;
        touch(ring, MotionEvent.ACTION_DOWN, at);
        touch(ring, MotionEvent.ACTION_UP, at);
        // The idle lets the send and any closing of the HUD finish before the caller asserts.
        idleFor(400);
    }

    private boolean radialOpen() {
        // The ring view leaves the hierarchy when the HUD closes, so a missing view means closed.
        return game.findViewById(R.id.radial_image_view) != null;
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    // ---- the jobs ----

    @Test
    public void theServerOpensTheRadialHudAndAnItemTappedIsSentBack() throws Exception {
        server(ITEMS);
        // ITEMS lists ids 0, 11, 14, 7, 30 and 28, each followed by its sub-item count and
        // sub-item ids. The names come out in that order.
        assertEquals(Arrays.asList("Паспорт", "Инвентарь", "Автомобиль", "Деньги", "Меню игрока", "Музыка"), names(R.id.radial_image_view));
        assertEquals(View.INVISIBLE, ring(R.id.secondary_radial_image_view).getVisibility());

        tap(R.id.radial_image_view, 1);
        // Arc 1 is item 11. The send is sub-code 01, then 0b 00 00 00 (11), then ff ff ff ff,
        // which is -1 as the sub-item because none was chosen.
        assertEquals(Arrays.asList("RADIAL 01 0b 00 00 00 ff ff ff ff"), GameServer.received);
        assertFalse(radialOpen());
    }

    @Test
    public void anItemWithSubItemsOpensThemAndTheSubItemTappedIsSentWithIt() throws Exception {
        server(ITEMS);
        // Arc 2 is item 14. Its four sub-items (15, 16, 17 and 21) fill the second ring, and
        // nothing is sent until one of them is picked.
        tap(R.id.radial_image_view, 2);
        assertEquals(View.VISIBLE, ring(R.id.secondary_radial_image_view).getVisibility());
        assertEquals(Arrays.asList("Двигатель", "Фары", "Статус дверей", "Багажник"), names(R.id.secondary_radial_image_view));
        assertTrue(GameServer.received.isEmpty());

        tap(R.id.secondary_radial_image_view, 1);
        // Sub-arc 1 is sub-item 16, so the send is item 14 (0e 00 00 00) followed by 16 (10 00 00
        // 00).
        assertEquals(Arrays.asList("RADIAL 01 0e 00 00 00 10 00 00 00"), GameServer.received);
        assertFalse(radialOpen());
    }

    @Test
    public void theCloseButtonTellsTheServerNothingWasPicked() throws Exception {
        server(ITEMS);
        game.findViewById(R.id.ic_radial_close_button).performClick();
        idleFor(400);
        // Closing sends sub-code 00 alone, with no item ids.
        assertEquals(Arrays.asList("RADIAL 00"), GameServer.received);
        assertFalse(radialOpen());
    }

    @Test
    public void theServerShowsAnExpGainThatFillsTheBarAndClosesIt() throws Exception {
        // the fill runs on the looper's clock
        ShadowChoreographer.setPaused(true);
        // The push goes from level 5 at 120 of 400 to level 5 at 250 of 400. The gain shown is 250
        // − 120 = 130, and the next level is the current level plus 1.
        server("rpc EXP byte:0 int:5 int:120 int:400 int:5 int:250 int:400");
        assertEquals("5", text(R.id.cur_level));
        assertEquals("6", text(R.id.next_level));
        assertEquals("+130exp", text(R.id.exp_plus));
        assertEquals("250 из 400", text(R.id.exp_total));
        RoundCornerProgressBar bar = game.findViewById(R.id.progress);
        // The bar counts in units of 1/10000 exp, so 400 becomes a max of 4,000,000. The secondary
        // progress jumps to the target while the main progress is still between the old and new
        // values.
        assertEquals(400 * 10000f, bar.getMax(), 0);
        assertEquals(250 * 10000f, bar.getSecondaryProgress(), 0);
        assertTrue(bar.getProgress() > 120 * 10000f && bar.getProgress() < 250 * 10000f);

        // 3500 ms covers both the fill and the panel's own close.
        idleFor(3500);
        assertFalse(game.getInterfacesManager().findInterface(app.hud.ExpPanel.class).hasView());
    }

    // ---- the rules ----

    @Test
    public void aLevelUpFillsTheBarShowsTheNewLevelThenGoesOnInItAndSubCodeOneCloses() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The push goes from level 5 at 300 of 400 to level 6 at 150 of 500. The first stage fills
        // the old level by 400 − 300 = 100 before the new level's 150 is shown.
        server("rpc EXP byte:0 int:5 int:300 int:400 int:6 int:150 int:500");
        assertEquals("+100exp", text(R.id.exp_plus));
        assertEquals("400 из 400", text(R.id.exp_total));

        // After 2200 ms the first fill is done, and the new-level banner takes the main layout's
        // place.
        idleFor(2200);
        assertEquals(View.VISIBLE, game.findViewById(R.id.newlevel).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.main_layout).getVisibility());

        // 1400 ms later the main layout is back, showing level 6, its own gain, and its own total.
        idleFor(1400);
        assertEquals(View.VISIBLE, game.findViewById(R.id.main_layout).getVisibility());
        assertEquals("6", text(R.id.cur_level));
        assertEquals("+150exp", text(R.id.exp_plus));
        assertEquals("150 из 500", text(R.id.exp_total));

        // sub-code 1 closes the bar before its fill ends
        server("rpc EXP byte:1");
        // On sub-code 1 the panel goes at once, without waiting for the fill to end.
        assertFalse(game.getInterfacesManager().findInterface(app.hud.ExpPanel.class).hasView());
    }

    @Test
    public void radialSubCodesItemListsAndTaps() throws Exception {
        // an unknown sub-code does nothing; an icon id the HUD has no icon for leaves its arc empty
        server("rpc RADIAL byte:7", "rpc RADIAL byte:0 int:3 int:15 int:0 int:99 int:0 int:16 int:0");
        // The push has three items: 15, 99 and 16. Item 99's sector stays at alpha 0, so only two
        // names are read.
        assertEquals(Arrays.asList("Двигатель", "Фары"), names(R.id.radial_image_view));

        // a tap in the ring's hole sends nothing
        tap(R.id.radial_image_view, -1);
        assertTrue(GameServer.received.isEmpty());

        // a new list while open rebuilds the ring
        server("rpc RADIAL byte:0 int:2 int:28 int:0 int:29 int:0");
        assertEquals(Arrays.asList("Музыка", "GPS"), names(R.id.radial_image_view));
        tap(R.id.radial_image_view, 1);
        // In the rebuilt ring, arc 1 is item 29, which is sent as 1d 00 00 00.
        assertEquals(Arrays.asList("RADIAL 01 1d 00 00 00 ff ff ff ff"), GameServer.received);

        // sub-code 1 closes, and so does an empty list
        server(ITEMS, "rpc RADIAL byte:1");
        assertFalse(radialOpen());
        // ITEMS reopens the HUD first, so this close comes from the empty list itself.
        server(ITEMS, "rpc RADIAL byte:0 int:0");
        assertFalse(radialOpen());
    }
}
