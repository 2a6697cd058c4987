/*
 * Drives the GTASA activity, feeding FractionManager calls through Script.run as the engine would.
 * It checks the fraction menu's views and the SendResponse calls recorded in Engine, and one
 * FRACTION message recorded by GameServer. setUp resets both recorders, builds the activity, and
 * then sets the colours and header, so every test starts with the menu open. view() looks ids up
 * by resource name inside the manager's view. click() resets Engine before clicking and returns a
 * copy of the calls, so each assertion sees only that click's answer. The tests cover each page's
 * fill and answers, which views a fraction's kind shows, paging every twenty rows and the advert
 * text.
 */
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
import com.nornerel.core.ui.fraction.FractionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Engine;
import stubs.GameServer;
import stubs.Script;

/**
 * The fraction menu's pages, opened and filled by the engine (FractionManager's calls), with what
 * their buttons answer (SendResponse, and the advert editor's FRACTION RPC); then the rules they rest
 * on: what the fraction's kind shows, the lists' next page, the advert's text.
 */
@RunWith(RobolectricTestRunner.class)
public class FractionTest {
    private GTASA game;

    @Before
    public void setUp() throws Exception {
        Engine.reset();
        GameServer.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
        // Colours and header are set here, so every test starts with the menu's view in place.
        engine("FractionManager.setColors 0xFF1565C0 0xFF0D47A1", "FractionManager.showHeader \"Иван Петров\" Сержант");
    }

    private void engine(String... lines) throws Exception {
        // idleFor between script lines, then 400 ms for the page to lay out.
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(400);
    }

    private FractionManager menu() {
        // The manager the activity holds; its view field is the menu's root, searched by view()
        // and findText.
        return game.getFractionManager();
    }

