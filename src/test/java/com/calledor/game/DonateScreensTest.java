package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.GTASA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.donate.DonateMoneyAddFragment;
import app.donate.DonateSubscribeFragment;
import app.donate.DonateVehiclePreviewFragment;
import app.donate.GoodsDiscountsFragment;
import com.melmemex.core.ui.donate.DonateHierarchy;
import stubs.Engine;
import stubs.Script;

/**
 * The C donate pages (app/donate) on the B shop (ui/donate/DonateManager): the goods tab's card, the vehicle
 * preview, the subscription page and the coins-to-money exchange, each with what its buttons hand the engine.
 * Nothing in the program opens these pages (the shop opens its own B pages): each test puts one in the shop's
 * page frame with the shop's own OpenSubFragment, the items coming from the engine's push (PushItems).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class DonateScreensTest {
    private GTASA game;

    @Before
    public void setUp() throws Exception {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), GTASA.class).putExtra("serverId", 1);
        game = Robolectric.buildActivity(GTASA.class, play).setup().get();
        Engine.reset();
        Script.run(game, Arrays.asList("DonateManager.Open false"), TestHost::idleFor);
    }

    /** One item record as the engine pushes it (PushItems: 281 bytes, little-endian, texts in 64-byte fields). */
    private static byte[] item(int hierarchy, int id, String name, int type, int cost, int oldCost, int discountEnd, int speed) {
        ByteBuffer b = ByteBuffer.allocate(281).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(hierarchy).putInt((int) (System.currentTimeMillis() / 1000)).putInt(id);
        text(b, name);
        text(b, "Sub");
        b.putInt(type).putInt(411).putInt(0).putInt(0).putFloat(20).putFloat(180).putFloat(45).putFloat(1);
        b.putInt(discountEnd).putInt(cost).putInt(oldCost);
        text(b, "");
        b.putInt(0).putInt(speed).putInt(300).putInt(4).putInt(10);
        b.put((byte) 0);
        return b.array();
    }

    private static void text(ByteBuffer b, String s) {
        byte[] bytes = s.getBytes(java.nio.charset.Charset.forName("windows-1251"));
        b.putInt(bytes.length).put(bytes).position(b.position() + 64 - bytes.length);
    }

    private void push(byte[]... records) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] r : records) out.write(r);
        game.getDonateManager().PushItems(out.toByteArray(), records.length);
    }

    private <T extends Fragment> T open(T page) {
        game.getDonateManager().OpenSubFragment(page);
        idleFor(500);
        return page;
    }

    private View find(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private String text(Fragment page, int id) {
        return ((TextView) find(page, id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        idleFor(500);
    }

    @Test
    public void goodsTabCardBuysThroughTheShop() throws Exception {
        push(item(0, 5, "Кейс", -1, 150, 0, 0, 0));
        GoodsDiscountsFragment page = open(new GoodsDiscountsFragment());
        RecyclerView list = (RecyclerView) find(page, R.id.items_recycler);
        View card = list.getChildAt(0);
        assertEquals("150", ((TextView) card.findViewById(R.id.donate_item_button_text)).getText().toString());
        click(card.findViewById(R.id.donate_item_button));
        assertTrue(Engine.calls.toString(), Engine.calls.contains("DonateManager.onBuyItem(0, 5, 0)"));
    }

    @Test
    public void vehiclePreviewRendersTheColourAndBuysInIt() throws Exception {
        push(item(2, 7, "Авто", 1, 900, 0, 0, 120));
        DonateVehiclePreviewFragment page = new DonateVehiclePreviewFragment();
        page.item = DonateHierarchy.mVehiclesList.get(0);
        open(page);
        assertEquals("120 км/ч", text(page, R.id.donate_preview_speed_text));
        assertTrue(Engine.calls.toString(), Engine.calls.stream().anyMatch(c -> c.startsWith("SnapShotHelper.requestSnapShot(1, ") && c.contains(", 411, 6, 6, ")));
        click(find(page, R.id.donate_preview_color4_button));
        assertTrue(Engine.calls.stream().anyMatch(c -> c.contains(", 411, 44, 44, ")));
        click(find(page, R.id.donate_item_button));
        assertTrue(Engine.calls.toString(), Engine.calls.contains("DonateManager.onBuyItem(2, 7, 3)"));
    }

    @Test
    public void subscriptionPageMarksThePickedRowAndBuysTheShownItem() throws Exception {
        push(item(9, 1, "Вип", -1, 100, 0, 0, 0), item(9, 2, "Премиум", -1, 300, 0, 0, 0));
        DonateSubscribeFragment page = open(new DonateSubscribeFragment());
        assertEquals("100 на 30 дней", text(page, R.id.donate_item_cost));
        RecyclerView list = (RecyclerView) find(page, R.id.items_recycler);
        View second = list.getChildAt(1);
        click(second.findViewById(R.id.donate_list_item_frame));
        assertEquals(View.VISIBLE, second.findViewById(R.id.donate_list_item_name_selected).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.donate_list_item_name_selected).getVisibility());
        // the detail block keeps the list's first item, as the B page's does (TaskDispatcher kind 17)
        assertEquals("100 на 30 дней", text(page, R.id.donate_item_cost));
        click(find(page, R.id.donate_item_button));
        assertTrue(Engine.calls.toString(), Engine.calls.contains("DonateManager.onBuyItem(9, 1, 0)"));
    }

    @Test
    public void exchangeTakesTheTypedCoinsAndSendsThemOnConfirm() {
        DonateMoneyAddFragment page = new DonateMoneyAddFragment();
        page.setCoinBalance(50);
        open(page);
        click(find(page, R.id.donate_rubble_sum_button));
        // typed into the game keyboard, which sends it to the page's input (TaskDispatcher kind 9): above the balance
        game.getKeyboardManager().inputField.setText("80");
        game.getKeyboardManager().submit();
        idleFor(500);
        assertEquals("50", text(page, R.id.donate_rubble_sum));
        assertEquals("50 000 руб", text(page, R.id.donate_rubble_sum_result));
        click(find(page, R.id.donate_rubble_accept));
        assertEquals("Обменять", game.getDonateManager().dialog.positiveText.getText().toString());
        click(game.getDonateManager().dialog.positiveButton);
        assertTrue(Engine.calls.toString(), Engine.calls.contains("DonateManager.onExchangeValue(50)"));
    }

    @Test
    public void exchangeInputAndCardStatesFollowTheirRules() throws Exception {
        DonateMoneyAddFragment page = new DonateMoneyAddFragment();
        page.setCoinBalance(50);
        open(page);
        for (String typed : new String[]{"12a", "0"}) {
            new app.dispatch.TaskDispatcher(page, 9).onTextSubmit(typed);
            assertEquals("", text(page, R.id.donate_rubble_sum));
            assertEquals(View.GONE, find(page, R.id.donate_rubble_sum_result).getVisibility());
            assertEquals(0, page.selectedCoins);
        }
        // an empty sum is refused with the error dialog, and nothing goes to the engine
        click(find(page, R.id.donate_rubble_accept));
        TestHost.findText(game.getFrontUILayout(), "Произошла ошибка!");
        assertTrue(Engine.calls.stream().noneMatch(c -> c.startsWith("DonateManager.onExchangeValue")));

        long now = System.currentTimeMillis() / 1000;
        push(item(0, 1, "Скидка", -1, 100, 200, (int) now + 3725, 0), item(0, 2, "Даром", -1, 0, 0, 0, 0));
        GoodsDiscountsFragment goods = open(new GoodsDiscountsFragment());
        RecyclerView list = (RecyclerView) find(goods, R.id.items_recycler);
        View discounted = list.getChildAt(0);
        assertEquals(View.VISIBLE, discounted.findViewById(R.id.donate_item_discount_cv).getVisibility());
        assertTrue(((TextView) discounted.findViewById(R.id.donate_item_discount_time)).getText().toString().startsWith("1:02:0"));
        assertEquals("200 руб", ((TextView) discounted.findViewById(R.id.donate_item_discount_oldcost)).getText().toString());
        View free = list.getChildAt(1);
        assertEquals(View.INVISIBLE, free.findViewById(R.id.donate_item_discount_cv).getVisibility());
        assertEquals("Бесплатно", ((TextView) free.findViewById(R.id.donate_item_button_text)).getText().toString());
    }
}
