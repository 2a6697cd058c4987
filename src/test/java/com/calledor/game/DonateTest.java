/*
 * Robolectric tests of the donate shop as the engine drives it, built on one activity per test.
 * setUp fills that activity with balances and flags, then pushes eight item records across the
 * shop's hierarchies. Helpers find views by their shown text and climb to a card's root to tap its
 * button. Others type into the shared input line and confirm dialogs. Assertions check the calls
 * the engine recorded, the shop's static item lists and the activities the shop starts.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.core.GTASA;
import com.melmemex.core.R;
import com.melmemex.core.ui.donate.DonateHierarchy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Engine;
import stubs.GameServer;
import stubs.Script;

/**
 * The donate shop (ui/donate/DonateManager) as the engine drives it: its window and pages, what its buttons hand
 * the engine (ShadowDonateManager), the server's answers, and the rules they rest on; then a tutorial stage.
 */
@RunWith(RobolectricTestRunner.class)
public class DonateTest {
    private ActivityController<GTASA> controller;
    private GTASA game;

    @Before
    public void setUp() throws Exception {
        Engine.reset();
        GameServer.reset();
        // the shop's discount stripe loops for ever: animations run on the looper's clock
        ShadowChoreographer.setPaused(true);
        // The play intent is re-pointed at the game activity class, so the activity starts with
        // that intent's contents.
        controller = Robolectric.buildActivity(GTASA.class, GameActivityTest.playIntent()
                .setClass(RuntimeEnvironment.getApplication(), GTASA.class)).setup();
        game = controller.get();
        // The tests show these values as balances of "150 000" and "2 500", with x2 on and a
        // discount of 500 rubles for 800 coins. The pushed records place one item on each page the
        // tests visit.
        engine("DonateManager.UpdateData 150000 2500 true 1 500 800", push(
                item(0, 1, "Набор новичка", "Старт", -1, 6, 99, ""),
                item(3, 3, "Lada", "Priora", 1, 411, 500, ""),
                item(2, 2, "Эконом", "Класс", -1, 4, 0, ""),
                item(1, 4, "Скин", "Бандит", 2, 105, 150, ""),
                item(7, 5, "Бронзовый", "кейс", -1, 1, 50, ""),
                item(11, 6, "Маска", "Череп", -1, 40, 0, ""),
                item(8, 8, "Смена ника", "Услуга", -1, 8, 100, ""),
                item(9, 9, "Матрёшка Плюс", "Подписка", -1, 5, 299, "0|NULL")));
    }

    /** One 281-byte record as the stand-in's byte list: a vehicle gets speed 160 of 300, 12 s of 20 to 100. */
    private static String item(int hierarchy, int id, String name, String subname, int type, int model, int cost, String access) {
        // Fields follow a fixed order: hierarchy first, id third, then the 64-byte name and
        // subname, type, model, cost, and the access string as the seventeenth field. For the
        // subscription the access is "0|NULL", and for the music record "1|" followed by a due
        // date, which the shop reads as subscribed.
        return String.join(",", "int:" + hierarchy, "int:0", "int:" + id, "str64:" + name, "str64:" + subname,
                "int:" + type, "int:" + model, "int:1", "int:1", "float:20", "float:180", "float:45", "float:0.78",
                "int:0", "int:" + cost, "int:0", "str64:" + access, "int:0", "int:160", "int:300", "int:12", "int:20", "byte:1");
    }

    private static String push(String... items) {
        // All records travel as one quoted argument followed by their count. The count must match
        // the records, so a push of three items ends with " 3".
        return "DonateManager.PushItems \"" + String.join(",", items) + "\" " + items.length;
    }

    private void engine(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        // The shop's lines post page changes to the main looper, so this helper waits longer than
        // the dialog tests.
        idleFor(600);
    }

    private void click(View view) {
        view.performClick();
        idleFor(600);
    }

    private void click(int id) {
        click(game.findViewById(id));
    }

    /** The button of the shown card (or row) whose name is the given text. */
    private void pick(String name) {
        // Takes the first view showing the name, so the name must be unique on screen and sit
        // inside an item card.
        View card = findText(game.getAndroidUI(), name);
        assertNotNull(name, card);
        while (card.getId() != R.id.donate_item_cl) card = (View) card.getParent();
        click(card.findViewById(R.id.donate_item_button));
    }

    private boolean shows(String text) {
        return findText(game.getAndroidUI(), text) != null;
    }

