package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.TextureView;
import android.widget.TextView;

import com.melmemex.core.GTASA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.loading.LoadingMenuFragment;
import stubs.Engine;
import stubs.Script;

/** The loading screen (app/loading): the engine opens it as the game starts and closes it once loaded. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    @Before
    public void setUp() {
        Engine.reset();
        // animations run on the looper's clock, so that the hint's fades take their time
        ShadowChoreographer.setPaused(true);
    }

    private static GTASA start(Intent extras) {
        return Robolectric.buildActivity(GTASA.class, extras.setClass(RuntimeEnvironment.getApplication(), GTASA.class)).setup().get();
    }

    private static LoadingMenuFragment loading(GTASA game) {
        return (LoadingMenuFragment) game.getInterfacesManager().findInterface(LoadingMenuFragment.class);
    }

    private static void engine(GTASA game, String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(400);
    }

    @Test
    public void showsAtTheStartWithTheVideoAndTurningHintsThenGoesAway() throws Exception {
        GTASA game = start(GameActivityTest.playIntent());
        // the launcher's download put the loading video among the game's files
        File video = new File(game.getExternalFilesDir(null), "images/loading.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[16]);
        engine(game, "LoadingMenuFragment.toggle");

        LoadingMenuFragment screen = loading(game);
        assertSame(game.getFrontUILayout(), screen.view.getParent());
        TextView message = screen.messageView;
        int first = screen.hintIndex;
        assertEquals(LoadingMenuFragment.HINTS[first], message.getText().toString());
        assertEquals("Загрузка…", screen.statusView.getText().toString());
        // the video plays looped, scaled on the axis where it is wider than the view, so that it fills it
        ShadowMediaPlayer player = shadowOf(screen.mediaPlayer);
        assertTrue(player.isReallyPlaying());
        assertTrue(screen.mediaPlayer.isLooping());
        TextureView surface = screen.videoView;
        float ratio = (1920f / 1080f) / ((float) surface.getWidth() / surface.getHeight());
        assertEquals(ratio > 1 ? ratio : 1, surface.getScaleX(), 0.001f);
        assertEquals(ratio > 1 ? 1 : 1 / ratio, surface.getScaleY(), 0.001f);

        // 5 s later the next hint fades in; a tap shows the next at once, and the last one wraps to the first
        idleFor(5400);
        assertEquals(LoadingMenuFragment.HINTS[(first + 1) % 52], message.getText().toString());
        screen.hintIndex = 51;
        message.performClick();
        idleFor(700);
        assertEquals(LoadingMenuFragment.HINTS[0], message.getText().toString());
        assertEquals(1f, message.getAlpha(), 0f);

        // loaded: the engine closes it; the player is released, the hints stop, the registry holds a fresh one
        engine(game, "LoadingMenuFragment.show");
        assertNull(screen.view);
        assertNull(screen.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals(0, game.getFrontUILayout().getChildCount());
        assertNotSame(screen, loading(game));
        idleFor(6000);
        assertEquals(LoadingMenuFragment.HINTS[0], message.getText().toString());
    }

    @Test
    public void someCharactersAndOneAccountGetAFixedMessageAndAMissingVideoIsNoFault() throws Exception {
        String[][] cases = {
                {"Sample_Admin", "7", "fragment_loadingmenu_hint_53"},
                {"Ivan_Petrov", "3928708", "fragment_loadingmenu_hint_53"},
                {"Sample_Dev", "7", "fragment_loadingmenu_hint_54"},
                {"Sample_Owner", "7", "fragment_loadingmenu_hint_54"},
                {"Sample_Helper", "7", "fragment_loadingmenu_hint_54"},
                {"Sample_Guest", "7", "fragment_loadingmenu_hint_55"},
        };
        for (String[] c : cases) {
            GTASA game = start(GameActivityTest.playIntent().putExtra("charName", c[0]).putExtra("accountId", Integer.parseInt(c[1])));
            engine(game, "LoadingMenuFragment.toggle");
            TextView message = loading(game).messageView;
            String fixed = game.getString(game.getResources().getIdentifier(c[2], "string", game.getPackageName()));
            assertEquals(c[0], fixed, message.getText().toString());
            assertFalse(c[0], message.hasOnClickListeners());
            idleFor(5400);
            assertEquals(c[0], fixed, message.getText().toString());
            // no video among the game's files: the device's player refuses it, the screen stays and closes
            assertFalse(shadowOf(loading(game).mediaPlayer).isReallyPlaying());
            engine(game, "LoadingMenuFragment.show");
            assertEquals(0, game.getFrontUILayout().getChildCount());
        }
    }
}
