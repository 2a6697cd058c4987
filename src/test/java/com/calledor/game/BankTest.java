/*
 * Drives the bank window through engine script lines in a Robolectric-built game activity and
 * checks what it shows and what it answers. Each test starts from a reset engine stub and feeds
 * BeltatixManager lines through Script.run. It then reads the pages tagged "#beltatix" and their
 * views by id. Taps go through click, which waits after each one so the answers reach Engine.calls
 * in tap order. They are compared with strings built by response.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.GTASA;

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

/** The bank window (ui/beltatix): its main, cards, actions, amount and fine pages, filled by the engine; each answer goes to the engine. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {
    /**
     * The header every test opens with; its three fields come back as bank name, nickname and
     * commission, shown as "Комиссия 1.5%".
     */
    private static final String SHOW = "BeltatixManager.Show \"Банк №7\" Ivan_Petrov 1.5";

    private GTASA game;

    @Before
    public void setUp() {
        // Cleared before the activity is built so that Engine.calls holds only this test's
        // answers.
        Engine.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void click(int... ids) {
        for (int id : ids) {
            game.findViewById(id).performClick();
            // Lets the looper run the tap's posted work before the next tap, so the recorded
            // answers keep the tap order.
            idleFor(300);
        }
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** The bank's pages in place (fragments tagged "#beltatix"), by class name. */
    private String pages() {
        StringBuilder pages = new StringBuilder();
        for (Fragment fragment : game.getSupportFragmentManager().getFragments()) {
            // A space goes only between names: one page gives "BeltatixMainFragment", two give
            // "BeltatixSubFragment BeltatixSubFragmentCards", in the fragment manager's order.
            if ("#beltatix".equals(fragment.getTag())) pages.append(pages.length() > 0 ? " " : "").append(fragment.getClass().getSimpleName());
        }
        return pages.toString();
    }

    /** The engine's calls, then the bank's pages in place. */
    private String engine(String... lines) throws Exception {
        // TestHost::idleFor is handed to the script as its way to wait between lines; the idle
        // after it settles the last line's pages.
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(300);
        return pages();
    }

    private String response(int m0, int m1) {
        // In these tests the first number is 0 for close, 1 for back and 2 for a choice, the
        // second the choice's place; bnk_3 gives "BeltatixManager.SendResponse(2, 2, 0)".
        return "BeltatixManager.SendResponse(" + m0 + ", " + m1 + ", 0)";
    }

    @Test
    public void theMainPageShowsTheEnginesHeaderAndItsChoicesAndCloseGoToTheEngine() throws Exception {
        assertEquals("BeltatixMainFragment", engine(SHOW, "BeltatixManager.SetFragment bMain \"\" \"\""));
        assertEquals("Банк №7 Ivan_Petrov Комиссия 1.5%", text(R.id.bnk_id) + " " + text(R.id.bnk_nickname) + " " + text(R.id.bnk_comission));
        // Buttons bnk_1, bnk_3 and bnk_5 answer places 0, 2 and 4, one below their number.
        click(R.id.bnk_1, R.id.bnk_3, R.id.bnk_5, R.id.bnk_close);
        assertEquals(Arrays.asList(response(2, 0), response(2, 2), response(2, 4), response(0, 0)), Engine.calls);
    }

    @Test
    public void theCardsPageListsTheEnginesCardsAndARowOrBackGoesToTheEngine() throws Exception {
        assertEquals("BeltatixSubFragment BeltatixSubFragmentCards", engine(SHOW, "BeltatixManager.ClearItems",
                "BeltatixManager.AddItem \"Карта 4276\" \"12 500 руб\"", "BeltatixManager.AddItem \"Карта 5536\" \"300 руб\"",
                "BeltatixManager.SetFragment bCards \"\" \"\""));
        RecyclerView list = game.findViewById(R.id.bnk_rview);
        assertEquals(2, list.getChildCount());
        assertEquals("Карта 5536 300 руб", ((TextView) list.getChildAt(1).findViewById(R.id.bnk_item_name)).getText() + " "
                + ((TextView) list.getChildAt(1).findViewById(R.id.bnk_item_value)).getText());
        // Tapping the second row answers place 1, its index in the list.
        list.getChildAt(1).performClick();
        click(R.id.bnk_back);
        assertEquals(Arrays.asList(response(2, 1), response(1, 0)), Engine.calls);
    }

    /**
     * The pages of two lines (actions, amount, fine): each opened by the engine with its lines, its buttons
     * tapped in the order given answer their places (withdraw 0, deposit 1; the amounts 0-3; pay 0, check 1).
     */
    @Test
    public void theActionsAmountAndFinePagesShowTheEnginesLinesAndTheirButtonsGoToTheEngineByPlace() throws Exception {
        // Each row holds the page's name suffix, its two lines, the two line views' ids followed
        // by its buttons, and the places those buttons answer in tap order.
        Object[][] pages = {
                {"Actions", "Счёт 4276", "Баланс: 12 500 руб", new int[] {R.id.bnk_action_param1, R.id.bnk_action_param2,
                        R.id.bnk_button_deposit, R.id.bnk_button_withdraw}, Arrays.asList(1, 0)},
                {"Amount", "Снять наличные", "Доступно: 12 500 руб", new int[] {R.id.bnk_amount_param1, R.id.bnk_amount_param2,
                        R.id.bnk_amount_btn_4, R.id.bnk_amount_btn_1, R.id.bnk_amount_btn_3, R.id.bnk_amount_btn_2}, Arrays.asList(3, 0, 2, 1)},
                {"Fine", "Штрафы: 2", "К оплате: 1 000 руб", new int[] {R.id.bnk_fine_param1, R.id.bnk_fine_param2,
                        R.id.bnk_fine_pay, R.id.bnk_fine_check}, Arrays.asList(0, 1)}};
        for (Object[] page : pages) {
            // Reset on each pass so that only this page's answers are compared.
            Engine.reset();
            assertEquals("BeltatixSubFragment BeltatixSubFragment" + page[0],
                    engine(SHOW, "BeltatixManager.SetFragment b" + page[0] + " \"" + page[1] + "\" \"" + page[2] + "\""));
            int[] ids = (int[]) page[3];
            assertEquals(page[1] + " / " + page[2], text(ids[0]) + " / " + text(ids[1]));
            // The ids after the first two are the buttons: Amount's btn_4, btn_1, btn_3, btn_2
            // answer 3, 0, 2, 1.
            click(Arrays.copyOfRange(ids, 2, ids.length));
            List<String> expected = new ArrayList<>();
            for (Object place : (List<?>) page[4]) expected.add(response(2, (Integer) place));
            assertEquals(expected, Engine.calls);
        }
    }

    @Test
    public void aNewPageReplacesTheLastOneAndAPageShownAgainHasItsNewLines() throws Exception {
        // The second SetFragment leaves only the main page, so the actions page opened first is
        // gone.
        assertEquals("BeltatixMainFragment", engine(SHOW, "BeltatixManager.SetFragment bActions \"Счёт 1\" \"Баланс: 1\"",
                "BeltatixManager.SetFragment bMain \"\" \"\""));
        // The actions page opened again must show "Счёт 2", not the lines it had before.
        assertEquals("BeltatixSubFragment BeltatixSubFragmentActions", engine("BeltatixManager.SetFragment bActions \"Счёт 2\" \"Баланс: 2\""));
        assertEquals("Счёт 2 / Баланс: 2", text(R.id.bnk_action_param1) + " / " + text(R.id.bnk_action_param2));
    }

    @Test
    public void clearedCardsGoAndTheCardsAddedLaterShowOnThePageThatIsOpen() throws Exception {
        // ClearItems comes after the cards page is open, so the open list must empty itself.
        engine(SHOW, "BeltatixManager.AddItem A 1", "BeltatixManager.SetFragment bCards \"\" \"\"", "BeltatixManager.ClearItems");
        RecyclerView list = game.findViewById(R.id.bnk_rview);
        assertEquals(0, list.getChildCount());
        // The list found earlier is reused: the added card must show in the page that is already
        // open.
        engine("BeltatixManager.AddItem B 2");
        assertEquals("B", ((TextView) list.getChildAt(0).findViewById(R.id.bnk_item_name)).getText().toString());
    }

    @Test
    public void hideClosesTheWindowAndShowOpensItAgainWithTheNewHeader() throws Exception {
        engine(SHOW, "BeltatixManager.Hide");
        assertFalse(game.getBeltatixManager().isShow());
        // A one-word header and a whole commission: "2" shows as "Комиссия 2%".
        engine("BeltatixManager.Show Банк Anna_Li 2");
        assertTrue(game.getBeltatixManager().isShow());
        assertEquals("Банк Anna_Li Комиссия 2%", text(R.id.bnk_id) + " " + text(R.id.bnk_nickname) + " " + text(R.id.bnk_comission));
    }
}
