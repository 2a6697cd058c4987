/*
 * Drives the GTASA activity in an 800x450 landscape mdpi configuration. It feeds FamilyManager
 * calls through Script.run, as the engine would, then reads the family menu's views and the calls
 * recorded in Engine.calls. engine() runs the script lines, idling between them, then idles 400 ms
 * more so that page transactions and list layout finish before assertions. rows() and texts()
 * flatten each laid-out list row into one string, so a page's content is compared as plain text.
 * The tests cover each page's fill, the answers buttons send, paging every twenty lines, the clear
 * calls and one page at a time.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.GTASA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.Engine;
import stubs.Script;

/**
 * The family menu (FamilyManager, app/family/ui): each page the engine opens and fills, and what it
 * answers (SendResponse, HideResponse); the lists' next pages; then the rules they rest on (the ranks'
 * selection, the colours on offer, the clears, one page at a time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class FamilyTest {
    /**
     * Built anew for each test after Engine.reset, so recorded calls start empty.
     */
    private GTASA game;

    @Before
    public void setUp() {
        Engine.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void engine(String... lines) throws Exception {
        // idleFor is passed as the script's wait hook; the tests that pass a no-op hook run
        // several lines in one turn.
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        // The extra 400 ms lets fragments attach and RecyclerViews lay out their rows.
        idleFor(400);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * The generic findViewById infers RecyclerView from the return type.
     */
    private RecyclerView list(int id) {
        return game.findViewById(id);
    }

    /** The texts of the list's rows as laid out (each row's TextViews, joined by a space). */
    private List<String> rows(int id) {
        // Only children that have been laid out count, so rows scrolled off screen are not listed.
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(id);
        // trim drops the trailing space texts leaves after the last TextView.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim());
        return rows;
    }

    /**
     * Depth-first: each TextView gives its text plus a space, and a group joins its children. A
     * row holding TextViews "a" and "b" yields "a b ", which rows trims to "a b"; other views
     * yield "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void mainMenuWithHeaderEntriesAndMessagesClosesWithHideResponse() throws Exception {
        // Quoted arguments keep their spaces; each addEntry becomes a header row and addMessage a
        // message row.
        engine("FamilyManager.showPage 0 \"Семья Волковых\" \"Лидер\"",
                "FamilyManager.addEntry 1 0 Главная", "FamilyManager.addEntry 2 0 Склад",
                "FamilyManager.addMessage Иван 12.05 \"Сбор в 20:00\"");
        assertEquals("Семья Волковых", text(R.id.fam_header_submenubuttons_name));
        assertEquals("Лидер", text(R.id.fam_header_submenubuttons_rank));
        assertEquals(Arrays.asList("Главная", "Склад"), rows(R.id.fam_header_submenubuttons_view));
        assertEquals(Collections.singletonList("Иван 12.05 Сбор в 20:00"), rows(R.id.fam_content_main_message_recycler));
        // The close button answers HideResponse as the only call and removes the page.
        game.findViewById(R.id.fam_header_submenubuttons_close).performClick();
        idleFor(600);
        assertEquals(Collections.singletonList("FamilyManager.HideResponse()"), Engine.calls);
        assertNull(game.findViewById(R.id.fam_content_main_message_recycler));
    }

    @Test
    public void eachListPageShowsTheLinesTheEngineAdds() throws Exception {
        // Each row gives the page number, the add line, its list's id and the row expected; the
        // muted row also shows an index and its button's label.
        Object[][] pages = {
                {1, "FamilyManager.addMuted Петр 30мин Флуд", R.id.fam_content_members_black_view, "1 Петр 30мин Флуд Снять"},
                {2, "FamilyManager.addPayday \"Петр 5000\"", R.id.fam_content_members_payday_view, "Петр 5000"},
                {3, "FamilyManager.addSafe \"Патроны 120\"", R.id.fam_content_safe_view, "Патроны 120"},
                {4, "FamilyManager.addWarehouseLog Петр взял 12.05", R.id.fam_content_warehouse_log_view, "Петр взял 12.05"},
                {5, "FamilyManager.addTopPlayer 2 Анна 3", R.id.fam_content_topplayers_view3, "Анна 3"},
                {6, "FamilyManager.addDiplomacy Анна Лидер Мир?", R.id.fam_content_diplomacy_view, "Анна Лидер Мир?"},
                {7, "FamilyManager.addGraffiti Граффити", R.id.fam_content_graffiti_grid, "Граффити"},
                {8, "FamilyManager.addAccess \"Склад: да\"", R.id.fam_content_settings_grid, "Склад: да"},
        };
        for (Object[] page : pages) {
            // The empty quoted argument leaves the rank blank.
            engine("FamilyManager.showPage " + page[0] + " Семья \"\"", (String) page[1]);
            assertEquals("page " + page[0], Collections.singletonList(page[3]), rows((Integer) page[2]));
        }
        // One page at a time: the last one replaced the others.
        assertNull(game.findViewById(R.id.fam_content_members_black_view));
        assertNull(game.findViewById(R.id.fam_content_diplomacy_view));
    }

    @Test
    public void aPageAskedForInTheSameTurnAsAnotherTakesItsPlace() throws Exception {
        // The no-op wait hook runs both showPage lines in one turn, so the second must replace the
        // first.
        Script.run(game, Arrays.asList("FamilyManager.showPage 5 Лучшие \"\"", "FamilyManager.showPage 3 Сейф \"\""), millis -> { });
        idleFor(400);
        assertEquals("Сейф", text(R.id.fam_header_submenubuttons_name));
        // Only one fragment has a view holding the family header.
        assertEquals(1, game.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null
                && f.getView().findViewById(R.id.fam_header_submenubuttons_name) != null).count());
        assertNull(game.findViewById(R.id.fam_content_topplayers_view3));
    }

    @Test
    public void ranksShowTheirNamesAndTheSelectedRank() throws Exception {
        // Selected rank 2, and three names separated by \n.
        engine("FamilyManager.showRanks Ранги \"\" 2 \"Новичок\\nБоец\\nЗам\"", "FamilyManager.addRank \"Петр — Боец\"");
        // Name slots count from 0, so slot 1 shows the second name.
        assertEquals("Боец", text(R.id.members_settings_ranks_name_1));
        // Slots beyond the names given stay empty.
        assertEquals("", text(R.id.members_settings_ranks_name_6));
        // The selected rank's button alone has a GradientDrawable background.
        assertTrue(game.findViewById(R.id.members_settings_ranks_btn_2).getBackground() instanceof android.graphics.drawable.GradientDrawable);
        assertFalse(game.findViewById(R.id.members_settings_ranks_btn_1).getBackground() instanceof android.graphics.drawable.GradientDrawable);
        assertEquals(Collections.singletonList("Петр — Боец"), rows(R.id.fam_content_settings_ranks_view));
    }

    @Test
    public void graffitiPagesShowTheirValuesAndAColourIsAsked() throws Exception {
        // The four values fill coins, money and the two online counts, in that order.
        engine("FamilyManager.showGraffitiMap Граффити \"\" 15 $500 4 7");
        assertEquals(Arrays.asList("15", "$500", "4", "7"), Arrays.asList(text(R.id.fam_quests_graffiti_map_coins),
                text(R.id.fam_quests_graffiti_map_money), text(R.id.fam_quests_graffiti_map_online_green), text(R.id.fam_quests_graffiti_map_online_red)));
        // Mode 1: the button is shown inactive (no click); any other mode makes it active.
        engine("FamilyManager.showGraffitiText Граффити \"\" Закрашено 1 15 $500 4 7");
        assertEquals("Закрашено", text(R.id.fam_quests_graffiti_text_button));
        assertFalse(game.findViewById(R.id.fam_quests_graffiti_text_button).hasOnClickListeners());
        engine("FamilyManager.showGraffitiText Граффити \"\" Закрасить 0 15 $500 4 7");
        assertTrue(game.findViewById(R.id.fam_quests_graffiti_text_button).hasOnClickListeners());
        // Colours 0, 3 and 9 on offer (bits 0, 3, 9); the others hidden.
        engine("FamilyManager.showGraffitiChange Граффити \"\" $2000 0x209");
        assertEquals("$2000", text(R.id.fam_content_graffiti_price));
        assertEquals(View.VISIBLE, game.findViewById(R.id.fam_content_graffiti_change_color_btn_3).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.fam_content_graffiti_change_color_btn_4).getVisibility());
        Engine.reset(); // the preview's render request aside
        game.findViewById(R.id.fam_content_graffiti_change_color_btn_3).performClick();
        // The answer carries the picked colour, 3, as its value.
        assertEquals(Collections.singletonList("FamilyManager.SendResponse(11, 2, 3)"), Engine.calls);
    }

    @Test
    public void theGraffitiColourPageShowsTheEnginesRenderInItsPreview() throws Exception {
        // 0x3FF sets bits 0 to 9.
        engine("FamilyManager.showGraffitiChange Граффити \"\" $2000 0x3FF");
        ImageView image = game.findViewById(R.id.fam_content_graffiti_change_image);
        // The bitmap's width equals the ImageView's, so the render was made at the view's size.
        assertEquals(image.getWidth(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Full alpha shows the preview is displayed.
        assertEquals(1f, image.getAlpha(), 0f);
        // Replaced in the same turn, the page asks for no render.
        Engine.reset();
        Script.run(game, Arrays.asList("FamilyManager.showGraffitiChange Граффити \"\" $2000 1", "FamilyManager.showPage 3 Сейф \"\""), millis -> { });
        idleFor(400);
        // No call at all, not even the render request.
        assertEquals(Collections.emptyList(), Engine.calls);
    }

    @Test
    public void pagedListsAskForTheirNextPageOnceAtEachTwentyLines() throws Exception {
        // Each row gives the page's opening line, one add line, its list's id and the next-page
        // request expected, whose value is the 20 lines held.
        Object[][] pages = {
                {"FamilyManager.showPage 0 Семья \"\"", "FamilyManager.addMessage Иван 12.05 Текст", R.id.fam_content_main_message_recycler, "FamilyManager.SendResponse(0, 0, 20)"},
                {"FamilyManager.showPage 1 Семья \"\"", "FamilyManager.addMuted Петр 30мин Флуд", R.id.fam_content_members_black_view, "FamilyManager.SendResponse(2, 0, 20)"},
                {"FamilyManager.showRanks Ранги \"\" 0 Новичок", "FamilyManager.addRank Петр", R.id.fam_content_settings_ranks_view, "FamilyManager.SendResponse(13, 0, 20)"},
        };
        for (Object[] page : pages) {
            Engine.reset();
            engine((String) page[0]);
            // 19 lines, one short of a page.
            String[] lines = new String[19];
            Arrays.fill(lines, page[1]);
            engine(lines);
            // Scrolling far past the end reaches the last row.
            list((Integer) page[2]).scrollBy(0, 100000);
            idleFor(100);
            // 19 lines: not a full page, nothing asked.
            assertEquals(Collections.emptyList(), Engine.calls);
            // The twentieth line completes a page.
            engine((String) page[1]);
            list((Integer) page[2]).scrollBy(0, 100000);
            idleFor(100);
            // Scrolling away from the end and back must not repeat the request.
            list((Integer) page[2]).scrollBy(0, -10);
            list((Integer) page[2]).scrollBy(0, 100000);
            idleFor(100);
            // One request only, despite two arrivals at the end.
            assertEquals(Collections.singletonList(page[3]), Engine.calls);
        }
    }

    @Test
    public void theManagersClearsEmptyTheirLists() throws Exception {
        engine("FamilyManager.showPage 1 Семья \"\"", "FamilyManager.addMuted Петр 30мин Флуд", "FamilyManager.addEntry 1 0 Главная",
                "FamilyManager.clearAllAdapters", "FamilyManager.clearEntries");
        assertEquals(Collections.emptyList(), rows(R.id.fam_content_members_black_view));
        assertEquals(Collections.emptyList(), rows(R.id.fam_header_submenubuttons_view));
        // clearBoardAdapters empties the ranks list.
        engine("FamilyManager.showRanks Ранги \"\" 0 Новичок", "FamilyManager.addRank Петр", "FamilyManager.clearBoardAdapters");
        assertEquals(Collections.emptyList(), rows(R.id.fam_content_settings_ranks_view));
        // An unknown page number shows nothing new: the ranks stay.
        engine("FamilyManager.showPage 9 Семья \"\"");
        assertTrue(game.findViewById(R.id.fam_content_settings_ranks_view).isShown());
    }
}
