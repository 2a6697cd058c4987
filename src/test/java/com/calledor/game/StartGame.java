package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;

import android.view.View;

import com.melmemex.core.GTASA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.Engine;
import stubs.GameServer;
import stubs.LauncherBackend;
import stubs.Script;

/**
 * The game's start (README): GTASA under Robolectric with the extras and the audio lists that the
 * launcher's Play hands over (the backend stand-in's lists), then a script through the engine and
 * game-server stand-ins (-Dscript=FILE, default src/test/resources/scripts/start-game.txt); prints the
 * shown views, the engine calls and the RPCs the client sent, and draws app/target/screenshots/game.png.
 *   mvn -q test -Dtest=StartGame [-Dscript=path/to/script.txt]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class StartGame {
    @Test
    public void start() throws Exception {
        File script = new File(System.getProperty("script", "../src/test/resources/scripts/start-game.txt"));
        // animations run on the looper's clock (an endless one, as the shop's discount stripe, would keep it busy)
        ShadowChoreographer.setPaused(true);
        GameActivityTest.handOverLists(LauncherBackend.start());
        GTASA game = Robolectric.buildActivity(GTASA.class, GameActivityTest.playIntent()
                .setClass(RuntimeEnvironment.getApplication(), GTASA.class)).setup().get();
        System.out.println("Game started for " + game.getAuthData().charName + " on " + game.getAuthData().serverIp
                + ":" + game.getAuthData().serverPort + "; script " + script.getPath());
        Script.run(game, Files.readAllLines(script.toPath(), StandardCharsets.UTF_8), TestHost::idleFor);
        idleFor(1000);

        View content = game.findViewById(android.R.id.content);
        System.out.println(TestHost.dump(content));
        System.out.println("Engine calls: " + Engine.calls);
        System.out.println("RPCs sent: " + GameServer.received);
        File png = new File("target/screenshots/game.png");
        TestHost.screenshot(content, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
