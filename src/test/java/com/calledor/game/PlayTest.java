/*
 * Drives the launcher's Play button against the stub LauncherBackend under Robolectric. Each test
 * opens MainActivity as account 7, waits for the home screen to show that account's character,
 * then presses Play. The success path checks three things: the backend calls Play makes, the audio
 * and radio lists stored in the app, and the intent that starts GTASA. That intent is then used to
 * build the game activity, so its AuthData can be compared with the account, the character and the
 * server. The error path closes server 1 so Play fails, then reopens it and presses Play again.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calledor.game.fragment.MainFragment;
import com.melmemex.core.GTASA;
import com.melmemex.core.util.AuthData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.LauncherBackend;

/** The Play button: its checks, the play URL and the start of the game with the launcher's extras. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private LauncherBackend backend;

    @Before
    public void setUp() {
        backend = LauncherBackend.start();
        // start and reset run before every test, because the exact call counts asserted below need
        // a backend that starts from a known state.
        backend.reset();
        // A client that has every game file already: the files check finds nothing to download.
        backend.gameFiles.clear();
    }

    /** Home as the stand-in's account 7, which has Sergey_Orlov on Москва, then Play. */
    private MainActivity playAsAccount7() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("accountId", 7).putExtra("sessionHash", "c0ffee7")).setup().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        // The wait needs both the shown main fragment and the name Sergey_Orlov, so Play is
        // pressed only once account 7's character is on screen.
        idleUntil("home screen with the character", () -> main.isShow()
                && "Sergey_Orlov".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_person_name)).getText()));
        activity.findViewById(R.id.btn_play).performClick();
        return activity;
    }

    @Test
    public void playRunsItsChecksThenStartsTheGameWithTheAccountCharacterAndServer() {
        MainActivity activity = playAsAccount7();
        // peek leaves the started intent queued, so the next line can still take it with
        // getNextStartedActivity.
        idleUntil("game started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GTASA.class.getName(), intent.getComponent().getClassName());
        // A single Play press hits each of these three endpoints exactly once.
        assertEquals(1, backend.count("/api/play"));
        assertEquals(1, backend.count("/api/audio"));
        assertEquals(1, backend.count("/api/radio"));
        assertEquals("Гимн сервера", activity.getApp().getAudioDatabase().getAudioList().get(0).name);
        assertEquals(2, activity.getApp().getAudioDatabase().getRadioList().size());
        // After starting the game, the launcher finishes itself.
        idleUntil("launcher finished", activity::isFinishing);

        // The captured intent is replayed into a real GTASA activity, so the launcher's extras are
        // read by the game's own startup.
        GTASA game = Robolectric.buildActivity(GTASA.class, intent).setup().get();
        AuthData auth = game.getAuthData();
        assertEquals(7, auth.accountId);
        assertEquals("c0ffee7", auth.accountHash);
        assertEquals("Sergey_Orlov", auth.charName);
        assertEquals(1, auth.serverId);
        assertEquals("127.0.0.1", auth.serverIp);
        assertEquals(7777, auth.serverPort);
        assertEquals("Радио Город", game.getRadioList().get(0).name);
    }

    @Test
    public void playErrorFromTheBackendShowsInTheDialogAndPlayCanBePressedAgain() {
        backend.closedServers.add(1);
        MainActivity activity = playAsAccount7();
        // With server 1 in closedServers, /api/play answers with this message, and the launcher's
        // dialog shows it instead of starting the game.
        idleUntil("play error", () -> findText(activity.getLauncherUI(), "Сервер закрыт на технические работы") != null);
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        TextView close = findText(activity.getLauncherUI(), "Закрыть");
        assertNotNull(close);
        ((View) close.getParent()).performClick();
        // The server is reopened before the second press, so that press meets an open server.
        backend.closedServers.clear();
        idleUntil("dialog closed", () -> findText(activity.getLauncherUI(), "Закрыть") == null);
        activity.findViewById(R.id.btn_play).performClick();
        idleUntil("game started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The count is 2, so the second press made a fresh request.
        assertEquals(2, backend.count("/api/play"));
    }
}
