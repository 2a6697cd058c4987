/*
 * Robolectric tests for the launcher's MainActivity, run against the LauncherBackend stub; the
 * stub counts requests by path and holds the sessions, social bonuses and an artificial delay that
 * the tests set or check. startHome waits until the home fragment is shown and its server info is
 * visible, and openServerList then opens the picker and waits for its rows. Waits go through
 * idleUntil with a description of what is awaited. setUp resets the backend so that sessions,
 * delays and counts do not carry from one test into the next.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.fragment.DialogFragment;
import com.calledor.game.fragment.LoadingFragment;
import com.calledor.game.fragment.MainFragment;
import com.calledor.game.fragment.ServerListFragment;
import com.calledor.game.fragment.SocialFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.LauncherBackend;

/** The home screen's own jobs: the server picker, the social bonus screen, the message dialog and the loading overlay. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * A fresh backend is assigned in setUp; tests change its sessions and delay directly.
     */
    private LauncherBackend backend;

    @Before
    public void setUp() {
        backend = LauncherBackend.start();
        backend.reset();
    }

    private MainActivity startHome(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        // The fragment being shown is not enough: later steps read and click inside
        // serverinfo_layout, so the wait also requires that layout to be visible.
        idleUntil("home screen", () -> main.isShow()
                && activity.findViewById(R.id.serverinfo_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static RecyclerView openServerList(MainActivity activity) {
        activity.findViewById(R.id.select_server_layout).performClick();
        // The wait requires the recycler to exist and to hold three child rows, the rows the later
        // findText calls search.
        idleUntil("server list", () -> activity.findViewById(R.id.server_recycler) != null
                && ((RecyclerView) activity.findViewById(R.id.server_recycler)).getChildCount() == 3);
        return activity.findViewById(R.id.server_recycler);
    }

    private static Intent signedIn(int accountId, String sessionHash) {
        // These extras carry a signed-in account; tests that pass an empty intent run signed out.
        return new Intent().putExtra("accountId", accountId).putExtra("sessionHash", sessionHash);
    }

    @Test
    public void serverPickerListsServersWithoutTestOnesAndSelectionBecomesHomeServer() {
        MainActivity activity = startHome(new Intent());
        ServerListFragment list = (ServerListFragment) activity.GetUI(ServerListFragment.class);
        RecyclerView recycler = openServerList(activity);
        assertTrue(list.isShow());
        // No row carries the test-server text, so test servers are dropped from the list.
        assertNull(findText(recycler, "Тест"));

        ((View) findText(recycler, "Казань").getParent().getParent()).performClick();
        // The row's click handler sits two parents above the name's text view, which is why the
        // code above climbs getParent twice.
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        idleUntil("home with the chosen server", () -> main.isShow()
                && "Казань".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_name)).getText()));
        assertFalse(list.isShow());
        // Exactly one selectServer request reaches the backend, so a selection is sent once and
        // not resent when the home screen reloads.
        assertEquals(1, backend.count("/api/selectServer"));
    }

    @Test
    public void socialBonusRequestOpensTheBonusPageAndMarksItClaimedOnReturn() {
        // Registering account 7 with hash s7 lets the backend accept the signed-in intent built
        // below.
        backend.sessions.put(7, "s7");
        MainActivity activity = startHome(signedIn(7, "s7"));
        activity.OpenUI(SocialFragment.class);
        idleUntil("social rows", () -> activity.findViewById(R.id.frame_vk) != null
                && activity.findViewById(R.id.frame_vk).getVisibility() == View.VISIBLE);
        // The claimed check mark starts hidden because no bonus has been claimed for this account
        // yet.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_social_vk_check).getVisibility());

        // The social button opens a confirmation dialog; its "Далее" label sits inside a clickable
        // parent, which is what gets clicked.
        activity.findViewById(R.id.btn_social_vk).performClick();
        idleUntil("bonus dialog", () -> findText(activity.getLauncherUI(), "Далее") != null);
        ((View) findText(activity.getLauncherUI(), "Далее").getParent()).performClick();
        // The bonus page opens through startActivityForResult as a VIEW intent whose address
        // carries the account id 7.
        idleUntil("bonus page", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://social.example/vk?bonus=7", page.getDataString());

        // Returning RESULT_OK from the page marks only that row as claimed; the other social row's
        // mark stays hidden.
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        idleUntil("claimed mark", () -> activity.findViewById(R.id.btn_social_vk_check).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_social_telegram_check).getVisibility());
    }

    @Test
    public void socialBonusRefusedByBackendShowsItsError() {
        // This test does not sign in, so the backend refuses the bonus; the check below that
        // socialBonuses is empty confirms nothing was recorded.
        MainActivity activity = startHome(new Intent());
        activity.OpenUI(SocialFragment.class);
        idleUntil("social rows", () -> activity.findViewById(R.id.frame_telegram) != null
                && activity.findViewById(R.id.frame_telegram).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_social_telegram).performClick();
        idleUntil("bonus dialog", () -> findText(activity.getLauncherUI(), "Далее") != null);
        ((View) findText(activity.getLauncherUI(), "Далее").getParent()).performClick();
        idleUntil("error dialog", () -> findText(activity.getLauncherUI(), "Войдите в аккаунт, чтобы получить бонус") != null);
        assertTrue(backend.socialBonuses.isEmpty());
    }

    @Test
    public void secondDialogWaitsForTheFirstToClose() {
        MainActivity activity = startHome(new Intent());
        DialogFragment dialog = (DialogFragment) activity.GetUI(DialogFragment.class);
        // A one-element array lets the lambda increment a count that the test can read afterwards.
        int[] closed = {0};
        dialog.showDialog(R.drawable.ic_launcher_alert, "Первое", "", "Закрыть", null, v -> {
            closed[0]++;
            dialog.closeDialog();
        });
        // Idling lets the first dialog finish showing before the second showDialog call.
        idleFor(500);
        dialog.showDialog(R.drawable.ic_launcher_question, "Второе", "Да", "", v -> dialog.closeDialog(), null);
        idleUntil("second message", () -> findText(activity.getLauncherUI(), "Второе") != null);
        // After the second call only the second message is on screen, and the first dialog's
        // button callback has not run.
        assertNull(findText(activity.getLauncherUI(), "Первое"));
        assertEquals(0, closed[0]);

        ((View) findText(activity.getLauncherUI(), "Да").getParent()).performClick();
        // Clicking "Да" runs the second dialog's closeDialog, and the wait ends once the fragment
        // reports itself hidden.
        idleUntil("dialog closed", () -> !dialog.isShow());
    }

    @Test
    public void loadingOverlayShowsOnlyWhileASlowRequestRuns() {
        MainActivity activity = startHome(new Intent());
        LoadingFragment loading = (LoadingFragment) activity.GetUI(LoadingFragment.class);
        // The overlay must be hidden at rest, so any later showing comes from the slow request.
        assertFalse(loading.isShow());

        RecyclerView recycler = openServerList(activity);
        // The delay is set after the list has loaded, so only the selection request is slow, long
        // enough for the overlay to be seen.
        backend.delay = 1500;
        ((View) findText(recycler, "Сочи").getParent().getParent()).performClick();
        idleUntil("overlay while the choice is sent", loading::isShow);
        // Both conditions are checked together: the overlay is gone and the chosen server's name
        // is shown.
        idleUntil("choice made and overlay gone", () -> !loading.isShow()
                && "Сочи".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_name)).getText()));
    }
}
