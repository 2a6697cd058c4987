/*
 * Drives the activity through engine script lines and checks the views built by the notices, the
 * DBD action bar and stats, the event offers, the daily bonus and the game club, along with the
 * calls they send back, which Engine.calls records. Each test starts from a reset Engine and a
 * freshly set-up GTASA activity with the choreographer paused, so animations move only as idleFor
 * advances the looper clock. The engine and click helpers both idle 400 ms after acting, so
 * assertions see settled views, and the timings in the tests include that extra time.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmemex.core.GTASA;
import com.nornerel.core.ui.dailybonus.DailyBonusManager;
import com.nornerel.core.ui.gameclub.GameClubManager;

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
import stubs.Script;

/**
 * The engine-driven notices and offers: the notices (ui/noty), the DBD action bar and stats (ui/dbd), the
 * event offer (B ui/eventoffer and the C screen), the daily bonus and the game club (C screens).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private GTASA game;

    @Before
    public void setUp() {
        // Clears the calls recorded by earlier tests, so assertions on Engine.calls see only this
        // test's.
        Engine.reset();
        // animations run on the looper's clock, so that time-outs and fills take their time
        ShadowChoreographer.setPaused(true);
        // setup takes the activity through create, start and resume, so its layouts exist before
        // the test body runs.
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void engine(String... lines) throws Exception {
        // idleFor is passed as the wait callback, so waits inside the script advance the looper
        // clock.
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        // These 400 ms let show animations finish; every timed assertion below counts them.
        idleFor(400);
    }

    private void click(int id) {
        game.findViewById(id).performClick();
        idleFor(400);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static int resId(Drawable drawable) {
        // Gives the resource id Robolectric recorded when the drawable was created, so tests
        // compare pictures by resource id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int picture(View root, int id) {
        return resId(((ImageView) root.findViewById(id)).getDrawable());
    }

    /** The notices on screen, lowest slot first: "text@slot". */
    private List<String> notices() {
        // A notice in slot n has bottom margin base + n * step, so slot 0 is the lowest. For
        // example, slot 2 sits at _7sdp + 2 * _46sdp.
        int step = game.getResources().getDimensionPixelSize(R.dimen._46sdp);
        int base = game.getResources().getDimensionPixelSize(R.dimen._7sdp);
        List<String> shown = new ArrayList<>();
        // The outer loop orders the result by slot. Four slots are scanned, so a fourth notice
        // left on screen would still show in the list.
        for (int slot = 0; slot < 4; slot++) {
            for (int i = 0; i < game.getNotyLayout().getChildCount(); i++) {
                View child = game.getNotyLayout().getChildAt(i);
                TextView text = child.findViewById(R.id.noty_text);
                // Children without a noty_text view are skipped, and a card whose margin matches
                // no slot is left out.
                if (text != null && ((FrameLayout.LayoutParams) child.getLayoutParams()).bottomMargin == base + slot * step) {
                    shown.add(text.getText() + "@" + slot);
                }
            }
        }
        return shown;
    }

    /** The shown notice card with that text. */
    private View notice(String text) {
        // findText gives a view deep inside the card; the loop then climbs until the parent is the
        // notice layout, which yields the card itself.
        View view = TestHost.findText(game.getNotyLayout(), text);
        while (view.getParent() != game.getNotyLayout()) view = (View) view.getParent();
        return view;
    }

    @Test
    public void theEngineShowsANoticeAndItsFirstButtonAnswersTheEngine() throws Exception {
        // Id 7, type 3, a text with a colour code, two button labels and -1 as the time-out. The
        // colour code does not appear in the shown text, and -1 keeps the progress bar hidden.
        engine("NotyManager.ShowNoty 7 3 \"Вас {FFC107}приглашают\" Принять Отказать -1");
        assertEquals(Arrays.asList("Вас приглашают@0"), notices());
        assertEquals(R.drawable.ic_noty_good, picture(game.getNotyLayout(), R.id.noty_image));
        assertEquals(View.GONE, game.findViewById(R.id.noty_progress).getVisibility());

        click(R.id.noty_btn_1);
        // The first button answers 1 with the notice's id, and the notice leaves.
        assertTrue(Engine.calls.contains("NotyManager.OnNotyResponse(7, 1)"));
        assertTrue(notices().isEmpty());
    }

    @Test
    public void noticesStackThreeHighTheNewestLowestAndAnIdReplacesItsNotice() throws Exception {
        engine("NotyManager.ShowNoty 1 0 one \"\" \"\" -1", "NotyManager.ShowNoty 2 0 two \"\" \"\" -1",
                "NotyManager.ShowNoty -1 0 three \"\" \"\" -1");
        // The newest notice is the lowest: three is in slot 0 and one, the oldest, is in slot 2.
        assertEquals(Arrays.asList("three@0", "two@1", "one@2"), notices());

        // a fourth pushes the oldest out; an id already shown replaces that notice, at the bottom
        engine("NotyManager.ShowNoty -1 0 four \"\" \"\" -1");
        // four does not replace three even though both use id -1, so -1 is not matched against
        // shown notices.
        assertEquals(Arrays.asList("four@0", "three@1", "two@2"), notices());
        // two-again reuses two's id, so two leaves, two-again takes slot 0, and four and three
        // move up.
        engine("NotyManager.ShowNoty 2 0 two-again \"\" \"\" -1");
        assertEquals(Arrays.asList("two-again@0", "four@1", "three@2"), notices());

        // the second button answers 0 and the gap closes; hidden, then cleared, without answers
        engine("NotyManager.ShowNoty 5 0 five \"\" Нет -1");
        // The card is found by its text because several shown notices each have a noty_btn_2.
        notice("five").findViewById(R.id.noty_btn_2).performClick();
        idleFor(400);
        // Only this call appears because no button was pressed before; the second button answers
        // 0.
        assertEquals(Arrays.asList("NotyManager.OnNotyResponse(5, 0)"), Engine.calls);
        // Adding five pushed three out (five@0, two-again@1, four@2). Removing five then closes
        // the gap: two-again@0, four@1.
        assertEquals(Arrays.asList("two-again@0", "four@1"), notices());
        // Kept so that its visibility can still be checked once the notices are hidden.
        View card = notice("four");
        engine("NotyManager.SetNotyVisibility false");
        assertEquals(View.GONE, card.getVisibility());
        engine("NotyManager.ClearAllNoty");
        assertTrue(notices().isEmpty());
        // Neither hiding nor clearing answered the engine, so the single call is still five's.
        assertEquals(1, Engine.calls.size());
    }

    @Test
    public void aNoticeWithATimeOutFillsItsBarAndGoesWithoutAnAnswer() throws Exception {
        // The 3000 ms time-out becomes the progress bar's maximum.
        engine("NotyManager.ShowNoty 3 2 \"Ошибка\" \"\" \"\" 3000");
        ProgressBar bar = game.findViewById(R.id.noty_progress);
        assertEquals(3000, bar.getMax());
        idleFor(1100);
        // The engine's 400 ms plus 1100 ms makes 1500 ms of 3000, about half the bar; the delta of
        // 300 allows for animation steps.
        assertEquals(1500, bar.getProgress(), 300);
        idleFor(1000);
        // At 2500 ms, before the time-out, the notice is still shown.
        assertEquals(Arrays.asList("Ошибка@0"), notices());
        idleFor(1000);
        // At 3500 ms it has left, and no answer was sent.
        assertTrue(notices().isEmpty());
        assertTrue(Engine.calls.isEmpty());
    }

    @Test
    public void theEngineShowsItsActionBarFillingToTheEndAndTheCancelGoesToTheEngine() throws Exception {
        // The name, icon 2 and style 1, which gives the orange background, followed by a bar
        // running from 20 to 100 over 4000 ms.
        engine("DbdProgressManager.Show 1 2 \"Починка\" 20 100 4000");
        assertEquals("Починка", text(R.id.progress_name));
        assertEquals(R.drawable.ic_dbd_stat_2, picture(game.getAndroidUI(), R.id.progress_icon));
        assertEquals(R.drawable.ic_dbd_stats_bg_orange, picture(game.getAndroidUI(), R.id.progress_icon_bg));
        ProgressBar bar = game.findViewById(R.id.progress_bar);
        idleFor(1600);
        // After 400 + 1600 = 2000 ms of 4000, the bar reads 20 + (100 - 20) * 2000 / 4000 = 60,
        // within 5.
        assertEquals(60, bar.getProgress(), 5);
        idleFor(2500);
        // At 4500 ms the duration has passed, and the bar rests at 100.
        assertEquals(100, bar.getProgress());

        click(R.id.progress_cancel);
        assertTrue(Engine.calls.contains("DbdProgressManager.cancel()"));
    }

    /** A stats row as the engine lays it out: flag, style, icon, progress, then the name in a 32-byte field. */
    private static String row(int style, int icon, int progress, String name) {
        // Fields are comma-separated typed tokens. The padding fills the name out to 32
        // characters, so a name longer than 32 makes repeat throw for a negative count.
        return "bool:true,int:" + style + ",int:" + icon + ",int:" + progress + ",str:" + name + ",text:" + " ".repeat(32 - name.length()) + ",";
    }

    /** A hidden row: its flag and 48 bytes. */
    private static final String HIDDEN = "bool:false,text:" + " ".repeat(48) + ",";

    @Test
    public void theStatsRowsAndGeneratorComeFromOneByteList() throws Exception {
        // the third row's style is unknown: its colours stay; generator: orange, icon 7, no count
        engine("DbdStatsManager.Show \"" + row(0, 1, 70, "Ivan") + HIDDEN + row(2, 5, 10, "Oleg") + row(7, 3, 40, "Anna")
                + "int:1,int:7,int:-1\"");
        // The panel is the stat_player_0 row's parent, and its first four children are the rows in
        // byte-list order.
        ViewGroup panel = (ViewGroup) game.findViewById(R.id.stat_player_0).getParent();
        String[] names = {"Ivan", null, "Oleg", "Anna"};
        // 0 marks the hidden row. Style 0 gives white and 2 gives red, while the unknown style 7
        // keeps the white background.
        int[] backgrounds = {R.drawable.ic_dbd_stats_bg_white, 0, R.drawable.ic_dbd_stats_bg_red, R.drawable.ic_dbd_stats_bg_white};
        for (int i = 0; i < 4; i++) {
            View row = panel.getChildAt(i);
            // A row is visible exactly when its flag was true.
            assertEquals("row " + i, names[i] != null, row.getVisibility() == View.VISIBLE);
            if (names[i] == null) continue;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.stat_nickname)).getText().toString());
            assertEquals(backgrounds[i], picture(row, R.id.stat_bg));
        }
        // Oleg's progress of 10 goes straight to his bar.
        assertEquals(10, ((ProgressBar) panel.getChildAt(2).findViewById(R.id.stat_progress)).getProgress());
        assertEquals(R.drawable.ic_dbd_stat_7, picture(panel, R.id.stat_gen_icon));
        assertEquals(R.drawable.ic_dbd_stats_bg_orange, picture(panel, R.id.stat_gen_bg));
        // A count of -1 hides the generator's count view.
        assertEquals(View.GONE, game.findViewById(R.id.stat_gen_count).getVisibility());

        // any generator style but 0 and 1 is red; a count shows
        engine("DbdStatsManager.Show \"" + HIDDEN.repeat(4) + "int:9,int:7,int:3\"");
        assertEquals(R.drawable.ic_dbd_stats_bg_red, picture(panel, R.id.stat_gen_bg));
        // The four hidden rows still take their place in the byte list, so the generator fields
        // are read after them.
        assertEquals("3", text(R.id.stat_gen_count));
    }

    private int offerPicture(int id) {
        return picture(game.getAndroidUI(), id);
    }

    @Test
    public void theEngineShowsTheEventOfferAndTheChosenDayGoesToTheEngine() throws Exception {
        // One state per day: day 0 in state 2 shows inactive, and day 1 in state 1 shows active.
        engine("EventOfferManager.Show 2 1 0");
        assertEquals(R.drawable.event_offer_0_inactive, offerPicture(R.id.day_0));
        assertEquals(R.drawable.event_offer_1_active, offerPicture(R.id.day_1));

        game.getAndroidUI().findViewById(R.id.button_1).performClick();
        idleFor(400);
        // button_1 sends day 1's index and the screen leaves, so day_0 is no longer found.
        assertEquals(Arrays.asList("EventOfferManager.selectOffer(1)"), Engine.calls);
        assertNull(game.getAndroidUI().findViewById(R.id.day_0));
    }

    @Test
    public void onlyADayInState1CanBeChosenAndTheLastDayHasItsOwnButton() throws Exception {
        // The days are in states 0, 1 and 1. Each button's picture follows its day's state, and
        // the last day uses its spec picture.
        engine("EventOfferManager.Show 0 1 1");
        assertEquals(R.drawable.ic_event_offer_btn_0, offerPicture(R.id.button_0));
        assertEquals(R.drawable.ic_event_offer_btn_1, offerPicture(R.id.button_1));
        assertEquals(R.drawable.ic_event_offer_btn_1_spec, offerPicture(R.id.button_2));

        // a day in another state takes no tap
        game.getAndroidUI().findViewById(R.id.button_0).performClick();
        assertTrue(Engine.calls.isEmpty());
    }

    @Test
    public void theEngineOpensTheNewerOfferScreenAndItsCloseButtonClosesIt() throws Exception {
        // The fully qualified name opens the newer screen, which becomes the front layer's first
        // child.
        engine("com.nornerel.core.ui.eventoffer.EventOfferManager.toggle");
        View offer = game.getFrontUILayout().getChildAt(0);
        assertEquals(R.drawable.event_offers_bg, picture(offer, R.id.bg));
        assertTrue(offer.isShown());

        click(R.id.close);
        // Closing removes the screen from the front layer.
        assertEquals(0, game.getFrontUILayout().getChildCount());
    }

    private DailyBonusManager bonus() {
        // Finds the open daily bonus screen by class, so tests can set day states directly.
        return (DailyBonusManager) game.getInterfacesManager().findInterface(DailyBonusManager.class);
    }

    @Test
    public void theEngineOpensTheDailyBonusFillsItsDaysAndCollectingTellsTheFilledDays() throws Exception {
        engine("DailyBonusManager.toggle");
        // Opening sets client_is_hide_back_ui to 1, and closing sets it back to 0.
        assertEquals(1, game.getClientVars().getInt("client_is_hide_back_ui"));
        DailyBonusManager bonus = bonus();
        // Days 0 to 2 get state 2, day 3 gets 0, and days 4 to 6 get 1, so three days are filled.
        for (int day = 0; day < 7; day++) bonus.setDayState(bonus.dayLayouts[day], day < 3 ? 2 : day == 3 ? 0 : 1);

        click(R.id.db_button_get);
        // Collecting counts the days in state 2, here 3.
        assertEquals(Arrays.asList("DailyBonusManager.SendResponse(3)"), Engine.calls);

        click(R.id.db_button_close);
        assertEquals(0, game.getFrontUILayout().getChildCount());
        assertEquals(0, game.getClientVars().getInt("client_is_hide_back_ui"));
    }

    @Test
    public void aDaysStateSetsItsBackgroundAndOnlyFilledDaysCount() throws Exception {
        engine("DailyBonusManager.toggle");
        DailyBonusManager bonus = bonus();
        int[] backgrounds = {R.drawable.dailybonus_bg_default, R.drawable.dailybonus_bg_blocked, R.drawable.dailybonus_bg_filled};
        for (int state = 0; state < 3; state++) {
            bonus.setDayState(bonus.dayLayouts[0], state);
            // States 0, 1 and 2 give the default, blocked and filled backgrounds.
            assertEquals(backgrounds[state], resId(bonus.dayLayouts[0].getBackground()));
        }
        bonus.setDayState(bonus.dayLayouts[0], 3);  // no such state: the background stays
        assertEquals(R.drawable.dailybonus_bg_filled, resId(bonus.dayLayouts[0].getBackground()));

        // Day 6 is filled and then set to 1, so it no longer counts.
        bonus.setDayState(bonus.dayLayouts[6], 2);
        bonus.setDayState(bonus.dayLayouts[6], 1);
        click(R.id.db_button_get);
        // Only day 0, left in state 2 by the loop, is filled, so the count is 1.
        assertEquals(Arrays.asList("DailyBonusManager.SendResponse(1)"), Engine.calls);
    }

    @Test
    public void theEngineOpensTheGameClubAGameGoesToTheEngineAndTheEngineClosesIt() throws Exception {
        engine("GameClubManager.toggle");
        GameClubManager club = (GameClubManager) game.getInterfacesManager().findInterface(GameClubManager.class);
        assertEquals(R.drawable.gameclub_game3_image, picture(club.view, R.id.game_bg_image_3));

        click(R.id.gc_button_3);
        // gc_button_3 answers 2 because slots count from zero.
        assertEquals(Arrays.asList("GameClubManager.SendResponse(2)"), Engine.calls);
        // The engine's onShown line closes the club screen.
        engine("GameClubManager.onShown");
        assertEquals(0, game.getFrontUILayout().getChildCount());
    }

    @Test
    public void eachGameButtonTellsItsSlotAndCloseClosesTheClub() throws Exception {
        engine("GameClubManager.toggle");
        int[] buttons = {R.id.gc_button_1, R.id.gc_button_2, R.id.gc_button_3, R.id.gc_button_4, R.id.gc_button_5,
                R.id.gc_button_6, R.id.gc_button_7, R.id.gc_button_8, R.id.gc_button_9};
        // No idle runs between clicks, so each response is recorded as its click runs, in order.
        for (int id : buttons) game.findViewById(id).performClick();
        List<String> expected = new ArrayList<>();
        // Button n sends slot n - 1.
        for (int slot = 0; slot < 9; slot++) expected.add("GameClubManager.SendResponse(" + slot + ")");
        assertEquals(expected, Engine.calls);

        click(R.id.gc_button_close);
        assertEquals(0, game.getFrontUILayout().getChildCount());
    }
}
