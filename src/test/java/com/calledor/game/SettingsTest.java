/*
 * Exercises the launcher's settings screen under Robolectric against a LauncherBackend started in
 * the test. That backend holds sessions, accounts, a request log and a broken flag. signIn puts
 * the same account id and session hash into the backend and into the launcher's auth preferences;
 * it must run before startHome builds MainActivity over those stored values. Each test then opens
 * settings from the home screen and uses idleUntil to wait for asynchronous results. It checks
 * logout with the backend up and down, the password hand-off, the reinstall confirmation, the
 * signed-out area, and a session dropped on the backend's side.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calledor.game.fragment.AuthFragment;
import com.calledor.game.fragment.DialogFragment;
import com.calledor.game.fragment.DownloadFragment;
import com.calledor.game.fragment.MainFragment;
import com.calledor.game.fragment.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.LauncherBackend;

/** The settings screen opened from the home screen: account area, logout, change password, reinstall. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The same id appears in the backend's session map, in the stored preferences and in the
     * expected logout query.
     */
    private static final int ACCOUNT = 7;
    private static final String SESSION = "c0ffee7";

    private LauncherBackend backend;
    private MainActivity activity;
    private SettingsFragment settings;

    @Before
    public void setUp() {
        // The backend is reset after start, so accounts, sessions, requests and the broken flag
        // from an earlier test are gone.
        backend = LauncherBackend.start();
        backend.reset();
    }

    /** An account the stand-in knows, with its session stored as a previous sign-in left it. */
    private void signIn(String type, String login) throws Exception {
        // An email login is stored as given; any other type is stored as "type:login", so
        // signIn("vk", "id7") stores "vk:id7".
        backend.sessions.put(ACCOUNT, SESSION);
        backend.addAccount(ACCOUNT, type.equals("email") ? login : type + ":" + login, "secret");
        // commit writes the preferences at once, so they are on disk before startHome builds the
        // activity.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.calledor.game.LAUNCHER_AUTH", Context.MODE_PRIVATE).edit()
                .putInt("account_id", ACCOUNT).putString("session_hash", SESSION).commit();
    }

    private void startHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        // The home screen counts as ready only once its server name field shows the expected
        // server, meaning the server list has loaded, not merely that the fragment is shown.
        idleUntil("home screen with its server", () -> main.isShow()
                && "Москва".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_name)).getText()));
        settings = (SettingsFragment) activity.GetUI(SettingsFragment.class);
    }

    private void openSettings() {
        activity.findViewById(R.id.btn_settings).performClick();
        idleUntil("settings", settings::isShow);
    }

    private void waitForAccount(String login) {
        // The account text is filled asynchronously after the settings screen opens, so it is
        // polled rather than read at once.
        idleUntil("account " + login, () -> login.contentEquals(settings.accountText.getText()));
    }

    /** Answers the open question dialog with the button of that label. */
    private void answer(String question, String label) {
        DialogFragment dialog = (DialogFragment) activity.GetUI(DialogFragment.class);
        // The wait holds until the dialog shows exactly this question, so an answer never goes to
        // a dialog left over from an earlier step.
        idleUntil("dialog: " + question, () -> dialog.isShow() && question.contentEquals(dialog.dialogText.getText()));
        // The label is searched across the whole launcher UI. Its parent is clicked because the
        // click handler sits on the container, not on the text.
        TextView button = findText(activity.getLauncherUI(), label);
        assertNotNull(label, button);
        ((View) button.getParent()).performClick();
        idleUntil("dialog closed", () -> !dialog.isShow());
    }

    private boolean requested(String prefix) {
        // The scan holds the list's monitor so it sees a consistent list while the backend may
        // still be adding requests.
        synchronized (backend.requests) {
            for (String request : backend.requests) if (request.startsWith(prefix)) return true;
        }
        return false;
    }

    @Test
    public void logoutEndsTheSessionAndLeavesTheHomeScreenLoggedOut() throws Exception {
        signIn("email", "player@mail.example");
        startHome();
        openSettings();
        waitForAccount("player@mail.example");
        assertEquals(View.VISIBLE, settings.footerLayout.getVisibility());
        assertEquals(View.GONE, settings.authNotAuthText.getVisibility());

        settings.logoutButton.performClick();
        answer("Вы действительно хотите выйти из аккаунта?", "Да");
        idleUntil("settings closed", () -> !settings.isShow());

        // The trailing "&" makes the session hash match in full, not as the prefix of a longer
        // value.
        assertTrue(requested("/api/logout?accountId=" + ACCOUNT + "&sessionHash=" + SESSION + "&"));
        assertFalse(backend.sessions.containsKey(ACCOUNT));
        assertFalse(activity.getAuthManager().isAuthorized());
        // The home screen reloads its servers logged out (the request cache was dropped) and its
        // cabinet button asks for a sign-in.
        idleUntil("servers reloaded logged out", () -> requested("/api/servers?accountId=-1&"));
        // After the logout, the cabinet button must lead to the auth screen rather than the
        // account.
        activity.findViewById(R.id.btn_cabinet).performClick();
        idleUntil("auth screen", ((AuthFragment) activity.GetUI(AuthFragment.class))::isShow);
    }

    @Test
    public void logoutWithTheBackendDownStillLogsOutHere() throws Exception {
        signIn("google", "player@gmail.example");
        startHome();
        openSettings();
        waitForAccount("player@gmail.example");

        // With the backend broken, the logout request fails. The launcher still drops its own
        // sign-in, and the backend keeps the session, as the last check shows.
        backend.broken = true;
        settings.logoutButton.performClick();
        answer("Вы действительно хотите выйти из аккаунта?", "Да");
        idleUntil("settings closed", () -> !settings.isShow());
        assertFalse(activity.getAuthManager().isAuthorized());
        assertTrue(backend.sessions.containsKey(ACCOUNT));
    }

    @Test
    public void changePasswordHandsOverToTheAuthScreen() throws Exception {
        signIn("email", "player@mail.example");
        startHome();
        openSettings();
        waitForAccount("player@mail.example");
        // The change-password button shows for this email account; the signed-out test finds it
        // hidden.
        assertEquals(View.VISIBLE, settings.changePassButton.getVisibility());

        settings.changePassButton.performClick();
        idleUntil("auth screen", ((AuthFragment) activity.GetUI(AuthFragment.class))::isShow);
    }

    @Test
    public void reinstallDataAsksFirstAndThenOpensTheDataDownload() {
        startHome();
        openSettings();
        DownloadFragment download = (DownloadFragment) activity.GetUI(DownloadFragment.class);

        settings.reinstallDataButton.performClick();
        // Answering "Нет" must leave the download screen closed.
        answer("Вы действительно хотите переустановить файлы игры?", "Нет");
        assertFalse(download.isShow());

        settings.reinstallDataButton.performClick();
        answer("Вы действительно хотите переустановить файлы игры?", "Да");
        idleUntil("download screen", download::isShow);
        // The download screen opens on its preparing message.
        assertNotNull(findText(activity.getLauncherUI(), "Подготовка к загрузке файлов..."));
    }

    @Test
    public void loggedOutAccountAreaOffersSignInAndCloseHidesSettings() {
        startHome();
        openSettings();
        // Without signIn, no session is stored, so the account area offers a sign-in and the
        // footer and change-password button stay hidden.
        assertEquals(View.VISIBLE, settings.authNotAuthText.getVisibility());
        assertEquals("Войти", settings.accountText.getText().toString());
        assertEquals(View.GONE, settings.footerLayout.getVisibility());
        assertEquals(View.GONE, settings.changePassButton.getVisibility());

        settings.accountLayout.performClick();
        idleUntil("auth screen", ((AuthFragment) activity.GetUI(AuthFragment.class))::isShow);

        settings.closeButton.performClick();
        idleUntil("settings closed", () -> !settings.isShow());
    }

    @Test
    public void sessionEndedElsewhereShowsTheLoggedOutAccountArea() throws Exception {
        signIn("vk", "id7");
        startHome();
        // The session is removed after the home screen has loaded but before settings opens, so
        // the settings' account check gets a no-session answer.
        backend.sessions.remove(ACCOUNT);
        openSettings();
        idleUntil("signed-out account area", () -> settings.authNotAuthText.getVisibility() == View.VISIBLE);
        // The signed-out area comes from the backend's answer only; the launcher's own auth
        // manager still reports being signed in.
        assertEquals("Войти", settings.accountText.getText().toString());
        assertEquals(View.GONE, settings.footerLayout.getVisibility());
        // The launcher itself still holds the login; the stand-in's answer decided the state.
        assertTrue(activity.getAuthManager().isAuthorized());
    }
}
