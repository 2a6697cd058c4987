/*
 * Drives the in-game phone with scripted TOUCHPAD packets from the game server and checks each
 * page's views and the packets its buttons send back, which GameServer.received records as hex.
 * Every test starts from reset stubs and a phone opened by the OPEN packet. The server helper runs
 * packets, idles 400 ms and clears received, so assertions see only what taps sent after the last
 * server call. The first byte of each packet chooses the page or action, and the tests run in a
 * landscape 800x450 dp mdpi configuration.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    /**
     * Opening packet run in setUp; the reopen test uses it again, and the header test uses it with
     * a changed head.
     */
    private static final String OPEN = "rpc TOUCHPAD byte:1 str:\"\" int:1 int:0 int:3 int:0 int:0 int:2 int:0 int:5 int:0 int:0 int:1 int:0 int:0";
    private GTASA game;

    @Before
    public void setUp() throws Exception {
        stubs.Engine.reset();
        GameServer.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
        // The phone is open before each test body runs.
        server(OPEN);
    }

    private void server(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(400);
        // Clearing here drops anything sent while the packets were handled, such as during OPEN.
        GameServer.received.clear();
    }

    private void click(int id) {
        game.findViewById(id).performClick();
        // 300 ms lets a tap's page change settle.
        idleFor(300);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and attached, so a
     * hidden parent makes it false.
     */
    private boolean shown(int id) {
        return game.findViewById(id).isShown();
    }

    @Test
    public void contactsPickARowAndCallIt() throws Exception {
        // byte 4 fills the contacts list with two entries, Mama and Oleg.
        server("rpc TOUCHPAD byte:4 int:0 int:2 int:7 str:\"Mama\" str:\"5551234\" str:\"Home\" int:0 int:1 int:9 str:\"Oleg\" str:\"5559876\" str:\"Work\" int:0 int:2");
        RecyclerView list = game.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the second row opens the call frame for Oleg.
        list.getChildAt(1).performClick();
        idleFor(300);
        assertEquals("Oleg", text(R.id.frame_call_name));
        click(R.id.frame_call_call);
        click(R.id.btn_contacts);
        // The call button and the contacts tab each send one packet, in tap order.
        assertEquals(Arrays.asList("TOUCHPAD 06 09 00 00 00", "TOUCHPAD 03 00 00 00 00"), GameServer.received);
    }

    @Test
    public void anIncomingCallIsPickedUpAndEndedThenClosed() throws Exception {
        // byte 6 shows the incoming call frame with its pick-up button.
        server("rpc TOUCHPAD byte:6 int:9 str:\"Oleg\" str:\"5559876\" int:2 int:1 int:1");
        assertEquals("Oleg", text(R.id.frame_bell_name));
        assertTrue(shown(R.id.frame_bell_pick));
        click(R.id.frame_bell_pick);
        click(R.id.frame_bell_stop);
        // Picking up and ending each send one packet.
        assertEquals(Arrays.asList("TOUCHPAD 13 01 00 00 00", "TOUCHPAD 13 00 00 00 00"), GameServer.received);
        server("rpc TOUCHPAD byte:22 int:2 int:0");
        // byte 22 with state 2 shows the call-ended text.
        assertEquals("Вызов завершён", text(R.id.frame_bell_time));
        server("rpc TOUCHPAD byte:3");
        // byte 3 closes the call, leaving the dial panel with no view.
        assertTrue(!phone().dialPanel.hasView());
    }

    @Test
    public void aConnectedCallsTimerLetsTheClientRest() throws Exception {
        server("rpc TOUCHPAD byte:6 int:9 str:\"Oleg\" str:\"5559876\" int:2 int:1 int:1");
        // Runs without idling, so the timer started by state 1 is left on the queue.
        Script.run(game, Collections.singletonList("rpc TOUCHPAD byte:22 int:1 int:1"), millis -> { });
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        // At most 100 tasks run, so a timer that kept posting itself would fail the isIdle check
        // instead of hanging the test.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue(looper.isIdle());
        // The timer shows zero elapsed time as 00:00.
        assertEquals("00:00", text(R.id.frame_bell_time));
    }

    @Test
    public void theDialPadTakesNineDigitsAndCallsTheNumber() throws Exception {
        server("rpc TOUCHPAD byte:5 int:0 int:0");
        // Ten taps on one key: the tenth is dropped, which leaves nine characters.
        for (int i = 0; i < 10; i++) click(R.id.numpad_0);
        assertEquals("111111111", text(R.id.input_number));
        click(R.id.numpad_9);
        // Only the call is sent; the key taps before it send nothing.
        assertEquals(Collections.singletonList("TOUCHPAD 14 c7 6b 9f 06"), GameServer.received);
    }

    @Test
    public void smsThreadShowsItsMessagesAndSendsOnlyAText() throws Exception {
        // byte 7 opens Mama's thread, and byte 8 adds a message to it.
        server("rpc TOUCHPAD byte:7 int:7 int:1 int:7 str:\"Mama\" str:\"\" str:\"Bread\" int:0 int:0 int:1",
                "rpc TOUCHPAD byte:8 int:1 int:7 str:\"Mama\" str:\"Where are you\" int:0");
        assertEquals("Mama", text(R.id.frame_sms_name));
        assertTrue(TestHost.findText(game.findViewById(R.id.recycler_m), "Where are you") != null);
        click(R.id.frame_sms_send);
        // An empty input sends nothing.
        assertEquals(Collections.emptyList(), GameServer.received);
        ((TextView) game.findViewById(R.id.frame_sms_input)).setText("ok");
        click(R.id.frame_sms_send);
        // With the text ok, exactly one packet goes out.
        assertEquals(Collections.singletonList("TOUCHPAD 0b 07 00 00 00 02 00 00 00 6f 6b"), GameServer.received);
    }

    @Test
    public void aThreadOpenedByTheServerTakesNewAndOlderMessages() throws Exception {
        // byte 18 opens Oleg's thread from the server, byte 9 adds a new message, and byte 26 adds
        // an older one.
        server("rpc TOUCHPAD byte:18 int:9 str:\"Oleg\" str:\"\" str:\"\" int:0 int:0 int:2 int:1 int:9 str:\"Oleg\" str:\"\" str:\"Hi\" int:0 int:0 int:2",
                "rpc TOUCHPAD byte:9 int:9 str:\"Oleg\" str:\"New\" int:0",
                "rpc TOUCHPAD byte:26 int:1 int:9 str:\"Oleg\" str:\"Old\" int:0");
        assertEquals("Oleg", text(R.id.frame_sms_name));
        RecyclerView messages = game.findViewById(R.id.recycler_m);
        // After the three packets the adapter holds two messages.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertTrue(TestHost.findText(messages, "New") != null);
        click(R.id.edit_sms);
        // edit_sms hides the thread frame, and byte 27 brings it back.
        assertTrue(!shown(R.id.frame_sms));
        server("rpc TOUCHPAD byte:27 int:1");
        assertTrue(shown(R.id.frame_sms));
    }

    @Test
    public void questsShowTheirCountPrizesTasksAndAchievements() throws Exception {
        server("rpc TOUCHPAD byte:11 int:3",
                "rpc TOUCHPAD byte:12 int:0 int:0 int:1 str:\"\" str:\"5000\" int:1 int:1 int:1 int:0 str:\"\" str:\"Case\" int:2 int:2 int:2 int:0 str:\"\" str:\"VIP\" int:3",
                "rpc TOUCHPAD byte:13 int:0 str:\"Play 2 h\" str:\"1/2\" int:1 int:1 str:\"b\" str:\"\" int:1 int:2 str:\"c\" str:\"\" int:1 int:3 str:\"d\" str:\"\" int:1 int:4 str:\"e\" str:\"\" int:1");
        // 3 comes from byte 11, and 5 is the number of tasks that byte 13 sent.
        assertEquals("3 / 5", text(R.id.count_tasks));
        assertEquals("Play 2 h", text(R.id.quest_text_0));
        server("rpc TOUCHPAD byte:15 int:1 int:0 str:\"Fisher\" str:\"Catch 10\" str:\"\" int:0 int:0 int:0 int:40 int:0 int:0 int:0",
                "rpc TOUCHPAD byte:14");
        // byte 15 gives one achievement, and byte 14 shows the quest frame.
        assertEquals(1, phone().contactsController.questAdapter.getItemCount());
        assertTrue(shown(R.id.frame_quest));
    }

    @Test
    public void referralShowsTheCodeInvitesSharesAndThePhoneCloses() throws Exception {
        server("rpc TOUCHPAD byte:28 str:\"IVAN2024\" int:2");
        assertTrue(TestHost.findText(game.findViewById(R.id.frame_content), "IVAN2024") != null);
        click(R.id.friend_invite_button);
        // The invite tap sends a one-byte packet.
        assertEquals(Collections.singletonList("TOUCHPAD 1e"), GameServer.received);
        server("rpc TOUCHPAD byte:29 str:\"Join: IVAN2024\"");
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(game).getNextStartedActivity();
        // byte 29 starts a chooser whose wrapped send intent carries the share text.
        assertEquals("Join: IVAN2024", ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getStringExtra(android.content.Intent.EXTRA_TEXT));
        server("rpc TOUCHPAD byte:0");
        // byte 0 closes the phone and removes its content frame.
        assertTrue(game.findViewById(R.id.frame_content) == null);
    }

    @Test
    public void fortyInvitesAndMoreMarkAllFiveTiers() throws Exception {
        // 45 invites, past the highest tier, mark every one of the five tier images.
        server("rpc TOUCHPAD byte:28 str:\"IVAN2024\" int:45");
        for (int done : new int[] {R.id.done_image_0, R.id.done_image_1, R.id.done_image_2, R.id.done_image_3, R.id.done_image_4}) {
            assertTrue(((ImageView) game.findViewById(done)).getDrawable() != null);
        }
    }

    @Test
    public void reopenedDuringItsClosesFadeThePhoneOpensAgain() throws Exception {
        // Both packets before the client runs: the second comes while the close fades out.
        Script.run(game, Arrays.asList("rpc TOUCHPAD byte:0", OPEN), millis -> { });
        // The close's fade does not hide the phone that was reopened during it.
        idleFor(400);
        assertTrue(shown(R.id.frame_content));
    }

    @Test
    public void aDepositIsOpenedWithANumericAmountOnly() throws Exception {
        server("rpc TOUCHPAD byte:30 int:0 str:\"\" int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0");
        click(R.id.deposit_item_1);
        // Tapping an offer opens the amount form.
        assertTrue(shown(R.id.new_fr));
        ((TextView) game.findViewById(R.id.edit_text)).setText("abc");
        click(R.id.btn_send);
        // A non-numeric amount sends nothing.
        assertEquals(Collections.emptyList(), GameServer.received);
        server("rpc TOUCHPAD byte:30 int:0 str:\"\" int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0");
        click(R.id.deposit_item_1);
        ((TextView) game.findViewById(R.id.edit_text)).setText("250");
        click(R.id.btn_send);
        // A numeric amount sends one packet.
        assertEquals(Collections.singletonList("TOUCHPAD 1f 01 00 00 00 fa 00 00 00"), GameServer.received);
    }

    @Test
    public void anOpenDepositIsTakenAfterTheConfirm() throws Exception {
        server("rpc TOUCHPAD byte:30 int:2 str:\"2 d\" int:1000 int:150 int:20 int:1 int:1 int:1 int:2 int:3 int:0 int:0 int:0");
        // The take button's text is built from the packet's amounts.
        assertEquals("Забрать 1130 Р", text(R.id.deposit_btn_text));
        click(R.id.deposit_btn);
        // Taking an open deposit sends a one-byte packet.
        assertEquals(Collections.singletonList("TOUCHPAD 20"), GameServer.received);
    }

    @Test
    public void settingsOpenOnFlightModeAndBlacklistANumber() throws Exception {
        // byte 23 opens settings, and this packet shows the flight-mode frame.
        server("rpc TOUCHPAD byte:23 int:1 int:2 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:3 int:4 int:0");
        assertTrue(shown(R.id.frame_avia));
        click(R.id.frame_black_btn);
        assertTrue(shown(R.id.frame_black));
        click(R.id.frame_black_add);
        ((TextView) game.findViewById(R.id.frame_black_add_edit)).setText("5551234");
        click(R.id.frame_black_add_btn);
        // Opening the blacklist sends one packet, and adding the typed number sends another.
        assertEquals(Arrays.asList("TOUCHPAD 10", "TOUCHPAD 11 82 b4 54 00"), GameServer.received);
        // byte 24 and byte 25 each add one entry, two in all.
        server("rpc TOUCHPAD byte:24 int:1 int:1 int:0 str:\"Oleg\" str:\"5559876\"",
                "rpc TOUCHPAD byte:25 int:2 int:0 str:\"\" str:\"5551234\"");
        RecyclerView black = game.findViewById(R.id.black_recycler);
        assertEquals(2, black.getAdapter().getItemCount());
        assertTrue(TestHost.findText(black, "5551234") != null);
    }

    /** The activity's layer holding that view: a later layer draws above an earlier one. */
    private int layer(View view) {
        // Starts from the front UI layout's parent, the container that holds the activity's
        // layers.
        View root = game.findViewById(R.id.front_ui_layout);
        while (view.getParent() != root.getParent()) view = (View) view.getParent();
        // The index among that container's children is the layer, and a later child draws above an
        // earlier one.
        return ((android.view.ViewGroup) root.getParent()).indexOfChild(view);
    }

    @Test
    public void theNotificationsEntrysClosedNoticeIsDrawnAboveThePhone() throws Exception {
        server("rpc TOUCHPAD byte:23 int:1 int:2 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:0 int:3 int:4 int:0");
        // the notice's time-out runs on the looper's clock, so that it is still there
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The notifications entry shows its closed notice in the notice layout.
        click(R.id.frame_noty_btn);
        View notice = TestHost.findText(game.getNotyLayout(), game.getString(R.string.fragment_touchpad_settings_closed));
        assertTrue(notice.isShown());
        // The notice's layer comes after the phone's, so the notice draws above it.
        assertTrue(layer(notice) > layer(game.findViewById(R.id.frame_noty_btn)));
    }

    private app.touchpad.TouchpadScreen phone() {
        // Finds the phone screen by class; tests read its controllers and adapters directly.
        return (app.touchpad.TouchpadScreen) game.getInterfacesManager().findInterface(app.touchpad.TouchpadScreen.class);
    }

    private View row(RecyclerView list, int position) {
        // The row at that position must be laid out, because findViewHolderForAdapterPosition
        // returns null otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theHeaderPageOpensAndListsItsEntries() throws Exception {
        // byte 17 opens the header page in mode 2, and byte 16 fills its entries.
        server("rpc TOUCHPAD byte:17 int:2",
                "rpc TOUCHPAD byte:16 int:2 int:1 int:0 str:\"Level\" str:\"12\" int:0 str:\"\" int:0 int:0 str:\"\" int:2 int:0 str:\"Cash\" str:\"5000\" int:0 str:\"x\" int:0 int:0 str:\"y\"");
        View page = phone().settingsController.view;
        assertTrue(page.isShown());
        assertEquals(2, phone().settingsController.mode);
        assertTrue(TestHost.findText(page, "Cash") != null && TestHost.findText(page, "5000") != null);
        // Reopening with a changed head turns the exit bar's text white.
        server(OPEN.replace("byte:1 str:\"\" int:1 int:0", "byte:2 str:\"\" int:1 int:1"));
        assertEquals(android.graphics.Color.WHITE, ((TextView) game.findViewById(R.id.bar_text_exit)).getCurrentTextColor());
    }

    @Test
    public void adsListOpenDetailsThenTheNewAdAndTheRules() throws Exception {
        // byte 19 lists two adverts.
        server("rpc TOUCHPAD byte:19 int:2 int:1 int:0 int:1 str:\"Sell BMW\" str:\"Cheap\" int:0 int:2 int:2 int:2 str:\"Buy house\" str:\"Call me\" int:1");
        View page = phone().phoneController.view;
        assertEquals("2", text(R.id.count));
        // A tap on the second row's background opens its details.
        row(phone().phoneController.recycler, 1).findViewById(R.id.bg).performClick();
        idleFor(300);
        assertTrue(shown(R.id.frame_adv_bg));
        assertEquals("Buy house", ((TextView) page.findViewById(R.id.frame_adv_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.frame_adv_btn).getVisibility());
        // Tapping the shadow closes the details.
        page.findViewById(R.id.frame_adv_shadow).performClick();
        assertTrue(!shown(R.id.frame_adv_bg));
        // byte 20 opens the new-ad form, which shows its price in frame_new_text_5 and hides the
        // list.
        server("rpc TOUCHPAD byte:20 str:\"My ad\" int:500 int:3");
        assertEquals("500", ((TextView) page.findViewById(R.id.frame_new_text_5)).getText().toString());
        assertTrue(page.findViewById(R.id.frame_new).isShown() && !page.findViewById(R.id.frame_adv_list).isShown());
        server("rpc TOUCHPAD byte:21 str:\"No spam\"");
        assertTrue(page.findViewById(R.id.frame_rules).isShown() && TestHost.findText(page, "No spam") != null);
        // Browsing the adverts sends nothing.
        assertEquals(Collections.emptyList(), GameServer.received);
    }

    @Test
    public void backClosesTheHeaderAndTheAdvertsPages() throws Exception {
        server("rpc TOUCHPAD byte:17 int:0");
        // R.id.close closes the header page; on the adverts page the same id closes that page.
        click(R.id.close);
        assertTrue(!phone().settingsController.isActive());
        server("rpc TOUCHPAD byte:21 str:\"No spam\"");
        click(R.id.close);
        assertTrue(!phone().phoneController.isActive());
    }

    @Test
    public void aNewSmsGoesToAPickedContactOrBack() throws Exception {
        // byte 7 with -1 opens the SMS page with no thread open.
        server("rpc TOUCHPAD byte:7 int:-1 int:0");
        View page = phone().smsController.view;
        page.findViewById(R.id.new_sms).performClick();
        // new_sms sends a one-byte packet.
        assertEquals(Collections.singletonList("TOUCHPAD 09"), GameServer.received);
        // byte 10 gives the new-message form its contact list.
        server("rpc TOUCHPAD byte:10 int:1 int:0 str:\"Oleg\" str:\"5559876\"");
        assertTrue(page.findViewById(R.id.frame_new).isShown());
        page.findViewById(R.id.frame_new_contact).performClick();
        idleFor(300);
        RecyclerView list = page.findViewById(R.id.frame_new_recycler);
        // Row 1 is Oleg, and picking him fills the contact name.
        row(list, 1).performClick();
        assertEquals("Oleg", ((TextView) page.findViewById(R.id.frame_new_contact_name)).getText().toString());
        ((TextView) page.findViewById(R.id.frame_new_input_sms)).setText("hi");
        // Send posts the text to Oleg.
        page.findViewById(R.id.frame_new_send).performClick();
        page.findViewById(R.id.frame_new_contact).performClick();
        idleFor(300);
        row(list, 0).performClick();
        assertTrue(page.findViewById(R.id.frame_new_text_0).isShown());
        // Back leaves the form for the frame_none frame.
        page.findViewById(R.id.frame_new_back).performClick();
        assertTrue(page.findViewById(R.id.frame_none).isShown());
        // The server call after new_sms cleared that packet, so only the send remains.
        assertEquals(Collections.singletonList("TOUCHPAD 0a 44 d6 54 00 02 00 00 00 68 69"), GameServer.received);
    }
}
