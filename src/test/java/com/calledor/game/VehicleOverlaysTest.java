/*
 * Drives the vehicle overlays through script lines sent as the engine would, then reads their
 * views and the calls that taps send back. The first four tests each follow one overlay from Show
 * through its taps, and for the speedometer, radial menu and button panel also through Hide. The
 * later tests pin the value rules: clamping and rounding, data that arrives before Show,
 * turn-signal state, radial ids and the player records. Every test starts from a fresh activity
 * with the recorded engine calls cleared, so the call lists hold only that test's taps.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.GTASA;
import com.melmemex.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Engine;
import stubs.Script;

/**
 * The engine-driven overlays around the player's vehicle: the speedometer, the radial menu, the player
 * list and the button panel; each as the engine fills it and with the taps it hands the engine, then
 * the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleOverlaysTest {
    private GTASA game;

    @Before
    public void setUp() {
        Engine.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    /**
     * Runs the lines through the script runner, then idles the looper 300 ms so that posted UI
     * updates land before the views are read.
     */
    private void engine(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(300);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * The drawable's source resource id, read through Robolectric's shadow, so pictures are
     * compared as resource ids.
     */
    private int picture(int id) {
        return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    // ---- the jobs ----

    @Test
    public void theSpeedometerShowsTheVehicleAndItsTapsGoToTheEngine() throws Exception {
        // UpdateData fields, by the assertions below: speed and its maximum, fuel and its maximum,
        // health and its maximum, mileage, then lights, engine and doors flags, turn type and lit.
        // For example, 750 of 1000 shows as "75%" and 1234 is padded to six digits.
        engine("SpeedometrManager.Show",
                "SpeedometrManager.UpdateData 87 240 35 60 750 1000 1234 true true false 0 false",
                "SpeedometrManager.SetVehName \"Lada Priora\"");

        assertEquals("87", text(R.id.speed_text));
        assertEquals("35л", text(R.id.fuel_text));
        assertEquals("75%", text(R.id.hp_text));
        assertEquals("001234", text(R.id.probeg_text));
        assertEquals("Lada Priora", text(R.id.name_text));
        assertEquals(R.drawable.ic_lights_on, picture(R.id.light_image));
        assertEquals(R.drawable.ic_engine_on, picture(R.id.engine_image));
        // doors false shows the key "on"
        assertEquals(R.drawable.ic_key_on, picture(R.id.doors_image));

        // The left arrow sends 1, the right arrow 2 and the speedometer body 3.
        game.findViewById(R.id.turn_left).performClick();
        game.findViewById(R.id.turn_right).performClick();
        game.findViewById(R.id.speed_cl).performClick();
        assertEquals(Arrays.asList("SpeedometrManager.onSpeedometrClicked(1)", "SpeedometrManager.onSpeedometrClicked(2)",
                "SpeedometrManager.onSpeedometrClicked(3)"), Engine.calls);

        engine("SpeedometrManager.Hide");
        // Hide takes the speedometer out of the view tree rather than only hiding it.
        assertNull(game.findViewById(R.id.speed_cl));
    }

    @Test
    public void theRadialMenuShowsTheEnginesItemsAndReportsTheSlotOrClose() throws Exception {
        // Slot i gets the i-th id's icon and name; -1 in slot 8 hides that button with GONE.
        engine("RadialManager.Show 14 15 16 17 21 23 28 18 -1 29");

        assertEquals("Автомобиль", text(R.id.radial_text_00));
        assertEquals(R.drawable.ic_radial_icon_14, picture(R.id.radial_image_00));
        assertEquals("GPS", text(R.id.radial_text_09));
        assertEquals(View.GONE, visibility(R.id.radial_button_08));

        game.findViewById(R.id.radial_button_02).performClick();
        game.findViewById(R.id.radial_close).performClick();
        // A slot tap sends its slot index, here 2, not the item id 16; close sends -1.
        assertEquals(Arrays.asList("RadialManager.onRadialClicked(2)", "RadialManager.onRadialClicked(-1)"), Engine.calls);

        engine("RadialManager.Hide");
        assertNull(game.findViewById(R.id.radial_close));
    }

    /** A player's 45-byte record as script fields: id, the name in 25 bytes padded with zeros, score, ping, 8 bytes. */
    private static String record(int id, String name, int score, int ping) {
        // 4 bytes of id, 25 of name, 4 of score, 4 of ping and two 4-byte ints make 45. The zero
        // padding is counted in characters, e.g. "Ivan_Petrov" has 11, so 14 zeros follow it. A
        // name over 25 characters makes repeat throw on the negative count.
        return "int:" + id + ",text:" + name + ",byte:0".repeat(25 - name.length()) + ",int:" + score + ",int:" + ping + ",int:7,int:7";
    }

    private RecyclerView rows() {
        return game.findViewById(R.id.tab_rows);
    }

    /** The rows shown: "id name score ping" (the name without its zero padding). */
    private List<String> shownRows() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            View row = rows().getChildAt(i);
            // trim strips the trailing '\0' padding, since String.trim removes every char up to
            // U+0020.
            shown.add(((TextView) row.findViewById(R.id.row_id)).getText() + " "
                    + ((TextView) row.findViewById(R.id.row_name)).getText().toString().trim() + " "
                    + ((TextView) row.findViewById(R.id.row_score)).getText() + " "
                    + ((TextView) row.findViewById(R.id.row_ping)).getText());
        }
        return shown;
    }

    private boolean selected(int row) {
        return rows().getChildAt(row).findViewById(R.id.row_bg).getVisibility() == View.VISIBLE;
    }

    @Test
    public void thePlayerListShowsTheEnginesPlayersAndASecondTapOnARowGoesToTheEngine() throws Exception {
        // setData gives the host name and the player count, which appears as "Players: 2".
        engine("TabManager.Show",
                "TabManager.setData \"Сервер №1\" 2",
                "TabManager.setPlayersList " + record(0, "Ivan_Petrov", 12, 35) + "," + record(5, "Пётр_Сидоров", 7, 58) + " 2");

        assertEquals("Сервер №1", text(R.id.tab_hostname));
        assertEquals("Players: 2", text(R.id.tab_players));
        assertEquals(Arrays.asList("0 Ivan_Petrov 12 35", "5 Пётр_Сидоров 7 58"), shownRows());

        // the first row starts selected; a tap selects another row, a second tap on it reaches the engine
        rows().getChildAt(1).performClick();
        assertEquals(Arrays.asList(false, true), Arrays.asList(selected(0), selected(1)));
        assertEquals(0, Engine.calls.size());
        rows().getChildAt(1).performClick();
        // The second tap sends the row's player id, 5, not the row index 1.
        assertEquals(Arrays.asList("TabManager.OnClickPlayer(5)"), Engine.calls);
    }

    @Test
    public void theButtonPanelShowsTheEnginesButtonsAndEachTapGoesToTheEngineWithItsId() throws Exception {
        engine("ButtonPanelManager.Show \"Выйти\" \"Заправить\" true true true true true true true true true true true");

        assertEquals(View.VISIBLE, visibility(R.id.buttonpanel));
        assertEquals("Выйти", text(R.id.button_first_text));
        assertEquals("Заправить", text(R.id.button_second_text));
        // The array order is the id order: the button at index i sends onButtonClicked(i).
        int[] buttons = {R.id.button_first, R.id.button_G, R.id.button_ALT, R.id.button_BIND, R.id.button_Y, R.id.button_N,
                R.id.button_second, R.id.button_S, R.id.button_R, R.id.button_H, R.id.button_TAB};
        List<String> expected = new ArrayList<>();
        for (int id = 0; id < buttons.length; id++) {
            game.findViewById(buttons[id]).performClick();
            expected.add("ButtonPanelManager.onButtonClicked(" + id + ")");
        }
        assertEquals(expected, Engine.calls);

        engine("ButtonPanelManager.Hide");
        // Unlike the speedometer and the radial menu, the panel stays in the tree and is only set
        // to GONE.
        assertEquals(View.GONE, visibility(R.id.buttonpanel));
    }

    // ---- the rules they rest on ----

    @Test
    public void speedometerValuesAreClampedToTheirMaximumsAndTheHealthPercentRoundsDown() throws Exception {
        // Speed 300 is clamped to its maximum of 240 and fuel 80 to its 60. Health 599 of 1000 is
        // 59.9%, shown as "59%". Lights false, engine false and doors true give the three "off"
        // pictures.
        engine("SpeedometrManager.Show", "SpeedometrManager.UpdateData 300 240 80 60 599 1000 1234567 false false true 0 false");
        assertEquals("240", text(R.id.speed_text));
        assertEquals("60л", text(R.id.fuel_text));
        assertEquals("59%", text(R.id.hp_text));
        // a mileage wider than the six digits is shown in full
        assertEquals("1234567", text(R.id.probeg_text));
        assertEquals(R.drawable.ic_lights_off, picture(R.id.light_image));
        assertEquals(R.drawable.ic_engine_off, picture(R.id.engine_image));
        assertEquals(R.drawable.ic_key_off, picture(R.id.doors_image));
    }

    @Test
    public void speedometerDataSentWhileHiddenIsShownWithTheSpeedometer() throws Exception {
        // Data sent before Show is kept and applied once the speedometer appears.
        engine("SpeedometrManager.UpdateData 40 200 10 50 500 1000 7 true false false 0 false", "SpeedometrManager.SetVehName Infernus");
        assertNull(game.findViewById(R.id.speed_cl));
        engine("SpeedometrManager.Show");
        assertEquals("40", text(R.id.speed_text));
        // Mileage 7 is padded with zeros to six digits.
        assertEquals("000007", text(R.id.probeg_text));
        assertEquals("Infernus", text(R.id.name_text));
    }

    @Test
    public void turnSignalsLightTheirArrowsAndTheAlarmSwapsTheSpeedForItsMark() throws Exception {
        engine("SpeedometrManager.Show");
        int on = R.drawable.speed_turn_left_active;
        int off = R.drawable.speed_turn_left_inactive;
        int rightOn = R.drawable.speed_turn_right_active;
        int rightOff = R.drawable.speed_turn_right_inactive;
        // type, lit now -> left arrow, right arrow, alarm shown (speed hidden); in this order
        Object[][] cases = {
                {1, true, on, rightOff, false},
                {0, true, off, rightOff, false},
                {2, true, off, rightOn, false},
                {3, true, on, rightOn, true},
                {1, true, on, rightOff, false},
                {3, false, off, rightOff, false},
                {4, true, off, rightOff, false},
        };
        // The cases run in order, each on top of the state left by the previous one. Type 1 lights
        // the left arrow, 2 the right, and 3 both plus the alarm. Type 0, type 4, and type 3 with
        // lit false all clear both arrows. For example, {3, false} after {1, true} shows that an
        // unlit signal clears the arrow still lit from before. The speed text is made INVISIBLE,
        // not GONE, while the alarm shows.
        for (Object[] c : cases) {
            engine("SpeedometrManager.UpdateData 50 200 10 50 500 1000 7 true true false " + c[0] + " " + c[1]);
            String which = c[0] + " " + c[1];
            assertEquals(which, c[2], picture(R.id.turn_left));
            assertEquals(which, c[3], picture(R.id.turn_right));
            boolean alarm = (boolean) c[4];
            assertEquals(which, alarm ? View.VISIBLE : View.INVISIBLE, visibility(R.id.speed_alarm));
            assertEquals(which, alarm ? View.INVISIBLE : View.VISIBLE, visibility(R.id.speed_text));
            assertEquals(which, alarm ? R.drawable.ic_speed_circle_active : R.drawable.ic_speed_circle, picture(R.id.speed_bg));
        }
    }

    @Test
    public void radialIdsPickTheirIconAndNameAnUnknownIdKeepsTheSlotAndANegativeOneEmptiesIt() throws Exception {
        // Ids 0 and 32 pick ic_radial_icon_00 and ic_radial_icon_32 with their names; the name for
        // 32 spans two lines.
        engine("RadialManager.Show 0 32 5 -1 -1 -1 -1 -1 -1 -1");
        assertEquals(R.drawable.ic_radial_icon_00, picture(R.id.radial_image_00));
        assertEquals("Паспорт", text(R.id.radial_text_00));
        assertEquals(R.drawable.ic_radial_icon_32, picture(R.id.radial_image_01));
        assertEquals("Быстрые\nкоманды", text(R.id.radial_text_01));

        // Unknown id 33 leaves slot 0 visible with the icon and name from the previous Show. Slot
        // 1, now -1, turns GONE, and id 7 fills slot 2.
        engine("RadialManager.Show 33 -1 7 -1 -1 -1 -1 -1 -1 -1");
        assertEquals(View.VISIBLE, visibility(R.id.radial_button_00));
        assertEquals("Паспорт", text(R.id.radial_text_00));
        assertEquals(View.GONE, visibility(R.id.radial_button_01));
        assertEquals(R.drawable.ic_radial_icon_07, picture(R.id.radial_image_02));
        assertEquals("Деньги", text(R.id.radial_text_02));
    }

    @Test
    public void playerRecordsAreLittleEndianAndAListSentWhileHiddenShowsWithTheListShortDataGivingFewerRows() throws Exception {
        // The count says 3, but only two records follow. "Players: 3" is shown while just two rows
        // appear.
        engine("TabManager.setData Сервер 3",
                "TabManager.setPlayersList " + record(70000, "Anna", 1024, 999) + "," + record(2, "Ковалёв_Юрий", -1, 60) + " 3");
        assertNull(game.findViewById(R.id.tab_rows));

        engine("TabManager.Show");
        assertEquals("Players: 3", text(R.id.tab_players));
        // 70000 needs more than two bytes and the score -1 is read as signed, so both show whole
        // multi-byte ints decoded in the right byte order.
        assertEquals(Arrays.asList("70000 Anna 1024 999", "2 Ковалёв_Юрий -1 60"), shownRows());
    }

    @Test
    public void eachButtonPanelFlagShowsItsOwnButton() throws Exception {
        int[] buttons = {R.id.button_first, R.id.button_G, R.id.button_ALT, R.id.button_BIND, R.id.button_Y, R.id.button_N,
                R.id.button_second, R.id.button_S, R.id.button_R, R.id.button_H, R.id.button_TAB};
        // Each pass turns exactly one of the eleven flags on, after the texts "A" and "B", and
        // checks that only that button is VISIBLE while the rest are GONE.
        for (int shown = 0; shown < buttons.length; shown++) {
            StringBuilder flags = new StringBuilder();
            for (int i = 0; i < buttons.length; i++) flags.append(' ').append(i == shown);
            engine("ButtonPanelManager.Show A B" + flags);
            for (int i = 0; i < buttons.length; i++) {
                boolean visible = i == shown;
                assertEquals("flag " + shown + ", button " + i, visible ? View.VISIBLE : View.GONE, visibility(buttons[i]));
            }
        }
    }
}
