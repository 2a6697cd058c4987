/*
 * Robolectric tests for the GTASA game activity: each test builds it with setup() and drives it
 * through Script.run, which feeds engine lines (manager calls, RPCs, fragment openings, client
 * vars) and idles the looper between them via TestHost::idleFor. Engine.calls records what the
 * activity hands the engine, and GameServer.received records what reaches the server. Both are
 * static, so setUp clears them before every test; otherwise indexed checks such as
 * Engine.calls.get(0) would see an earlier test's entries. playIntent and handOverLists are static
 * so that other tests can replay the launcher's handover.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calledor.game.application.MainApplication;
import com.calledor.game.structures.AudioDatabase;
import com.melmemex.core.GTASA;
import com.melmemex.core.util.AuthData;
import com.melmemex.core.views.CircularProgressBar;
import com.nornerel.core.raknet.BitStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import stubs.Engine;
import stubs.GameServer;
import stubs.LauncherBackend;
import stubs.Script;

/** The game activity: its start from the launcher's Play extras, the engine's calls and the RPCs both ways. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Before
    public void setUp() {
        Engine.reset();
        GameServer.reset();
    }

    /** The extras MainFragment.playGame puts on the GTASA intent. */
    static Intent playIntent() {
        // Each key and value type must match what the activity reads into AuthData; the first test
        // reads six of these values back.
        return new Intent().putExtra("accountId", 7).putExtra("accountHash", "s7").putExtra("charId", 31)
                .putExtra("charName", "Ivan_Petrov").putExtra("serverId", 2).putExtra("serverIp", "127.0.0.1")
                .putExtra("serverPort", 7778).putExtra("serverAuth", 0).putExtra("serverIsTest", false);
    }

    /** What Play hands the game besides the extras: the audio and radio lists it loaded from the backend. */
    static void handOverLists(LauncherBackend backend) throws JSONException {
        // The lists are kept on the application object rather than on the intent, so a GTASA
        // activity started later in the same process finds them; the cast requires MainApplication
        // as the test application.
        AudioDatabase lists = ((MainApplication) RuntimeEnvironment.getApplication()).getAudioDatabase();
        lists.setAudioData(new JSONArray(backend.audio));
        lists.setRadioData(new JSONArray(backend.radio));
    }

    @Test
    public void startsWithTheLaunchersExtrasAndAnEngineCallReachesAManager() throws Exception {
        // Copying the extras into a new intent and calling setClass makes buildActivity start
        // GTASA with exactly the launcher's extras.
        GTASA game = Robolectric.buildActivity(GTASA.class, new Intent(playIntent()).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), GTASA.class)).setup().get();
        AuthData auth = game.getAuthData();
        assertEquals(7, auth.accountId);
        assertEquals("s7", auth.accountHash);
        assertEquals("Ivan_Petrov", auth.charName);
        assertEquals(2, auth.serverId);
        assertEquals("127.0.0.1", auth.serverIp);
        assertEquals(7778, auth.serverPort);

        // The quotes keep the spaces inside each argument, so Show receives two arguments, a title
        // and a body, rather than five words.
        Script.run(game, Arrays.asList("QuestManager.Show \"Первое задание\" \"Доберитесь до мэрии\""), TestHost::idleFor);
        // Extra idle time after the script lets the manager's posted UI work attach its views
        // before the text search runs.
        idleFor(500);
        assertNotNull(findText(game.getAndroidUI(), "Доберитесь до мэрии"));
    }

    @Test
    public void rpcFromTheServerReachesItsReceiverAndTheClientsRpcReachesTheServer() throws Exception {
        GTASA game = Robolectric.buildActivity(GTASA.class).setup().get();
        List<String> got = new ArrayList<>();
        // The receiver reads a byte, then an int length, then a string of that length, so the
        // script's str: argument has to be written with its length first.
        game.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.HUD,
                stream -> got.add(stream.readByte() + " " + stream.readString(stream.readInt())));
        // EXP is registered but never sent; got ending with a single entry shows that the HUD RPC
        // reached only its own id's receiver.
        game.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.EXP, stream -> got.add("EXP"));

        Script.run(game, Arrays.asList("rpc HUD byte:3 str:\"Привет, мир\""), TestHost::idleFor);
        assertEquals(Arrays.asList("3 Привет, мир"), got);

        // Try-with-resources closes the stream once SendRPC returns.
        try (BitStream bs = new BitStream()) {
            bs.writeByte((byte) 4);
            bs.writeInt(500);
            game.getRakClient().SendRPC(RpcId.HUD, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
        }
        // Traced bytes: 04 for the byte, then 500 = 0x1F4 written little-endian as f4 01 00 00,
        // which gives five bytes in all.
        assertEquals(Arrays.asList("HUD 04 f4 01 00 00"), GameServer.received);
        // Index 0 works only because setUp cleared Engine.calls, so the send has to be the
        // engine's first call.
        assertTrue(Engine.calls.get(0).startsWith("RakClient.sendRPC(" + RpcId.HUD.ordinal() + ", 5 bytes"));
    }

    @Test
    public void theEngineOpensTheServerPickerWithItsOnlineAndAChoiceGoesToTheEngineAndClosesIt() throws Exception {
        GTASA game = Robolectric.buildActivity(GTASA.class).setup().get();
        // 500 + 20 + 7 = 527, so the fourth value (1) is left out of the total checked below.
        GameServer.online = new int[]{500, 20, 7, 1};
        Script.run(game, Arrays.asList("fragment com.melmemex.core.SelectServerFragment"), TestHost::idleFor);
        idleFor(100);
        assertEquals("20/1000", ((TextView) game.findViewById(R.id.server_two_online)).getText().toString());
        // its ring counts to the label's 1000
        assertEquals(1000f, ((CircularProgressBar) game.findViewById(R.id.server_two_progress)).getEndValue(), 0f);
        // Only the allowed servers count, and the test server is not shown.
        assertEquals("Общий онлайн: 527", ((TextView) game.findViewById(R.id.server_selector_online)).getText().toString());
        assertEquals(View.GONE, game.findViewById(R.id.server_test).getVisibility());

        // The second button reports index 1, so the engine's server indices start at zero.
        game.findViewById(R.id.server_two_button).performClick();
        idleFor(100);
        assertTrue(Engine.calls.contains("SelectServerFragment.onSelectServer(1)"));
        // Once a server is chosen the picker's views are detached, so the lookup returns null.
        assertNull(game.findViewById(R.id.server_selector_online));
    }

    @Test
    public void clientVarsFromTheServerReachTheirListeners() throws Exception {
        GTASA game = Robolectric.buildActivity(GTASA.class).setup().get();
        List<Object> seen = new ArrayList<>();
        // Passing true triggers an immediate call with the current value, which is 0 before any
        // var arrives; that explains the leading 0, and removing the var reports 0 again.
        game.getClientVars().addIntListener("client_money", (value, key) -> seen.add(value), true);
        Script.run(game, Arrays.asList("var int client_money 1500", "var remove client_money"), TestHost::idleFor);
        assertArrayEquals(new Object[]{0, 1500, 0}, seen.toArray());
    }
}
