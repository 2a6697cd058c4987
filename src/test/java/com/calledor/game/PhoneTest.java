package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
import java.util.Collections;

import stubs.GameServer;
import stubs.Script;

/**
 * The in-game phone (TOUCHPAD, app/touchpad): each page the game server opens and fills, and what its
 * buttons send; then the rules they rest on (the dial pad's 9 digits, the SMS text, the deposit amount).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class PhoneTest {
    private static final String OPEN = "rpc TOUCHPAD byte:1 str:\"\" int:1 int:0 int:3 int:0 int:0 int:2 int:0 int:5 int:0 int:0 int:1 int:0 int:0";
    private GTASA game;

    @Before
    public void setUp() throws Exception {
        stubs.Engine.reset();
        GameServer.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
        server(OPEN);
    }

    private void server(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(400);
        GameServer.received.clear();
    }

    private void click(int id) {
        game.findViewById(id).performClick();
        idleFor(300);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return game.findViewById(id).isShown();
    }

    @Test
    public void contactsPickARowAndCallIt() throws Exception {
        server("rpc TOUCHPAD byte:4 int:0 int:2 int:7 str:\"Mama\" str:\"5551234\" str:\"Home\" int:0 int:1 int:9 str:\"Oleg\" str:\"5559876\" str:\"Work\" int:0 int:2");
        RecyclerView list = game.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        idleFor(300);
        assertEquals("Oleg", text(R.id.frame_call_name));
        click(R.id.frame_call_call);
        click(R.id.btn_contacts);
        assertEquals(Arrays.asList("TOUCHPAD 06 09 00 00 00", "TOUCHPAD 03 00 00 00 00"), GameServer.received);
    }

    @Test
    public void anIncomingCallIsPickedUpAndEnded() throws Exception {
        server("rpc TOUCHPAD byte:6 int:9 str:\"Oleg\" str:\"5559876\" int:2 int:1 int:1");
        assertEquals("Oleg", text(R.id.frame_bell_name));
        click(R.id.frame_bell_pick);
        click(R.id.frame_bell_stop);
        assertEquals(Arrays.asList("TOUCHPAD 13 01 00 00 00", "TOUCHPAD 13 00 00 00 00"), GameServer.received);
    }

    @Test
    public void theDialPadTakesNineDigitsAndCallsTheNumber() throws Exception {
        server("rpc TOUCHPAD byte:5 int:0 int:0");
        for (int i = 0; i < 10; i++) click(R.id.numpad_0);
        assertEquals("111111111", text(R.id.input_number));
        click(R.id.numpad_9);
        assertEquals(Collections.singletonList("TOUCHPAD 14 c7 6b 9f 06"), GameServer.received);
    }

    @Test
    public void smsThreadShowsItsMessagesAndSendsOnlyAText() throws Exception {
        server("rpc TOUCHPAD byte:7 int:7 int:1 int:7 str:\"Mama\" str:\"\" str:\"Bread\" int:0 int:0 int:1",
                "rpc TOUCHPAD byte:8 int:1 int:7 str:\"Mama\" str:\"Where are you\" int:0");
        assertEquals("Mama", text(R.id.frame_sms_name));
        assertTrue(TestHost.findText(game.findViewById(R.id.recycler_m), "Where are you") != null);
        click(R.id.frame_sms_send);
        assertEquals(Collections.emptyList(), GameServer.received);
        ((TextView) game.findViewById(R.id.frame_sms_input)).setText("ok");
        click(R.id.frame_sms_send);
        assertEquals(Collections.singletonList("TOUCHPAD 0b 07 00 00 00 02 00 00 00 6f 6b"), GameServer.received);
    }

    @Test
    public void questsShowTheirCountPrizesAndTasks() throws Exception {
        server("rpc TOUCHPAD byte:11 int:3",
                "rpc TOUCHPAD byte:12 int:0 int:0 int:1 str:\"\" str:\"5000\" int:1 int:1 int:1 int:0 str:\"\" str:\"Case\" int:2 int:2 int:2 int:0 str:\"\" str:\"VIP\" int:3",
                "rpc TOUCHPAD byte:13 int:0 str:\"Play 2 h\" str:\"1/2\" int:1 int:1 str:\"b\" str:\"\" int:1 int:2 str:\"c\" str:\"\" int:1 int:3 str:\"d\" str:\"\" int:1 int:4 str:\"e\" str:\"\" int:1");
        assertEquals("3 / 5", text(R.id.count_tasks));
        assertEquals("Play 2 h", text(R.id.quest_text_0));
    }

    @Test
    public void referralShowsTheCodeAndInvites() throws Exception {
        server("rpc TOUCHPAD byte:28 str:\"IVAN2024\" int:2");
        assertTrue(TestHost.findText(game.findViewById(R.id.frame_content), "IVAN2024") != null);
        click(R.id.friend_invite_button);
        assertEquals(Collections.singletonList("TOUCHPAD 1e"), GameServer.received);
    }

    @Test
    public void aDepositIsOpenedWithANumericAmountOnly() throws Exception {
        server("rpc TOUCHPAD byte:30 int:0 str:\"\" int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0");
        click(R.id.deposit_item_1);
        assertTrue(shown(R.id.new_fr));
        ((TextView) game.findViewById(R.id.edit_text)).setText("abc");
        click(R.id.btn_send);
        assertEquals(Collections.emptyList(), GameServer.received);
        server("rpc TOUCHPAD byte:30 int:0 str:\"\" int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0");
        click(R.id.deposit_item_1);
        ((TextView) game.findViewById(R.id.edit_text)).setText("250");
        click(R.id.btn_send);
        assertEquals(Collections.singletonList("TOUCHPAD 1f 01 00 00 00 fa 00 00 00"), GameServer.received);
    }

    @Test
    public void anOpenDepositIsTakenAfterTheConfirm() throws Exception {
        server("rpc TOUCHPAD byte:30 int:2 str:\"2 d\" int:1000 int:150 int:20 int:1 int:1 int:1 int:2 int:3 int:0 int:0 int:0");
        assertEquals("Забрать 1130 Р", text(R.id.deposit_btn_text));
        click(R.id.deposit_btn);
        assertEquals(Collections.singletonList("TOUCHPAD 20"), GameServer.received);
    }

    @Test
    public void settingsOpenOnFlightModeAndBlacklistANumber() throws Exception {
        server("rpc TOUCHPAD byte:23 int:1 int:2 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:3 int:4 int:0");
        assertTrue(shown(R.id.frame_avia));
        click(R.id.frame_black_btn);
        assertTrue(shown(R.id.frame_black));
        click(R.id.frame_black_add);
        ((TextView) game.findViewById(R.id.frame_black_add_edit)).setText("5551234");
        click(R.id.frame_black_add_btn);
        assertEquals(Arrays.asList("TOUCHPAD 10", "TOUCHPAD 11 82 b4 54 00"), GameServer.received);
    }
}
