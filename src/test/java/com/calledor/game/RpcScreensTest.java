/*
 * Drives the game's RPC screens through GameServer pushes played by Script on a GTASA activity. It
 * then clicks the screens' real views and compares what they send with hex dumps of the expected
 * RPCs, in which an int is four little-endian bytes. Screens are looked up in the interfaces
 * manager by class, and they are looked up again where a new push may have built a new instance.
 * Every click or push is followed by a fixed idle so the screen's update lands before the next
 * step. sent() drains GameServer.received, so each assertion sees only the sends since the
 * previous one. The Config qualifier fixes a landscape 800x450dp mdpi screen for the layouts.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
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

import app.boats.BoatsController;
import app.busroutes.BusRoutesFragment;
import app.garden.GardenManagerScreen;
import app.halloween.HalloweenScreen;
import app.inventory.InventoryPanel;
import app.parking.ParkingFragment;
import app.views.BaseInterface;
import market.MarketFragment;
import stubs.GameServer;
import stubs.Script;

/**
 * The RPC screens (market, inventory, garden, Halloween shop, parking, boats): each job
 * through the game server's pushes and the real screens' buttons, with what they send; then the
 * rules they rest on (the basket's prices and counts, the rent terms, the record layouts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class RpcScreensTest {
    /**
     * This is the sell listing: sub-code 3, balance 25000 and two records with ids 1 and 2. The
     * first record ends with an extra string that the second lacks.
     */
    private static final String SELL = "rpc MARKET byte:3 int:25000 int:2"
            + " int:1 str:\"Пистолет\" int:0 int:1 int:0 int:0 byte:0 byte:0 int:-1 int:-1 str:\"weapon_24\""
            + " int:2 str:\"Ремкомплект\" int:0 int:5 int:0 int:0 byte:0 byte:0 int:-1 int:1";
    /**
     * This is the shop listing: sub-code 4, balance 500 and two records with ids 7 and 8, in a
     * shorter layout than SELL's.
     */
    private static final String SHOP = "rpc MARKET byte:4 int:500 int:2"
            + " int:7 str:\"Канистра\" int:0 int:2 byte:0 int:-1 int:2 int:8 str:\"Аптечка\" int:0 int:1 byte:1 int:-1 int:3";
    /**
     * This is a driver's route list (false) with route 12 marked as selected. Its two routes, 7
     * and 12, each carry a name, a code, a salary and further figures.
     */
    private static final String ROUTES = "rpc BUS_ROUTES byte:0 bool:false int:12 int:2"
            + " int:7 str:Центр str:7А int:9 bool:true int:800 int:15 int:4200 str:\"Центр — вокзал\" float:1 float:15 float:0 float:800"
            + " int:12 str:Порт str:12 int:6 bool:true int:650 int:11 int:3100 str:\"Порт — рынок\" float:1 float:11 float:0 float:650";
    private GTASA game;

    @Before
    public void setUp() {
        stubs.Engine.reset();
        GameServer.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void server(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        // 600 ms after the script gives the pushed screens time to open and bind their lists.
        idleFor(600);
    }

    private <T extends BaseInterface> T screen(Class<T> type) {
        // findInterface is typed to BaseInterface; the cast turns its result into the screen class
        // the caller asked for.
        return type.cast(game.getInterfacesManager().findInterface(type));
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Each click is followed by 400 ms so its send and any view change have landed.
        idleFor(400);
    }

    /**
     * getChildAt counts the list's laid-out children, so the row index is a visible position.
     */
    private void clickRow(View root, int list, int row) {
        ((RecyclerView) root.findViewById(list)).getChildAt(row).performClick();
        idleFor(400);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The game keyboard that a field opened: its text submitted. */
    private void type(String text) {
        // The text is set on the game keyboard's field and IME_ACTION_DONE is fired, which submits
        // it to the field that opened the keyboard.
        game.getKeyboardManager().inputField.setText(text);
        game.getKeyboardManager().inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleFor(400);
    }

    private List<String> sent() {
        // The sends are copied before clearing, so the returned list holds only the sends since
        // the previous call.
        List<String> sent = List.copyOf(GameServer.received);
        GameServer.received.clear();
        return sent;
    }

    @Test
    public void marketSellsTheBasketAtItsPricesRentsAndBuysInTheShop() throws Exception {
        server(SELL);
        MarketFragment market = screen(MarketFragment.class);
        // The pistol into the basket, its price typed on the game keyboard; the repair kit (5 held)
        // through the count picker, 3 of them.
        clickRow(market.view, R.id.market_grid, 0);
        // The repair kit's tap opens the count picker instead of adding it straight to the basket.
        clickRow(market.view, R.id.market_grid, 1);
        ((SeekBar) market.stackDialog.view.findViewById(R.id.market_seek)).setProgress(3);
        assertEquals("3", text(market.stackDialog.view, R.id.market_seek_count));
        click(market.stackDialog.view, R.id.market_confirm);
        // Both items are now in the basket, so the subtitle count reads 2.
        assertEquals("2", text(market.view, R.id.market_main_subtitle_number));
        RecyclerView basket = market.view.findViewById(R.id.market_subrecycler);
        for (int row = 0; row < 2; row++) {
            basket.getChildAt(row).findViewById(R.id.market_price).performClick();
            idleFor(400);
            // Row 0 (the pistol) gets a price of 500, and row 1 (the repair kit) gets 120.
            type(row == 0 ? "500" : "120");
        }
        click(market.view, R.id.market_confirm_btn);
        // The send is sub-code 01, then count 2, then id, price and count for each row: 1, 500 (f4
        // 01), 1, then 2, 120 (78), 3.
        assertEquals(List.of("MARKET 01 02 00 00 00 01 00 00 00 f4 01 00 00 01 00 00 00 02 00 00 00 78 00 00 00 03 00 00 00"), sent());

        // The rent offer: its terms shown, the market asked to close; the answer.
        server("rpc MARKET byte:1 int:12 str:\"Свободно\" int:300");
        // The rent offer's arrival sends MARKET 03 by itself, before anything is tapped.
        assertEquals(List.of("MARKET 03"), sent());
        assertEquals("#12", text(market.rentDialog.view, R.id.market_number));
        assertNotNull(findText(market.rentDialog.view, "300 " + game.getString(R.string.fragment_market_basket_valute_hour)));
        click(market.rentDialog.view, R.id.market_confirm);
        // Confirming answers with sub-code 00 and the value 1.
        assertEquals(List.of("MARKET 00 01 00 00 00"), sent());

        // The shop's listing comes while the sell grid is open: a free cell into the basket, then
        // the purchase confirmed.
        server(SELL, SHOP);
        // This drops the sends caused by reopening the listings, so the next assertion sees only
        // the purchase.
        sent();
        // The screen is fetched again because the new pushes may have replaced its instance.
        market = screen(MarketFragment.class);
        clickRow(market.view, R.id.market_grid, 0);
        click(market.view, R.id.market_confirm_btn);
        click(market.sellDialog.view, R.id.market_confirm);
        // The purchase is sub-code 02, one item, id 7: the canister cell.
        assertEquals(List.of("MARKET 02 01 00 00 00 07 00 00 00"), sent());
    }

    @Test
    public void inventoryShowsTheStatsAnItemsDetailsItsActionsAndTheWeapons() throws Exception {
        // The vars feed the stats: client_health becomes the shown 90. The listing fills 2 of 40
        // slots with items 11 and 12, and the weapons push fills slots 0 to 4 with 24, -1, 31, -1,
        // -1.
        server("var string client_nickname \"Sample_Player\"", "var int client_id 7", "var int client_health 90",
                "rpc INVENTORY byte:0 int:2 int:40 int:2 int:11 str:\"Ремкомплект\" str:\"Чинит машину\" int:2 byte:0 int:-1 int:-1"
                        + " str:\"inv_icon_repair\" int:12 str:\"Канистра\" str:\"10 литров\" int:1 byte:1 int:-1 int:2",
                "rpc INVENTORY byte:2 int:24 int:-1 int:31 int:-1 int:-1");
        InventoryPanel panel = game.getInventoryManager();
        assertEquals("2 / 40", text(panel.view, R.id.count));
        assertEquals("90", text(panel.view, R.id.hp));
        clickRow(panel.view, R.id.items_recycler, 1);
        // The server's byte:3 push with id 12 names the item whose details are read next.
        server("rpc INVENTORY byte:3 int:12");
        assertEquals("Канистра", text(panel.view, R.id.item_name));
        assertEquals("10 литров", text(panel.view, R.id.item_desc));
        for (int id : new int[] {R.id.inventory_btn_use, R.id.btn_give, R.id.btn_drop}) click(panel.view, id);
        // The weapons' page: a held weapon's slot sends its index; an empty one nothing.
        click(panel.view, R.id.btn_weap);
        click(panel.view, R.id.weap_2);
        click(panel.view, R.id.weap_1);
        // There are five sends. Four carry item 12 (0c 00 00 00) under sub-codes 00 to 03. Slot 2,
        // which holds weapon 31, sends 04 with index 02. Slot 1 holds -1 and adds nothing.
        assertEquals(List.of("INVENTORY 00 0c 00 00 00", "INVENTORY 01 0c 00 00 00", "INVENTORY 02 0c 00 00 00",
                "INVENTORY 03 0c 00 00 00", "INVENTORY 04 02"), sent());
        // The HUD's close (the tutorial's stages) reaches it through the getter.
        game.getInventoryManager().close();
        idleFor(600);
        // close, called through the getter, removes the panel's view.
        assertFalse(screen(InventoryPanel.class).hasView());
    }

    @Test
    public void gardenPlotsSeedShopBasementGameAndHarvest() throws Exception {
        server("rpc GARDEN byte:1 int:5 int:3 int:0 int:12 int:5 int:10 int:10 int:10");
        GardenManagerScreen garden = screen(GardenManagerScreen.class);
        // Orange is blocked (7 to go): its tap sends nothing; the potato's does.
        assertEquals(View.VISIBLE, garden.view.findViewById(R.id.garden_main_orange_blocked).getVisibility());
        click(garden.view, R.id.garden_main_orange);
        click(garden.view, R.id.garden_main_potato);
        server("rpc GARDEN byte:3 byte:0 int:4 int:100 int:250 int:500");
        // The seed shop's push lists prices 100, 250 and 500. The second price is shown with the
        // garden currency.
        assertEquals("250 " + game.getString(R.string.fragment_garden_buy_valute), text(garden.buyScreen.view, R.id.garden_buy_item_price_2));
        click(garden.buyScreen.view, R.id.garden_buy_button_2);
        click(garden.buyScreen.view, R.id.garden_buy_next);
        server("rpc GARDEN byte:2", "rpc GARDEN byte:9");
        click(garden.basementScreen.view, R.id.garden_button);
        click(garden.basementScreen.view, R.id.btn_1);
        // The blocked orange's tap adds nothing to these four expected sends.
        assertEquals(List.of("GARDEN 00 00 00 00 02 00 00 00", "GARDEN 01 00 00 00 03 00 00 00", "GARDEN 01 00 00 00 01 00 00 00",
                "GARDEN 03 00 00 00 02 00 00 00"), sent());
        // Pressing a button on the basement screen also closes it.
        assertFalse(garden.basementScreen.hasView());
        // The picking game over a hidden HUD, then the harvest.
        server("rpc GARDEN byte:6 byte:1");
        // Sub-code 6 shows the picking game. Sub-codes 5 and then 7 close it and open the harvest
        // screen at stage 0.
        assertTrue(garden.gameScreen.view.isShown());
        server("rpc GARDEN byte:5", "rpc GARDEN byte:7");
        assertFalse(garden.gameScreen.hasView());
        assertEquals(game.getString(R.string.garden_harvest_stage_0), text(garden.harvestScreen.view, R.id.garden_desc));
    }

    @Test
    public void halloweenShopBuysThePickedEntry() throws Exception {
        // The balance comes from a client var, not from the listing. The listing holds item 1
        // (Тыква, 50) and item 2 (Метла, 120).
        server("var int halloween_balance 150",
                "rpc HALLOWEEN byte:1 int:2 int:1 str:item_1 str:Тыква int:50 int:2 str:item_2 str:Метла int:120");
        HalloweenScreen shop = screen(HalloweenScreen.class);
        assertNotNull(findText(shop.view, "150"));
        // Row 1 opens the select frame for Метла, and the no button hides it again.
        clickRow(shop.view, R.id.recycler, 1);
        assertEquals("Метла", text(shop.view, R.id.select_name));
        click(shop.view, R.id.select_no);
        assertEquals(View.GONE, shop.view.findViewById(R.id.frame_select).getVisibility());
        clickRow(shop.view, R.id.recycler, 0);
        click(shop.view, R.id.select_yes);
        // Pressing yes on row 0 sends sub-code 00 with Тыква's id, 1.
        assertEquals(List.of("HALLOWEEN 00 01 00 00 00"), sent());
        // Changing the var alone refreshes the shown balance, with no new listing.
        server("var int halloween_balance 100");
        assertNotNull(findText(shop.view, "100"));
    }

    @Test
    public void parkingTakesAndRefuelsAVehicleAndAnswersTheQuestion() throws Exception {
        // The push holds two vehicles: id 7, Infernus, at 60% fuel with a final flag of true; and
        // id 8, Sultan, with that flag false.
        server("rpc PARKING byte:0 int:2 int:7 str:Infernus bool:false int:411 int:1 int:1 int:95 int:60 bool:true"
                + " int:8 str:Sultan bool:true int:560 int:3 int:3 int:40 int:20 bool:false");
        ParkingFragment parking = screen(ParkingFragment.class);
        RecyclerView list = parking.view.findViewById(R.id.recycler);
        assertEquals("60%", text(list.getChildAt(0), R.id.fuel_text));
        // The second's refuel is off; the first's take and refuel go, each waiting for the answer.
        click(list.getChildAt(1), R.id.btn_fill);
        click(list.getChildAt(0), R.id.btn_take);
        // A take shows the loading view, and the server's sub-code 3 answer hides it.
        assertEquals(View.VISIBLE, parking.loadingView.getVisibility());
        server("rpc PARKING byte:3");
        assertEquals(View.GONE, parking.loadingView.getVisibility());
        click(list.getChildAt(0), R.id.btn_fill);
        // Sub-code 2 pushes the refuel question with its cost and the fuel levels. Pressing yes
        // answers 02 01 and hides the popup.
        server("rpc PARKING byte:2 str:\"Заправить?\" str:\"500 р\" str:\"60%\" str:\"100%\"");
        assertEquals("Заправить?", text(parking.view, R.id.parking_popup_text));
        click(parking.view, R.id.parking_popup_yes);
        assertEquals(View.GONE, parking.popupView.getVisibility());
        // The take and the fill each send their sub-code with vehicle id 7. The Sultan's fill
        // added nothing.
        assertEquals(List.of("PARKING 00 07 00 00 00", "PARKING 01 07 00 00 00", "PARKING 02 01"), sent());
    }

    @Test
    public void busRoutesOpenWithTheSelectedRouteFirstAndSendThePickedRoute() throws Exception {
        server(ROUTES);
        BusRoutesFragment routes = screen(BusRoutesFragment.class);
        RecyclerView list = routes.view.findViewById(R.id.bus_routes_recycler_view);
        // Route 12, the selected one, is swapped to the top.
        assertEquals("Порт", text(list.getChildAt(0), R.id.bus_route_name));
        assertEquals("7А", text(list.getChildAt(1), R.id.bus_route_code));
        // Nothing picked yet: the pickup sends nothing.
        click(routes.view, R.id.pickup_route_button);
        assertEquals(List.of(), sent());
        // Row 1 now holds route 7, the first route in the push.
        clickRow(routes.view, R.id.bus_routes_recycler_view, 1);
        assertEquals("Зарплата: 800", text(routes.view, R.id.bus_routes_frag_selected_salary));
        assertEquals("Центр", text(routes.view, R.id.bus_routes_frag_selected_route));
        click(routes.view, R.id.pickup_route_button);
        // The pickup sends sub-code 00 with route id 7, then closes the screen.
        assertEquals(List.of("BUS_ROUTES 00 07 00 00 00"), sent());
        assertFalse(routes.hasView());
        // A passenger's list shows the chosen route instead of the pickup; the close button closes it.
        server("rpc BUS_ROUTES byte:0 bool:true int:-1 int:0");
        BusRoutesFragment passenger = screen(BusRoutesFragment.class);
        // The passenger push (true, selected -1, no routes) hides the layout that holds the
        // pickup.
        assertEquals(View.GONE, passenger.view.findViewById(R.id.bus_routes_employee_layout).getVisibility());
        assertEquals("Маршрут автобуса", text(passenger.view, R.id.route_choose_title));
        click(passenger.view, R.id.btn_close);
        assertFalse(passenger.hasView());
    }

    @Test
    public void boatsPagesShowTheServersRecordsAndSendTheRentAndBack() throws Exception {
        // The rent page (page byte 4) holds two boats, with speeds 70 and 90. The next button
        // moves between them.
        String rent = "rpc BOATS byte:0 byte:4 bool:true int:70 int:1500 int:-1 int:473 float:20 float:180 float:45 float:1"
                + " bool:true int:90 int:4000 int:-1 int:454 float:20 float:180 float:45 float:1 bool:false";
        // Each BOATS push here is sub-code 0 followed by a page byte: 0 shows the menu items, 1 a
        // list containing Катер, 2 the upgrade page and 4 the rent page.
        server("rpc BOATS byte:0 byte:0");
        BoatsController boats = screen(BoatsController.class);
        assertNotNull(boats.view.findViewById(R.id.menu_item_1));
        server("rpc BOATS byte:0 byte:1 bool:true int:1 str:Катер bool:true int:80 int:-1 int:473 float:20 float:180 float:45 float:1 int:1 int:1 bool:false");
        assertNotNull(findText(boats.view, "Катер"));
        server("rpc BOATS byte:0 byte:2 int:-1 int:473 int:0 int:0 float:20 float:180 float:45 float:1"
                + " int:2 int:1000 int:3 int:-1 int:0 int:1000 int:1 int:-1 int:0 int:500 int:5 int:300 int:30 int:120 int:40 int:0");
        // The upgrade page: levels as lit cards (2 of 3) or installed or not, a maxed row takes no tap.
        View row0 = boats.view.findViewById(R.id.upgrade_0), row1 = boats.view.findViewById(R.id.upgrade_1);
        // Row 0's third card is unlit, so it is drawn at alpha 0.2.
        assertEquals(0.2f, row0.findViewById(R.id.card_level_pointer_2).getAlpha(), 0f);
        assertEquals(game.getString(R.string.boats_max), text(row1, R.id.text_cost));
        // A maxed row shows the max text, and its buy button gets no listener.
        assertFalse(row1.findViewById(R.id.btn_buy).hasOnClickListeners());
        assertEquals(game.getString(R.string.boats_pumped), text(boats.view.findViewById(R.id.upgrade_3), R.id.text_level));
        // The stats go through string resources: 120 is formatted with boats_km, and stat 3 reads
        // boats_bad.
        assertEquals(String.format(game.getString(R.string.boats_km), 120), text(boats.view, R.id.text_stat_1));
        assertEquals(game.getString(R.string.boats_bad), text(boats.view, R.id.text_stat_3));
        server("rpc BOATS byte:0 byte:3 int:-1 int:473 float:20 float:180 float:45 float:1 int:3 int:900");
        boats.view.findViewById(R.id.btn_color_2).performClick();
        idleFor(400);
        click(boats.view, R.id.btn_back);
        server(rent);
        assertEquals(String.format(game.getString(R.string.boats_km), 70), text(boats.view, R.id.text_speed));
        click(boats.view, R.id.btn_next);
        click(boats.view, R.id.btn_color_2);
        click(boats.view, R.id.btn_rent);
        // After the next button, the second boat's speed of 90 is shown.
        assertEquals(String.format(game.getString(R.string.boats_km), 90), text(boats.view, R.id.text_speed));
        // The whole run expects exactly two sends: the back button's 01 and the rent's 07 record.
        assertEquals(List.of("BOATS 01", "BOATS 07 01 00 00 00 d3 00 00 00"), sent());
    }

    @Test
    public void marketBasketRowsNeedAPriceAndGoBackToTheGridOrThePickersCancel() throws Exception {
        server(SELL);
        MarketFragment market = screen(MarketFragment.class);
        RecyclerView basket = market.view.findViewById(R.id.market_subrecycler);
        // A row without a price is flagged red and the checkout sends nothing.
        clickRow(market.view, R.id.market_grid, 0);
        click(market.view, R.id.market_confirm_btn);
        TextView price = basket.getChildAt(0).findViewById(R.id.market_price);
        assertEquals(game.getString(R.string.fragment_market_basket_text), price.getText().toString());
        // An unpriced row shows the placeholder text in 0xFFFF4747 red, and the checkout sends
        // nothing.
        assertEquals(0xFFFF4747, price.getCurrentTextColor());
        assertEquals(List.of(), sent());
        // A typed price that is no number counts as none; a number is the row's price and the total.
        price.performClick();
        idleFor(400);
        type("abc");
        // Text that does not parse as a number leaves the row unpriced.
        assertEquals(game.getString(R.string.fragment_market_basket_text), text(basket.getChildAt(0), R.id.market_price));
        basket.getChildAt(0).findViewById(R.id.market_price).performClick();
        idleFor(400);
        type("750");
        // The single priced row, 750, is also the basket's total.
        assertEquals("750 " + game.getString(R.string.fragment_market_basket_valute), text(market.view, R.id.market_basket_balance));
        // The row's minus takes it off sale (byte 4 and the id) and frees its cell; the count
        // picker's cancel does the same for the repair kit.
        click(basket.getChildAt(0), R.id.market_minus);
        clickRow(market.view, R.id.market_grid, 1);
        assertEquals(game.getString(R.string.fragment_market_basket_of) + " 5" + game.getString(R.string.fragment_market_basket_count),
                text(market.stackDialog.view, R.id.market_seek_count_max));
        click(market.stackDialog.view, R.id.market_cancel);
        // Sub-code 04 with an item id takes that item off sale: id 1 comes from the row's minus,
        // id 2 from the picker's cancel.
        assertEquals(List.of("MARKET 04 01 00 00 00", "MARKET 04 02 00 00 00"), sent());
        assertEquals("0", text(market.view, R.id.market_main_subtitle_number));
        // With the basket empty, the count is 0 and the subtitle text shows again.
        assertTrue(market.view.findViewById(R.id.market_main_subtitle_text).isShown());
        clickRow(market.view, R.id.market_grid, 0);
        // The freed cell can be added to the basket again, which makes the count 1.
        assertEquals("1", text(market.view, R.id.market_main_subtitle_number));
    }

    @Test
    public void marketRentTermsTheShopsTrashAndTheListingsRecords() throws Exception {
        // The rent's cancel answers 0 and closes the offer; the server's sub-code 0 closes it too.
        server("rpc MARKET byte:1 int:3 str:\"Занято\" int:75");
        MarketFragment market = screen(MarketFragment.class);
        assertEquals("Занято", text(market.rentDialog.view, R.id.market_state));
        click(market.rentDialog.view, R.id.market_cancel);
        idleFor(300);
        // Cancel answers 0, and the extra 300 ms idle lets the rent dialog finish closing.
        assertFalse(market.rentDialog.hasView());
        server("rpc MARKET byte:1 int:3 str:\"Занято\" int:75", "rpc MARKET byte:0");
        assertFalse(market.rentDialog.hasView());
        // Each offer sends MARKET 03 when it arrives. Only the tapped cancel sent an answer, so
        // the server's close of the second offer adds nothing.
        assertEquals(List.of("MARKET 03", "MARKET 00 00 00 00 00", "MARKET 03"), sent());

        // The shop's listing (no prices, a shorter record): both cells into the basket, the trash
        // empties it and frees them; the balance as sent.
        server(SHOP);
        market = screen(MarketFragment.class);
        // The shop shows its balance as sent, and the title counts its two records.
        assertEquals("500 " + game.getString(R.string.fragment_market_basket_valute), text(market.view, R.id.market_main_balance));
        assertEquals("2", text(market.view, R.id.market_main_title_number));
        clickRow(market.view, R.id.market_grid, 0);
        clickRow(market.view, R.id.market_grid, 1);
        assertEquals("2", text(market.view, R.id.market_main_subtitle_number));
        // The trash empties the basket and frees the cells, so row 1 can be added again
        // afterwards.
        click(market.view, R.id.market_trash);
        assertEquals("0", text(market.view, R.id.market_main_subtitle_number));
        clickRow(market.view, R.id.market_grid, 1);
        assertEquals("1", text(market.view, R.id.market_main_subtitle_number));
        server("rpc MARKET byte:5 int:420");
        assertEquals("420 " + game.getString(R.string.fragment_market_basket_valute), text(market.view, R.id.market_main_balance));
        // The trash, the cell taps and the balance push all send nothing.
        assertEquals(List.of(), sent());
    }

    @Test
    public void inventoryDuringTheTutorialTakesOnlyTheRepairKitAndStaysOpen() throws Exception {
        // Stage 23 is the tutorial stage this test runs in. The repair kit's count is -1 in this
        // listing.
        server("var int showcase_stage 23",
                "rpc INVENTORY byte:0 int:2 int:40 int:2 int:11 str:\"Ремкомплект\" str:\"Чинит\" int:-1 byte:0 int:-1 int:-1"
                        + " str:\"inv_icon_repair\" int:12 str:\"Канистра\" str:\"10 литров\" int:1 byte:1 int:-1 int:2");
        InventoryPanel panel = game.getInventoryManager();
        clickRow(panel.view, R.id.items_recycler, 1);
        clickRow(panel.view, R.id.items_recycler, 0);
        // The canister is tapped first and the repair kit twice, and the stage ends at 24.
        clickRow(panel.view, R.id.items_recycler, 0);
        assertEquals(24, game.getClientVars().getInt("showcase_stage"));
        click(panel.view, R.id.btn_drop);
        click(panel.view, R.id.close);
        // In this stage, neither drop nor close removes the panel.
        assertTrue(panel.hasView());
        // A count of -1 shows none.
        server("rpc INVENTORY byte:3 int:11");
        assertEquals(View.GONE, panel.view.findViewById(R.id.item_count).getVisibility());
        // The inventory's own sends: the stage's SHOWCASE report goes only from the game whose
        // ClientVars got ShowcaseHelper's listener (its class's first load, once per test JVM).
        assertEquals(List.of("INVENTORY 00 0b 00 00 00"), sent().stream().filter(rpc -> rpc.startsWith("INVENTORY")).collect(java.util.stream.Collectors.toList()));
    }
}