    private void type(String text) {
        EditText input = game.findViewById(R.id.donate_input_et);
        input.setText(text);
        // The shop takes a sum or an e-mail on the done action, not as the text changes, so both
        // steps are needed.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleFor(300);
    }

    private void confirm() {
        click(R.id.donate_dialog_button_positive);
    }

    @Test
    public void theHudsShopButtonOpensTheShopWithItsBalancesAndTabs() throws Exception {
        // The balances are shown with space-separated thousands.
        engine("HudManager.Show");
        click(R.id.button_shop);
        assertTrue(Engine.calls.contains("HudManager.onDonateButtonPressed()"));
        assertTrue(shows("150 000") && shows("2 500"));
        // the discounts page: the offer that the discount makes, the subscription's and the server's discount
        assertTrue(shows("Для вас") && shows("Матрёшка Плюс") && shows("Набор новичка"));
        click(R.id.donate_goods_tab_text2);
        assertTrue(shows("Эконом"));
        click(R.id.donate_tab_text2);
        assertTrue(shows("СМЕНА НИКА УСЛУГА") && shows("100 РУБ"));
        click(R.id.donate_tab_text3);
        assertTrue(shows("Бронзовый"));
        click(R.id.donate_tab_text4);
        assertTrue(shows("299 на 30 дней") && shows("Подписаться"));
        // Exiting tells the engine and removes the shop, and the shop button reopens it with the
        // same data without a new UpdateData.
        click(R.id.donate_exit);
        idleFor(600);
        assertTrue(Engine.calls.contains("DonateManager.onExitMenu()"));
        assertNull(findText(game.getAndroidUI(), "150 000"));
        click(R.id.button_shop);
        assertTrue(shows("150 000"));
    }

    @Test
    public void aPurchaseIsConfirmedSentAndAnsweredByTheServer() throws Exception {
        engine("DonateManager.Open false");
        click(R.id.donate_goods_tab_text3);
        pick("Скин");
        // The confirmation names the item by name and subname and quotes its cost in coins.
        assertTrue(shows("Подтверждение") && shows("Вы действительно хотите купить \"Скин Бандит\" за 150 коинов?"));
        confirm();
        // The purchase sends hierarchy 1, item id 4 and colour 0.
        assertTrue(Engine.calls.contains("DonateManager.onBuyItem(1, 4, 0)"));
        // A failed server answer opens an error dialog with the server's message.
        engine("DonateManager.ProcessServerResponse false \"Недостаточно коинов\"");
        assertTrue(shows("Ошибка") && shows("Недостаточно коинов"));
    }

    @Test
    public void aVehicleIsPreviewedInAColourAndACaseSpinsAndKeepsItsHistory() throws Exception {
        engine("DonateManager.Open false");
        click(R.id.donate_goods_tab_text2);
        pick("Эконом");
        // back to the classes: the engine's item update keeps that list
        click(R.id.items_button_back);
        engine("DonateManager.UpdateItems");
        // After UpdateItems the class list is still shown, not the vehicles inside the class.
        assertTrue(shows("Эконом") && !shows("Lada"));
        pick("Эконом");
        pick("Lada");
        // The preview reads speed 160 and 12 seconds from the record's trailing fields.
        assertTrue(shows("Lada Priora") && shows("160 км/ч") && shows("12 сек."));
        click(game.findViewById(R.id.donate_preview_color3_button));
        // The third colour button asks the engine for a snapshot of model 411 with colour 2, so
        // the buttons count from zero.
        assertTrue(Engine.calls.stream().anyMatch(c -> c.startsWith("SnapShotHelper.requestSnapShot(1, ") && c.contains(", 411, 2, 2, ")));
        click(R.id.donate_item_button);
        confirm();
        // the colour goes as the picked button's number, as the code hands it
        assertTrue(Engine.calls.contains("DonateManager.onBuyItem(3, 3, 2)"));

        engine("DonateManager.CloseSubFragments");
        click(R.id.donate_tab_text3);
        pick("Бронзовый");
        assertTrue(shows("Бронзовый кейс"));
        click(R.id.donate_item_button);
        confirm();
        assertTrue(Engine.calls.contains("DonateManager.onBuyItem(7, 5, 0)"));
        // The prize arrives as one full record in the roulette answer.
        engine("DonateManager.ProcessServerRouletteResponse true \"Выпала маска!\" \"" + item(11, 6, "Маска", "Череп", -1, 40, 0, "") + "\"");
        // The long idle lets the spin finish before its result and the fully opaque prize image
        // are checked.
        idleFor(9000);
        assertTrue(shows("Выпала маска!"));
        assertEquals(255, ((ImageView) game.findViewById(R.id.donate_roulette_dialog_image)).getImageAlpha());
        click(R.id.donate_roulette_dialog_button);

        engine("DonateManager.CloseSubFragments");
        click(R.id.history_button);
        assertTrue(Engine.calls.contains("DonateManager.onHistoryRequest()"));
        // A history row is a shorter record: name, subname, a 32-byte date string, type and model,
        // four floats, and the case name, with the row count after the quoted list.
        engine("DonateManager.PushRouletteHistoryItems \"str64:Маска,str64:Череп,str32:12.01.2027,int:-1,int:40,int:0,int:0,"
                + "float:0,float:0,float:0,float:1,str64:Бронзовый кейс,int:1\" 1");
        assertTrue(shows("12.01.2027") && shows("Бронзовый кейс") && shows("Маска Череп"));
    }