    private View view(String name) {
        // The id is resolved from its resource name; an unknown name gives 0, and no view is
        // found.
        return menu().view.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /** Clicks the view (by id name, or the view showing the text) and returns the engine's calls it made. */
    private List<String> click(String name) {
        Engine.reset();
        // A "=" prefix finds the view showing that text and clicks its parent.
        View target = name.startsWith("=") ? (View) findText(menu().view, name.substring(1)).getParent() : view(name);
        target.performClick();
        idleFor(400);
        // Copied, so a later Engine.reset does not empty the returned list.
        return new ArrayList<>(Engine.calls);
    }

    private static List<String> sent(int type, int id, int value) {
        return List.of("FractionManager.SendResponse(" + type + ", " + id + ", " + value + ")");
    }

    @Test
    public void theHeaderAndTheInformationPageAnswerTheEngine() throws Exception {
        // The entry has action 2 and code 0, and kind 0 is selected before the information page is
        // shown.
        engine("FractionManager.addEvent 2 0 Состав", "set FractionManager.selectedIndex 0",
                "FractionManager.showInformation Полиция \"1 000\" 450 12 48 Иван Сержант 35 120 14 Олег 01.09.2026 \"Полиция города\"");
        assertEquals(List.of("Полиция", "Иван", "Олег", "Полиция города"), List.of(text("frac_content_info_fraction"),
                text("frac_content_info_name"), text("frac_content_info_leader"), text("frac_content_info_description")));
        assertEquals(sent(6, 0, 0), click("frac_content_info_craft"));
        assertEquals(sent(7, 0, 0), click("frac_content_info_topplayers"));
        assertEquals(sent(1, 1, 0), click("frac_content_info_money_btn"));
        assertEquals(sent(9, 0, 0), click("frac_content_info_divisions"));
        // The header: an entry sends its action and code, back (0, 3), close 60 and the menu closes.
        assertEquals(sent(2, 0, 0), click("=Состав"));
        assertEquals(sent(0, 3, 0), click("fam_header_submenubuttons_back"));
        assertEquals(sent(60, 0, 0), click("fam_header_submenubuttons_close"));
        // Close also removes the menu's view.
        assertFalse(menu().hasView());
    }

    @Test
    public void theSubmenuAndCoinsHeadersGoBackOrClose() throws Exception {
        engine("FractionManager.showSubmenu 2 Ранги Иван Сержант");
        assertEquals("Ранги", text("fam_header_submenu_title"));
        // The submenu's back sends its own number, 2.
        assertEquals(sent(2, 0, 0), click("fam_header_submenu_back"));
        engine("FractionManager.showCoinsHeader 14 Полиция Иван Сержант 250");
        assertEquals("250", text("fam_header_submenucoins_coins"));
        // The coins header's back sends its number, 14.
        assertEquals(sent(14, 0, 0), click("fam_header_submenucoins_back"));
        assertEquals(sent(60, 0, 0), click("fam_header_submenucoins_close"));
        idleFor(400);
        assertFalse(menu().hasView());
    }

    @Test
    public void theDivisionsAndTheMembersPagesAnswerTheEngine() throws Exception {
        Engine.reset();
        engine("FractionManager.showPage 0", "FractionManager.setDivision 1 Отдел ДПС 01.09 Патруль");
        // Showing page 0 alone sends (9, 0, 1) before any click.
        assertEquals(sent(9, 0, 1), Engine.calls);
        assertEquals("ДПС", text("frac_content_div_name2"));
        // Each division button sends its own number as the id.
        assertEquals(sent(9, 2, 0), click("frac_content_div_btn2"));
        assertEquals(sent(9, 4, 0), click("frac_content_div_btn4"));

        engine("FractionManager.showPage 1", "FractionManager.addMember 101 Иван ППС Сержант 1200 14 \"В сети\"");
        // A member's row sends its id, 101, as the value.
        assertEquals(sent(2, 1, 101), click("=Иван"));
        // Division names separated by \n; slot 2 shows the third.
        engine("FractionManager.showDivisionMembers 1 \"ППС\\nДПС\\nСОБР\\nОМОН\"", "FractionManager.addDivisionMember 102 Анна ДПС Лейтенант 3400 22 \"В сети\"");
        assertEquals("СОБР", text("members_ranks_rank_name_2"));
        assertEquals(sent(12, 2, 102), click("=Анна"));
        engine("FractionManager.showPage 2", "FractionManager.addBlack 77 Вор Кража");
        assertEquals("Кража", text("fam_content_members_black_reason"));
        // The blacklist button sends the entry's id, 77.
        assertEquals(sent(13, 1, 77), click("fam_content_members_black_btn"));
    }

    @Test
    public void theRanksPaydayAndTopPlayersAreFilled() throws Exception {
        engine("FractionManager.showRanks 0 \"Рядовой\\nСержант\"", "FractionManager.addRank 3 Сержант 40");
        assertEquals("Сержант", text("members_settings_ranks_name_1"));
        // Both rank buttons send the rank's id, 3, with actions 2 and 3.
        assertEquals(sent(15, 2, 3), click("fam_content_settings_ranks_btn1"));
        assertEquals(sent(15, 3, 3), click("fam_content_settings_ranks_btn2"));
        engine("FractionManager.showPage 3", "FractionManager.addPayday 1 Иван 5000", "FractionManager.addPayday 2 Анна 7000");
        assertEquals(sent(14, 1, 1), clickPaydayOf("Анна"));
        // The first number picks the list: 2 fills the third list, and the second list stays
        // empty.
        engine("FractionManager.showPage 4", "FractionManager.addTopPlayer 0 Иван 120", "FractionManager.addTopPlayer 2 Анна 90");
        RecyclerView third = (RecyclerView) view("fam_content_topplayers_view3");
        assertNotNull(findText(third, "Анна"));
        assertEquals(0, ((RecyclerView) view("fam_content_topplayers_view2")).getAdapter().getItemCount());
    }

    private List<String> clickPaydayOf(String name) {
        // The row is found by name, so the payday button clicked is the one inside that row.
        View row = (View) findText(menu().view, name).getParent();
        Engine.reset();
        row.findViewById(game.getResources().getIdentifier("fam_content_members_payday_btn", "id", game.getPackageName())).performClick();
        idleFor(400);
        return new ArrayList<>(Engine.calls);
    }

    @Test
    public void theQuestPagesAnswerTheEngine() throws Exception {
        engine("FractionManager.showWanted Розыск \"5 в розыске\"", "FractionManager.addWanted 31 Бандит 3");
        // The id is shown with an "ID: " prefix.
        assertEquals("ID: 31", text("frac_content_wanted_item_id"));
        assertEquals(sent(20, 2, 31), click("frac_content_wanted_item_find"));
        assertEquals(sent(20, 3, 31), click("frac_content_wanted_item_free"));
        assertEquals(sent(21, 0, 0), click("frac_quests_materials_bg2"));
        assertEquals(sent(20, 1, 0), click("frac_content_wanted_send"));
        engine("FractionManager.showLawyer 3 9", "FractionManager.addLawyerQuest 44 \"Освободить Ивана\" \"Залог 500\"");
        assertEquals(sent(45, 1, 44), click("frac_content_quests_lawyer_btn"));
        // The medic quest reuses the lawyer page's layout ids.
        engine("FractionManager.showMaterialsQuest Вызовы \"2 вызова\"", "FractionManager.addMedicQuest 8 Анна 12:00 \"300 м\"");
        assertEquals("300 м", text("frac_content_quests_lawyer_dist"));
        assertEquals(sent(49, 1, 8), click("frac_content_quests_lawyer_btn"));
        // The materials page reuses the ranks number id for the item's name.
        engine("FractionManager.showMaterialsBuy 3 9", "FractionManager.addMaterial 5 Патроны 200 \"№ 1\" 12");
        assertEquals("Патроны", text("fam_content_settings_ranks_number"));
        assertEquals(sent(44, 0, 0), click("frac_quests_materials_bg2"));
        assertEquals(sent(43, 1, 0), click("fam_quests_contracts_btn"));
        engine("FractionManager.showBuyLog 3 9");
        // The buy log shows the item's number in the same id.
        assertEquals("№ 1", text("fam_content_settings_ranks_number"));
        assertEquals(sent(44, 1, 5), click("frac_content_materials_buy_log_btn"));
    }

    @Test
    public void theAdvertEditorBuildsTheTextAndSendsIt() throws Exception {
        engine("FractionManager.showQuestsEditor \"Куплю дом\" 2");
        assertEquals("Объявлений в очереди: 2", text("queue_text"));
        // Each pick opens the next level's grid, until a leaf is reached.
        for (String pick : List.of("Продам", "Машину", "BMW", "BMW M5 F90")) {
            click("=" + pick);
        }
        // A leaf opens the price; the brand (category 2) is left out of the text, a type is lowercased.
        ((TextView) view("frame2_input")).setText("1500");
        click("frame2_btn_accept");
        assertEquals("Продам машину BMW M5 F90 за 1 500 руб.", text("frame4_text"));
        GameServer.received.clear();
        click("frame4_send");
        assertEquals(1, GameServer.received.size());
        // Only the start of the FRACTION message is checked.
        assertTrue(GameServer.received.get(0).startsWith("FRACTION 37 00 00 00 02 00 00 00 00 00 00 00 26 00 00 00"));
        // Back from the advert returns to the grid of the last pick's category; no price says so.
        click("frame4_cancel");
        ((TextView) view("frame2_input")).setText("");
        click("frame2_btn_accept");
        // An empty price writes "Цена договорная" in place of the amount.
        assertEquals("Продам машину BMW M5 F90 Цена договорная", text("frame4_text"));
    }

    @Test
    public void theFractionsKindDecidesWhatItsPagesShow() throws Exception {
        // Kind 7 (a gang): money shown, the craft button, no divisions; kind 3: materials, neither button.
        int[][] kinds = {{7, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE}, {3, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE},
                {1, View.GONE, View.GONE, View.VISIBLE, View.GONE}};
        for (int[] kind : kinds) {
            // Thirteen placeholder arguments fill the information page.
            engine("set FractionManager.selectedIndex " + kind[0], "FractionManager.showInformation a b c d e f g h i j k l m");
            assertEquals(kind[1], view("frac_content_info_money").getVisibility());
            assertEquals(kind[2], view("frac_content_info_craft").getVisibility());
            assertEquals(kind[3], view("frac_content_info_divisions").getVisibility());
            assertEquals(kind[4], view("frac_content_info_materials_my").getVisibility());
        }
        engine("set FractionManager.selectedIndex 7", "FractionManager.showPage 1");
        // Kind 7's members page hides the division text.
        assertEquals(View.GONE, view("frac_content_members_divtext").getVisibility());
    }

    @Test
    public void aListAsksForItsNextPageOnceAtEachTwentyRows() throws Exception {
        engine("FractionManager.showPage 2");
        RecyclerView list = (RecyclerView) view("fam_content_members_black_view");
        // 19 rows, one short of a page.
        for (int i = 1; i <= 19; i++) engine("FractionManager.addBlack " + i + " Игрок" + i + " Причина");
        Engine.reset();
        list.scrollToPosition(18);
        idleFor(400);
        assertEquals(List.of(), Engine.calls);
        engine("FractionManager.addBlack 20 Игрок20 Причина");
        list.scrollToPosition(19);
        idleFor(400);
        // Reaching the twentieth row asks once, with 20 as the value.
        assertEquals(sent(13, 0, 20), Engine.calls);
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        idleFor(400);
        // Scrolling away and back does not ask again.
        assertEquals(sent(13, 0, 20), Engine.calls);
    }
}
