/*
 * Drives the game activity under Robolectric: scripted RPC lines go in through Script, and what
 * the client sent back is read from stubs.GameServer.received. The OPENINGS table maps each
 * opening RPC to the screen class it shows and, optionally, a text that must appear. The tests
 * replay that table to open screens and then check each screen's close button and the server's
 * close sub-codes, an info card reopened over itself, and the client-variable store. Every test
 * first resets both stubs and then builds a fresh activity, so one test's traffic and screens
 * never reach another.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melmemex.core.GTASA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.boats.BoatsController;
import app.casino.JackpotDialog;
import app.casino.WheelDialog;
import app.dispatch.StatPanel;
import app.dispatch.StatsPanel;
import app.garden.GardenManagerScreen;
import app.halloween.HalloweenScreen;
import app.hud.TestDriveOverlay;
import app.info.InfoPanel;
import app.inventory.InventoryPanel;
import app.parking.ParkingFragment;
import app.quiz.BullyScreen;
import app.quiz.DiaryState;
import app.quiz.SchoolBannerScreen;
import app.quiz.SchoolDiaryOverlay;
import app.selsazo.SelsaZoView;
import app.showcase.ShowcaseManager;
import app.strike.StrikeDialog;
import app.touchpad.TouchpadScreen;
import app.views.BaseInterface;
import clientvars.ClientVars;
import lorvidor.LorviDorView;
import market.MarketFragment;
import stubs.Script;

/**
 * The screens the game server opens through lorvidor/PacketHandler (and the inventory through
 * app.busroutes.RpcHandler): each kind's opening RPC shows its screen with the pushed data; the
 * client-variable editor, PacketHandler's default kind.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
    /**
     * A new activity is built for every test; screens opened within one test stay in its
     * interfaces manager.
     */
    private GTASA game;

    @Before
    public void setUp() {
        // The resets run before the activity is built, so the new activity starts against empty
        // engine and server state.
        stubs.Engine.reset();
        stubs.GameServer.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    /**
     * Each line is played by Script, with TestHost::idleFor advancing the looper between steps.
     * The extra 600 ms lets UI work posted by the last RPC run before any assertion reads a view.
     */
    private void server(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(600);
    }

    /**
     * The manager returns the screen object even while it shows nothing, which is why the tests
     * can call hasView on it before its opening RPC.
     */
    private BaseInterface screen(Class<?> type) {
        return game.getInterfacesManager().findInterface(type);
    }

    // The opening RPC, the screen it opens, a pushed text it shows (null: none is shown as sent).
    private static final Object[][] OPENINGS = {
            {"rpc LORVIDOR byte:1", LorviDorView.class, null},
            {"rpc BOATS byte:0 byte:0", BoatsController.class, null},
            {"rpc CASINO_JACKPOT byte:0", JackpotDialog.class, null},
            {"rpc CASINO_WHEEL byte:0 int:0 str:\"12:30\"", WheelDialog.class, null},
            {"rpc DBD_PROGRESS byte:0 int:1 int:3 str:\"Чинит генератор\" int:20 int:100 int:4000", StatPanel.class, "Чинит генератор"},
            {"rpc DBD_STATS byte:0 bool:true int:0 int:1 int:80 str:\"Игрок_1\" bool:false bool:false bool:false int:0 int:1 int:3",
                    StatsPanel.class, "Игрок_1"},
            {"rpc BULLY int:1 int:1 int:1 str:\"Победить в драке\" str:\"2 ч\" int:0 int:50", BullyScreen.class, "Победить в драке"},
            {"rpc EVENT_SCHOOL_LESSON_BANNER byte:1", SchoolBannerScreen.class, null},
            {"rpc EVENT_SCHOOL_DIARY byte:1 int:120 int:35 int:1 str:\"Пн, 1 сентября\" bool:true bool:true int:4 int:1 str:\"Математика\" int:5 int:45"
                    + " int:2 str:\"Русский язык\" int:4 int:45 int:3 str:\"История\" int:2 int:45 int:4 str:\"Физкультура\" int:0 int:45",
                    SchoolDiaryOverlay.class, "Математика"},
            {"rpc EVENT_SCHOOL_LESSON byte:0 int:1", DiaryState.class, null},
            {"rpc GARDEN byte:1 int:5 int:3 int:0 int:12 int:5 int:10 int:10 int:10", GardenManagerScreen.class, null},
            {"rpc HALLOWEEN byte:1 int:1 int:1 str:item_1 str:Тыква int:50", HalloweenScreen.class, "Тыква"},
            {"rpc TEST_DRIVE byte:0 str:Infernus int:60", TestDriveOverlay.class, "Infernus"},
            {"rpc INFO byte:0 str:\"Ремонт генератора\" str:\"Держите кнопку\" str:\"3\" str:\"\"", InfoPanel.class, "Ремонт генератора"},
            {"rpc MARKET byte:3 int:25000 int:1 int:1 str:\"Пистолет\" int:0 int:1 int:0 int:0 byte:0 byte:0 int:-1 int:-1 str:\"weapon_24\"",
                    MarketFragment.class, null},
            {"rpc PARKING byte:0 int:1 int:7 str:Sultan bool:false int:560 int:1 int:1 int:95 int:60 bool:true", ParkingFragment.class, "Sultan"},
            {"rpc SHOWCASE byte:0", ShowcaseManager.class, null},
            {"rpc SELSAZO byte:0 bool:true bool:true bool:false bool:false bool:true bool:false bool:false bool:true", SelsaZoView.class, null},
            {"rpc STRIKE bool:true int:3 int:1 str:\"Рабочие объявили забастовку!\"", StrikeDialog.class, "Рабочие объявили забастовку!"},
            {"rpc TOUCHPAD byte:1 str:\"\" int:1 int:0 int:3 int:0 int:0 int:2 int:0 int:5 int:0 int:0 int:1 int:0 int:0", TouchpadScreen.class, null},
            {"rpc INVENTORY byte:0 int:3 int:40 int:1 int:11 str:\"Ремкомплект\" str:\"Чинит машину\" int:2 byte:0 int:-1 int:-1 str:\"inv_icon_repair\"",
                    InventoryPanel.class, null},
    };

    @Test
    public void eachKindsOpeningRpcShowsItsScreenWithThePushedData() throws Exception {
        // All rows run in one activity, in table order, and each screen must still be closed
        // before its own RPC. A row that opened another row's screen would therefore fail that
        // row's first check.
        for (Object[] kind : OPENINGS) {
            Class<?> type = (Class<?>) kind[1];
            assertFalse(type.getSimpleName() + " before its RPC", screen(type).hasView());
            server((String) kind[0]);
            assertTrue(type.getSimpleName() + " opened by " + kind[0], screen(type).hasView());
            // A null third column only checks that the screen opens. Otherwise findText must find
            // that exact text in the screen's view tree, for example the task name pushed by the
            // BULLY row.
            if (kind[2] != null) {
                assertNotNull(type.getSimpleName() + " shows " + kind[2], findText(screen(type).view, (String) kind[2]));
            }
        }
    }

    /** Opens the screen with its opening RPC from OPENINGS; what the client sent before is dropped. */
    private BaseInterface opened(Class<?> type) throws Exception {
        // The whole table is scanned and every row whose class is the very same object as type is
        // replayed. If no row matches, nothing is sent and the assertion below fails.
        for (Object[] kind : OPENINGS) {
            if (kind[1] == type) server((String) kind[0]);
        }
        assertTrue(type.getSimpleName() + " opened", screen(type).hasView());
        // Whatever the opening produced is dropped here, so a caller's later checks see only what
        // its own next step sends.
        stubs.GameServer.received.clear();
        return screen(type);
    }

    @Test
    public void eachCloseButtonSendsItsCloseOrClosesTheScreen() throws Exception {
        // The screen, its close view, what the click sends (null: nothing), whether the screen closes
        // at once (the others wait for the server's close).
        Object[][] closes = {
                {LorviDorView.class, R.id.btn_close, "LORVIDOR 01", false},
                {BoatsController.class, R.id.btn_close, null, true},
                {JackpotDialog.class, R.id.btn_close, "CASINO_JACKPOT 00", false},
                {WheelDialog.class, R.id.casino_wheel_btn_close, "CASINO_WHEEL 00", false},
                {BullyScreen.class, R.id.close, null, true},
                {SchoolBannerScreen.class, R.id.close_button, "EVENT_SCHOOL_LESSON_BANNER 00 00", false},
                {SchoolDiaryOverlay.class, R.id.btn_close, "EVENT_SCHOOL_DIARY 00", false},
                {GardenManagerScreen.class, R.id.garden_close, "GARDEN 00 00 00 00 00 00 00 00", true},
                {HalloweenScreen.class, R.id.close, null, true},
                {TestDriveOverlay.class, R.id.btn_end, "TEST_DRIVE", false},
                {MarketFragment.class, R.id.market_close, "MARKET 03", true},
                {ParkingFragment.class, R.id.btn_close, null, true},
                {StrikeDialog.class, R.id.strike_btn2, "STRIKE 02 00 00 00", false},
                {TouchpadScreen.class, R.id.close, null, true},
                {InventoryPanel.class, R.id.close, null, true},
        };
        // Each row opens its screen fresh, then finds the close view by id inside that screen's
        // own view, so an id shared by several layouts resolves to the right button.
        for (Object[] close : closes) {
            Class<?> type = (Class<?>) close[0];
            opened(type).view.findViewById((Integer) close[1]).performClick();
            idleFor(600);
            // A null third column becomes an empty list, otherwise exactly one message is
            // expected. Garden's close, for instance, sends "GARDEN 00 00 00 00 00 00 00 00" and
            // also closes at once.
            assertEquals(type.getSimpleName() + " close sends", close[2] == null ? List.of() : List.of(close[2]), stubs.GameServer.received);
            // A false fourth column means the click only asks the server and the screen stays up.
            // LorviDorView, for example, sends "LORVIDOR 01" and is still shown afterwards.
            assertEquals(type.getSimpleName() + " closed by its button", close[3], !screen(type).hasView());
        }
    }

    @Test
    public void theServersCloseSubCodeClosesEachScreen() throws Exception {
        // The close codes differ by kind: most use byte 0 or byte 1, BULLY uses int 5 and STRIKE
        // uses bool false.
        Object[][] closes = {
                {LorviDorView.class, "rpc LORVIDOR byte:0"}, {BoatsController.class, "rpc BOATS byte:1"},
                {JackpotDialog.class, "rpc CASINO_JACKPOT byte:1"}, {WheelDialog.class, "rpc CASINO_WHEEL byte:1"},
                {StatPanel.class, "rpc DBD_PROGRESS byte:1"}, {StatsPanel.class, "rpc DBD_STATS byte:1"},
                {BullyScreen.class, "rpc BULLY int:5"}, {SchoolBannerScreen.class, "rpc EVENT_SCHOOL_LESSON_BANNER byte:0"},
                {SchoolDiaryOverlay.class, "rpc EVENT_SCHOOL_DIARY byte:0"}, {DiaryState.class, "rpc EVENT_SCHOOL_LESSON byte:1"},
                {GardenManagerScreen.class, "rpc GARDEN byte:0"}, {HalloweenScreen.class, "rpc HALLOWEEN byte:0"},
                {TestDriveOverlay.class, "rpc TEST_DRIVE byte:1"}, {InfoPanel.class, "rpc INFO byte:1"},
                {ParkingFragment.class, "rpc PARKING byte:1"}, {SelsaZoView.class, "rpc SELSAZO byte:1"},
                {StrikeDialog.class, "rpc STRIKE bool:false"}, {TouchpadScreen.class, "rpc TOUCHPAD byte:0"},
                {InventoryPanel.class, "rpc INVENTORY byte:1"},
        };
        for (Object[] close : closes) {
            Class<?> type = (Class<?>) close[0];
            // The screen is opened from its OPENINGS row before its close RPC is played.
            opened(type);
            server((String) close[1]);
            assertFalse(type.getSimpleName() + " closed by " + close[1], screen(type).hasView());
        }
    }

    @Test
    public void aCardOpenedWhileOneIsOpenShowsTheContainersOfItsFilledTexts() throws Exception {
        // The table opens the card with its third string "3" and its fourth string empty.
        InfoPanel card = (InfoPanel) opened(InfoPanel.class); // its hint pushed empty
        // The card is reopened while still shown, this time with the third string empty and the
        // fourth filled. The checks below show the fourth string feeds the hint container and the
        // third feeds the value container, each shown only when its text is filled.
        server("rpc INFO byte:0 str:\"Ремонт генератора\" str:\"Держите кнопку\" str:\"\" str:\"Осталось 2\"");
        assertEquals(View.VISIBLE, card.hintContainer.getVisibility());
        assertEquals(View.GONE, card.valueContainer.getVisibility());
    }

    @Test
    public void theClientVariableEditorSetsAndRemovesEachKind() throws Exception {
        ClientVars vars = game.getClientVars();
        // Sub-codes 1, 2 and 3 set an int, a string and a float variable.
        server("rpc CLIENT_VARS byte:1 str:client_money int:1500",
                "rpc CLIENT_VARS byte:2 str:client_name str:\"Иван_Петров\"",
                "rpc CLIENT_VARS byte:3 str:client_speed float:2.5");
        assertEquals(1500, vars.getInt("client_money"));
        assertEquals("Иван_Петров", vars.getString("client_name"));

        // A removed variable reads as none; an unknown sub-code leaves the store as it is.
        server("rpc CLIENT_VARS byte:1 str:quest_step int:3", "rpc CLIENT_VARS byte:0 str:quest_step",
                "rpc CLIENT_VARS byte:7 str:client_name str:\"x\"");
        // After sub-code 0 removes quest_step, getInt reads it as 0. The sub-code 7 line left
        // client_name unchanged, as the next check shows.
        assertEquals(0, vars.getInt("quest_step"));
        assertEquals("Иван_Петров", vars.getString("client_name"));

        // The speedometer's vehicle name comes as its own RPC (kind 13) into the same store.
        server("rpc SPEEDOMETER byte:0 str:Sultan");
        // The vehicle name lands under the key client_veh_name, alongside the variables set
        // through CLIENT_VARS.
        assertEquals("Sultan", vars.getString("client_veh_name"));
    }
}
