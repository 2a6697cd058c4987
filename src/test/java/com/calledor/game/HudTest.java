/*
 * Robolectric tests for the in-game HUD as the engine drives it. Script lines such as
 * HudManager.Show, UpdateData and UpdateTime reach the manager, and the tests read the resulting
 * views through small helpers. UpdateData takes twelve values in this order: money, wanted level,
 * weapon, clip, total ammo, health, armour, oxygen, food, showStats, showShopNotify and
 * bpButtonType. ShadowHudManager captures the radar area and texture passed to the engine, and
 * Engine.calls records taps; these statics and GameServer are reset before a new GTASA activity is
 * built for each test. engine() idles 300 ms after each script so posted UI updates land before
 * assertions.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.melmemex.core.GTASA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;

import stubs.Engine;
import stubs.GameServer;
import stubs.Script;
import stubs.ShadowHudManager;

/** The in-game HUD (ui/hud/HudManager) as the engine drives it, the taps it hands the engine, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class HudTest {
    private GTASA game;

    @Before
    public void setUp() {
        Engine.reset();
        GameServer.reset();
        // The shadow's captured values are static, so they are cleared here; otherwise a radar
        // area from an earlier test could satisfy the checks below.
        ShadowHudManager.radarArea = null;
        ShadowHudManager.radarTexture = null;
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void engine(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(300);
    }

    /** The HUD the engine shows, with the twelve values of UpdateData. */
    private void showWith(String data) throws Exception {
        engine("HudManager.Show", "HudManager.UpdateData " + data);
    }

    /** The HUD's panel in the layer of the engine-driven managers, or null. */
    private View hud() {
        // Only the direct children of the engine-driven layer are searched, and the HUD is the
        // child containing hud_MONEY; null means the panel is detached, not merely hidden.
        for (int i = 0; i < game.getAndroidUI().getChildCount(); i++) {
            View child = game.getAndroidUI().getChildAt(i);
            if (child.findViewById(R.id.hud_MONEY) != null) return child;
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private float progress(int id) {
        return ((RoundCornerProgressBar) game.findViewById(id)).getProgress();
    }

    private boolean shown(int id) {
        return game.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int litStars() {
        // A star counts as lit at alpha 1; any other star must sit at exactly 0.3, otherwise the
        // assertion fails rather than miscounting.
        int lit = 0;
        for (int id : new int[]{R.id.hud_STAR1, R.id.hud_STAR2, R.id.hud_STAR3, R.id.hud_STAR4, R.id.hud_STAR5}) {
            float alpha = game.findViewById(id).getAlpha();
            if (alpha == 1f) lit++;
            else assertEquals(0.3f, alpha, 0f);
        }
        return lit;
    }

    private int weaponPicture() {
        // The drawable is identified by the resource id it was created from, so tests compare it
        // with R.drawable ids.
        return shadowOf(((ImageView) game.findViewById(R.id.hud_WEAPON)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void engineShowsTheHudWithItsDataAndClock() throws Exception {
        engine("HudManager.Show",
                "HudManager.UpdateData 1234567 2 24 7 120 75 50 100 80 true true 2",
                "HudManager.UpdateTime 12:30 01.06.2024");

        assertTrue(hud().isShown());
        // Money is grouped in threes with spaces: 1234567 becomes "1 234 567".
        assertEquals("1 234 567", text(R.id.hud_MONEY));
        assertEquals(2, litStars());
        assertEquals(R.drawable.weapon_24, weaponPicture());
        assertTrue(shown(R.id.hud_AMMO_frame));
        // For weapon 24 the text is total, then clip padded to two digits: 120 and 7 give
        // "120-07".
        assertEquals("120-07", text(R.id.hud_AMMO));
        assertEquals(75f, progress(R.id.hud_HP), 0f);
        assertEquals(50f, progress(R.id.hud_ARM), 0f);
        assertEquals(100f, progress(R.id.hud_OXYGEN), 0f);
        assertEquals(80f, progress(R.id.hud_EAT), 0f);
        assertTrue(shown(R.id.button_shop) && shown(R.id.image_shop_notify));
        assertTrue(shown(R.id.button_bp) && shown(R.id.image_bp_notify));
        assertTrue(shown(R.id.hud_time));
        // The clock shows the date before the time, reversing the order in which UpdateTime
        // receives them.
        assertEquals("01.06.2024 12:30", text(R.id.hud_time));
    }

    @Test
    public void showingTheHudHandsTheEngineTheRadarAreaAndTextureAndHidingTakesTheAreaAway() throws Exception {
        engine("HudManager.Show");
        Resources res = game.getResources();
        // Pixel sizes are read from the same dimensions the layout uses, so the expected area
        // follows the device density.
        float left = res.getDimensionPixelSize(R.dimen._10sdp);
        float top = res.getDimensionPixelSize(R.dimen._8sdp);
        float side = res.getDimensionPixelSize(R.dimen._77sdp);
        float border = res.getDimensionPixelSize(R.dimen._3sdp);
        // left, then the square's bottom, right and top (in the order the code passes them), the border off each
        assertArrayEquals(new float[]{left + border, top + side - border, left + side - border, top + border},
                ShadowHudManager.radarArea, 0f);

        // the texture: png length, width, height, left and top padding (little-endian), then the PNG
        ByteBuffer texture = ByteBuffer.wrap(ShadowHudManager.radarTexture).order(ByteOrder.LITTLE_ENDIAN);
        // The header is five little-endian ints, 20 bytes in all, so the array length must be 20
        // plus the PNG length read first.
        int pngLength = texture.getInt();
        assertEquals(20 + pngLength, ShadowHudManager.radarTexture.length);
        assertEquals((int) side, texture.getInt());
        assertEquals((int) side, texture.getInt());
        assertEquals((int) left, texture.getInt());
        assertEquals((int) top, texture.getInt());

        engine("HudManager.Hide");
        assertNull(hud());
        // Hiding sends an all-zero area rather than leaving the previous rectangle in place.
        assertArrayEquals(new float[]{0, 0, 0, 0}, ShadowHudManager.radarArea, 0f);

        // shown again: the area comes back, the texture is not sent a second time
        engine("HudManager.Show");
        assertEquals(left + border, ShadowHudManager.radarArea[0], 0f);
        // The texture call is counted by its exact byte length, which must occur exactly once
        // across both Shows.
        assertEquals(1, Collections.frequency(Engine.calls, "HudManager.setRadarTexture(" + (20 + pngLength) + " bytes)"));
    }

    @Test
    public void dataTheEngineSendsWhileTheHudIsHiddenIsShownWithTheHud() throws Exception {
        // UpdateData and UpdateTime arrive before any Show; the manager keeps the values and
        // applies them when the panel appears.
        engine("HudManager.UpdateData 500 1 0 0 0 90 0 0 40 false false 0", "HudManager.UpdateTime 08:05 02.06.2024");
        assertNull(hud());

        engine("HudManager.Show");
        assertEquals("500", text(R.id.hud_MONEY));
        assertEquals(1, litStars());
        assertEquals(90f, progress(R.id.hud_HP), 0f);
        assertEquals("02.06.2024 08:05", text(R.id.hud_time));
    }

    @Test
    public void theClockStaysHiddenUntilTheEngineSendsTheTime() throws Exception {
        // These values include no UpdateTime, so the clock must stay hidden until the engine sends
        // one.
        showWith("500 0 0 0 0 100 0 0 100 true false 1");
        assertFalse(shown(R.id.hud_time));
        engine("HudManager.UpdateTime 23:59 31.12.2024");
        assertTrue(shown(R.id.hud_time));
    }

    @Test
    public void aTapOnTheWeaponGoesToTheEngine() throws Exception {
        // The tap lands on weapon_trigger rather than the weapon image, so that view is what
        // passes clicks to the engine.
        showWith("500 0 31 30 90 100 0 0 100 true false 1");
        game.findViewById(R.id.weapon_trigger).performClick();
        assertTrue(Engine.calls.contains("HudManager.onWeaponClicked()"));
    }

    @Test
    public void theShopButtonGoesToTheEngine() throws Exception {
        showWith("500 0 0 0 0 100 0 0 100 true false 1");
        game.findViewById(R.id.button_shop).performClick();
        assertTrue(Engine.calls.contains("HudManager.onDonateButtonPressed()"));
    }

    @Test
    public void theBattlePassButtonShowsTheWaitThenGoesToTheEngineAndTheWaitEndsAfter15Seconds() throws Exception {
        // The engine doesn't answer: after 15 s the wait ends in the battle pass's no-answer dialog.
        stubs.ShadowLorviDorManager.pass = null;
        showWith("500 0 0 0 0 100 0 0 100 true false 1");
        game.findViewById(R.id.button_bp).performClick();
        assertTrue(Engine.calls.contains("HudManager.onLorviDorButtonPressed()"));
        // One second after the tap the wait is showing; after 14.5 s more (15.5 s in all) the 15 s
        // timeout has passed, the wait is hidden and the no-answer text appears.
        idleFor(1000);
        assertTrue(game.getAwaitManager().isShow());

        idleFor(14500);
        assertFalse(game.getAwaitManager().isShow());
        assertEquals("Нет ответа от сервера.\nПовторите попытку позже.", text(R.id.bp_dialog_text));
    }

    @Test
    public void theActivityShowsAndHidesTheHud() throws Exception {
        // showHud and hideHud on the activity reach the same panel as the engine's Show and Hide.
        game.showHud();
        idleFor(300);
        assertTrue(hud().isShown());
        game.hideHud();
        idleFor(300);
        assertNull(hud());
    }

    @Test
    public void wantedStarsLightUpToTheWantedLevel() throws Exception {
        // Pairs of wanted level and lit stars: negative levels show none and levels above five are
        // capped at five.
        int[][] wantedToLit = {{-1, 0}, {0, 0}, {3, 3}, {5, 5}, {7, 5}};
        engine("HudManager.Show");
        for (int[] pair : wantedToLit) {
            engine("HudManager.UpdateData 500 " + pair[0] + " 0 0 0 100 0 0 100 true false 1");
            assertEquals("wanted " + pair[0], pair[1], litStars());
        }
    }

    @Test
    public void theAmmoTextFollowsTheWeapon() throws Exception {
        engine("HudManager.Show");
        // weapon, clip, total -> frame shown, text (the first two: the same counts, another weapon)
        Object[][] cases = {
                {24, 7, 120, true, "120-07"},     // pistols, SMGs, rifles, ... : total-clip
                {16, 7, 120, true, "127"},        // grenades: the sum
                {0, 7, 120, false, "127"},        // fist: no ammo frame
                {40, 1, 0, false, "1"},           // detonator: no frame, between the framed ranges
                {31, 150, 1200, true, "1200-150"}, // wider than the padding: in full
        };
        for (Object[] c : cases) {
            engine("HudManager.UpdateData 500 0 " + c[0] + " " + c[1] + " " + c[2] + " 100 0 0 100 true false 1");
            assertEquals("weapon " + c[0], c[3], shown(R.id.hud_AMMO_frame));
            assertEquals("weapon " + c[0], c[4], text(R.id.hud_AMMO));
        }
    }

    @Test
    public void aWeaponWithoutAPictureKeepsThePreviousOne() throws Exception {
        showWith("500 0 24 7 120 100 0 0 100 true false 1");
        // Weapon 19 has no picture, so the image keeps the previous weapon_24 instead of being
        // cleared.
        engine("HudManager.UpdateData 500 0 19 7 120 100 0 0 100 true false 1");
        assertEquals(R.drawable.weapon_24, weaponPicture());
    }

    @Test
    public void theShopAndBattlePassButtonsShowOnlyWithTheStats() throws Exception {
        engine("HudManager.Show");
        // showStats, showShopNotify, bpButtonType -> shop, shop notice, battle pass, battle pass notice
        Object[][] cases = {
                {true, false, 0, true, false, false, false},
                {true, true, 1, true, true, true, false},
                {true, false, 2, true, false, true, true},
                {false, true, 2, false, false, false, false},
        };
        for (Object[] c : cases) {
            engine("HudManager.UpdateData 500 0 0 0 0 100 0 0 100 " + c[0] + " " + c[1] + " " + c[2]);
            // The first three values of each case label any failure message, so a broken case
            // identifies itself.
            String which = Arrays.toString(Arrays.copyOf(c, 3));
            assertEquals(which, c[3], shown(R.id.button_shop));
            assertEquals(which, c[4], shown(R.id.image_shop_notify));
            assertEquals(which, c[5], shown(R.id.button_bp));
            assertEquals(which, c[6], shown(R.id.image_bp_notify));
        }
    }
}