    @Test
    public void theHistoryShowsThePickedPrizeBesideTheList() throws Exception {
        engine("DonateManager.Open false");
        click(R.id.donate_tab_text3);
        click(R.id.history_button);
        engine("DonateManager.PushRouletteHistoryItems \"str64:Очки,str64:Авиатор,str32:11.01.2027,int:-1,int:40,int:0,int:0,"
                + "float:0,float:0,float:0,float:1,str64:Бронзовый кейс,int:1,str64:Маска,str64:Череп,str32:12.01.2027,int:-1,"
                + "int:41,int:0,int:0,float:0,float:0,float:0,float:1,str64:Бронзовый кейс,int:1\" 2");
        TextView name = game.findViewById(R.id.item_prize_name);
        // the first row's prize fills the panel while the list lays out its rows
        assertEquals("Очки", name.getText().toString());
        // A width above zero shows the panel was laid out, not only filled.
        assertTrue(name.getWidth() > 0);
        assertEquals(255, ((ImageView) game.findViewById(R.id.item_prize_image)).getImageAlpha());
        View row = findText(game.getAndroidUI(), "Маска Череп");
        while (row.getId() != R.id.donate_list_item_frame) row = (View) row.getParent();
        // Tapping another row moves its prize into the panel.
        click(row);
        assertEquals("Маска", name.getText().toString());
        assertTrue(name.getWidth() > 0);
        // the system rebuilds the open page when it recreates the game screen
        Bundle state = new Bundle();
        // The saved state carries the open page, and the rebuilt activity restores the history
        // page under the "#donate" tag.
        controller.saveInstanceState(state).pause().stop().destroy();
        GTASA again = Robolectric.buildActivity(GTASA.class, game.getIntent()).setup(state).get();
        assertEquals("DonateRouletteHistoryFragment",
                again.getSupportFragmentManager().findFragmentByTag("#donate").getClass().getSimpleName());
    }

    @Test
    public void theDiscountIsAskedForAndCoinsAreExchangedForMoney() throws Exception {
        engine("DonateManager.Open false");
        click(R.id.button_discount);
        assertTrue(Engine.calls.contains("DonateManager.onDiscountButtonPressed()"));
        engine("DonateManager.ProcessServerDiscountResponse \"500 коинов за 800\"");
        assertTrue(shows("Предложение") && shows("500 коинов за 800"));
        click(R.id.donate_discount_button);
        assertTrue(Engine.calls.contains("DonateManager.onDiscountDetailsPressed()"));

        click(R.id.donate_rubble_add);
        click(R.id.donate_rubble_sum_button);
        type("40");
        // The exchange shows the coin amount times 1000 in rubles, so 40 reads "40 000 руб", but
        // the engine receives the raw 40.
        assertTrue(shows("40 000 руб"));
        click(R.id.donate_rubble_accept);
        confirm();
        assertTrue(Engine.calls.contains("DonateManager.onExchangeValue(40)"));
    }

    @Test
    public void theCoinTopUpOpensThePaymentPageForThePlayerAndServer() throws Exception {
        engine("DonateManager.Open false");
        click(R.id.donate_coin_add);
        click(R.id.donate_coin_sum_button);
        type("300");
        // x2 is on: 300 gives 600 coins; the discount's 500 would give 800
        assertTrue(shows("= 600 донат-рублей"));
        click(R.id.donate_coin_email_button);
        type("ivan@mail.ru");
        click(R.id.donate_coin_accept);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The payment page carries the account, the sum, the engine's server number and the
        // e-mail.
        assertEquals("https://donate.example/donate-confirm?account=Ivan_Petrov&sum=300&server=2&email=ivan@mail.ru", page.getDataString());
        assertTrue(Engine.calls.contains("DonateCoinAddFragment.getServerNumber()"));
    }

