/*
 * Starts the launcher's MainActivity against LauncherBackend, which is reset before each case, and
 * waits with idleUntil for the screens the splash chain leads to. The first case checks the order
 * of the three startup requests, the selected server on the home screen and two story cards. The
 * second sets backend.broken, waits for the retry dialog, clears the flag and checks that the
 * retry button sends the first request again and reaches home.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.fragment.DialogFragment;
import com.calledor.game.fragment.MainFragment;
import com.calledor.game.fragment.SplashFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.LauncherBackend;

/** The launcher's start: the splash chain against the backend stand-in, and its retry dialog. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    private LauncherBackend backend;

    @Before
    public void setUp() {
        // The backend is started and reset before every case, so request counts and the broken
        // flag start over for each test.
        backend = LauncherBackend.start();
        backend.reset();
    }

    @Test
    public void splashChainOpensHomeScreenWithSelectedServerAndStories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        idleUntil("home screen with its server", () -> main.isShow()
                && "Москва".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_name)).getText()));

        List<String> chain = new ArrayList<>();
        for (String request : backend.requests) {
            // Only the three startup paths are kept, each cut at its first '&', so
            // "/update.php?accountId=-1&x=1" becomes "/update.php?accountId=-1".
            if (request.matches("/(update\\.php|api/main\\.json|api/verifyAuth)\\?.*")) chain.add(request.substring(0, request.indexOf('&')));
        }
        assertEquals(List.of("/update.php?accountId=-1", "/api/main.json?accountId=-1", "/api/verifyAuth?accountId=-1"), chain);
        // Once the home screen is up, the splash fragment is no longer shown.
        assertTrue(!((SplashFragment) activity.GetUI(SplashFragment.class)).isShow());
        RecyclerView stories = activity.findViewById(R.id.story_recycler);
        idleUntil("two story cards", () -> stories.getChildCount() == 2);
        assertNotNull(findText(stories, "Обновление"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.serverinfo_layout).getVisibility());
    }

    @Test
    public void backendErrorShowsRetryDialogAndRetryRunsTheChainAgain() {
        backend.broken = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) activity.GetUI(DialogFragment.class);
        idleUntil("retry dialog", dialog::isShow);
        TextView retry = findText(activity.getLauncherUI(), "Повторить");
        assertNotNull(retry);
        // The failure stops the chain after a single /update.php call, before the dialog appears.
        assertEquals(1, backend.count("/update.php"));

        backend.broken = false;
        ((View) retry.getParent()).performClick();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        idleUntil("home screen after retry", main::isShow);
        // A second /update.php call shows that the retry restarts the chain from its first
        // request.
        assertEquals(2, backend.count("/update.php"));
    }
}
