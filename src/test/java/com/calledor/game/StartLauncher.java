/*
 * Starts the launcher's main activity against a local backend and waits for the home screen and
 * for a picture in every story card. It then prints the backend's request log and the view tree,
 * and saves a PNG of the content view. The waits use TestHost, which steps the main looper in 50
 * ms slices with short real sleeps so that HTTP and download threads can finish.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static com.calledor.game.TestHost.idleUntil;

import android.view.View;

import com.calledor.game.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.LauncherBackend;

/**
 * The launcher's start (README): MainActivity under Robolectric against the backend stand-in. The
 * splash runs the update check, main data and auth check; then the home screen's view tree is
 * printed and drawn into app/target/screenshots/launcher.png.
 *   mvn -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class StartLauncher {
    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to the console.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // The backend must be running before the activity is built, because the splash starts its
        // requests during setup.
        LauncherBackend backend = LauncherBackend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        idleUntil("the home screen", main::isShow);
        idleUntil("the story pictures", () -> {
            android.view.ViewGroup stories = activity.findViewById(R.id.story_recycler);
            for (int i = 0; i < stories.getChildCount(); i++) {
                if (((android.widget.ImageView) stories.getChildAt(i).findViewById(R.id.story_image)).getDrawable() == null) return false;
            }
            // An empty list keeps the wait going: the loop passes with no children, and this line
            // returns false.
            return stories.getChildCount() > 0;
        });
        // Extra looper time lets running animations end before the tree is dumped and drawn.
        idleFor(1000);

        View content = activity.findViewById(android.R.id.content);
        System.out.println("Backend " + backend.url("/") + " answered: " + backend.requests);
        System.out.println(TestHost.dump(content));
        File png = new File("target/screenshots/launcher.png");
        TestHost.screenshot(content, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