    @Test
    public void recordsAreReadInOrderAndTheLocalChecksRefuse() throws Exception {
        // each record starts 281 bytes after the last; an unknown hierarchy is read and dropped
        engine(push(item(99, 1, "Ничей", "", -1, 0, 0, ""), item(8, 2, "Смена номера", "Услуга", -1, 0, 70, ""),
                item(15, 3, "Трек", "Радио", -1, 54, 30, "1|01.02.2027")));
        // Records are a fixed 281 bytes, so the unknown hierarchy 99 is skipped and the next
        // record still reads correctly. Each push rebuilds the lists: the services list holds only
        // this push's entry, and the vehicle list is now empty.
        assertEquals(1, DonateHierarchy.mServicesList.size());
        assertEquals("Смена номера", DonateHierarchy.mServicesList.get(0).getName());
        assertEquals(70, DonateHierarchy.mServicesList.get(0).getCost());
        assertTrue(DonateHierarchy.mMusicList.get(0).isSubscribed());
        assertEquals("01.02.2027", DonateHierarchy.mMusicList.get(0).getDueDate());
        assertTrue(DonateHierarchy.mVehiclesList.isEmpty());

        engine("DonateManager.Open false");
        // an exchange above the balance is cut to the balance; an empty one is refused
        click(R.id.donate_rubble_add);
        click(R.id.donate_rubble_sum_button);
        type("9000");
        // 9000 coins is above the 2500 balance, so it is cut to 2500, shown as "2 500 000 руб".
        assertTrue(shows("2 500 000 руб"));
        click(R.id.donate_rubble_sum_button);
        type("0");
        click(R.id.donate_rubble_accept);
        assertTrue(shows("Произошла ошибка!"));
        click(R.id.donate_dialog_button_positive);

        // the top-up: the discount's sum gives its coins; under 15 rubles, or without a valid e-mail, it is refused
        engine("DonateManager.CloseSubFragments");
        click(R.id.donate_coin_add);
        click(R.id.donate_coin_sum_button);
        type("500");
        // 500 rubles matches the discount's sum, so it gives the discount's 800 coins instead of
        // the doubled amount.
        assertTrue(shows("= 800 донат-рублей"));
        click(R.id.donate_coin_sum_button);
        type("10");
        click(R.id.donate_coin_accept);
        assertTrue(shows("Минимальная сумма пополнения: 15 рублей."));
        click(R.id.donate_dialog_button_positive);
        click(R.id.donate_coin_sum_button);
        type("100");
        click(R.id.donate_coin_email_button);
        type("ivan@");
        click(R.id.donate_coin_accept);
        assertTrue(shows("Введите валидный email адрес."));
        // None of the refusals started a page or sent a purchase or exchange to the engine.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(Engine.calls.stream().anyMatch(c -> c.startsWith("DonateManager.onExchangeValue") || c.startsWith("DonateManager.onBuyItem")));
    }

    @Test
    @Config(instrumentedPackages = "app.showcase") // its own sandbox: the stage listener registers once, with the activity of its class's first load
    public void aTutorialStageClosesTheShopAndShowsItsHint() throws Exception {
        // the game keyboard was never opened: a stage's reset of it hides a screen with no view
        engine("DonateManager.Open false", "rpc SHOWCASE byte:0");
        // Loading the helper class here, after the activity exists and the SHOWCASE line has run,
        // ties its stage listener to this test's activity.
        Class.forName("app.showcase.ShowcaseHelper");
        engine("var int showcase_stage 1");
        assertTrue(Engine.calls.contains("DonateManager.onExitMenu()"));
        assertNull(findText(game.getAndroidUI(), "150 000"));
        // The hint is looked up under the content root, not inside the shop's UI.
        assertNotNull(findText(game.findViewById(android.R.id.content), "Это джойстик: ведите по нему пальцем, чтобы идти в нужную сторону."));
        // an even stage closes the showcase; the next odd one hides it again, now with no view
        engine("var int showcase_stage 2", "var int showcase_stage 3");
        // Exactly two exits are recorded, from stages 1 and 3. Stage 2 sends none.
        assertEquals(2, Engine.calls.stream().filter("DonateManager.onExitMenu()"::equals).count());
    }
}
