/*
 * Tests the recover screen that MainActivity shows when SharedPreferences hold saved account slots
 * for the selected server. Each slot is an account id and a recovery token under keys of the form
 * server:N_id:K_accId and server:N_id:K_token. The tests cover three paths: picking a character,
 * confirming in the launcher dialog, and checking that the stub LauncherBackend bound it and which
 * slots remain; declining the offer through the close or continue button; and a bind refused while
 * signed out. Helpers find views by their shown text and wait with idleUntil, since the screens
 * and dialogs appear asynchronously.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.fragment.DialogFragment;
import com.calledor.game.fragment.MainFragment;
import com.calledor.game.fragment.RecoverFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.LauncherBackend;

/** Saved-character recovery: offered on the home screen for the selected server's saved slots. */
@RunWith(RobolectricTestRunner.class)
public class RecoverTest {
    private LauncherBackend backend;
    private SharedPreferences slots;

    @Before
    public void setUp() {
        backend = LauncherBackend.start();
        backend.reset();
        // This device once played as accounts 501 and 502 on Казань and has seen the guide.
        slots = RuntimeEnvironment.getApplication().getSharedPreferences("com.calledor.game.AUTH_DATA", Context.MODE_PRIVATE);
        // commit writes synchronously, so the slots exist before any activity is built and reads
        // them.
        slots.edit().putBoolean("isSeenGuide", true)
                .putInt("server:2_id:0_accId", 501).putString("server:2_id:0_token", "tok-501")
                .putInt("server:2_id:1_accId", 502).putString("server:2_id:1_token", "tok-502").commit();
    }

    /** Waits for the recover screen with its characters listed. */
    private static RecoverFragment awaitRecover(MainActivity activity, int count) {
        RecoverFragment recover = (RecoverFragment) activity.GetUI(RecoverFragment.class);
        // Checking the child count makes the wait last until the list is filled, not just until
        // the screen appears.
        idleUntil("recover screen", () -> recover.isShow() && recover.charList.getChildCount() == count);
        return recover;
    }

    /** Clicks the button (or list item) that holds the text. */
    private static void click(View root, String text) {
        TextView label = findText(root, text);
        assertNotNull(text, label);
        // The loop climbs from the label to the nearest ancestor with a click listener. This is
        // how rows and dialog buttons are clicked when their text sits in a child view.
        View view = label;
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static void awaitDialog(MainActivity activity, String text) {
        DialogFragment dialog = (DialogFragment) activity.GetUI(DialogFragment.class);
        // The wait matches the dialog's text as well as its visibility, since the same
        // DialogFragment shows each question and each result in turn.
        idleUntil("dialog: " + text, () -> dialog.isShow() && findText(dialog.dialogText, text) != null);
    }

    @Test
    public void chosenCharacterIsRecoveredAndShownOnTheHomeScreen() {
        // Account 7's selected server is 2, the server the saved slots belong to.
        backend.selectedServers.put("account:7", 2);
        MainActivity activity = CabinetTest.startSignedIn(backend, 7);
        // The two saved slots (accounts 501 and 502) give two rows.
        RecoverFragment recover = awaitRecover(activity, 2);
        assertEquals("Сервер 2", recover.serverName.getText().toString());
        assertNotNull(findText(recover.charList, "Anna_Volkova"));

        click(recover.charList, "Oleg_Smirnov");
        awaitDialog(activity, "Привязать персонажа Oleg_Smirnov к вашему аккаунту?");
        click(activity.getLauncherUI(), "Подтвердить");

        awaitDialog(activity, "Персонаж Oleg_Smirnov привязан к вашему аккаунту");
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        idleUntil("recovered character on the home screen", () -> main.isShow() && !recover.isShow()
                && "Oleg_Smirnov".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_person_name)).getText()));
        // The character is bound to account 7 on server 2. Every saved slot for server 2 is
        // cleared, not only the chosen one.
        assertTrue(backend.characterOf(7, 2) != null);
        assertFalse(slots.contains("server:2_id:0_accId"));
        assertFalse(slots.contains("server:2_id:1_accId"));
    }

    @Test
    public void declinedRecoveryRemovesTheSavedSlots() {
        backend.selectedServers.put("account:7", 2);
        MainActivity activity = CabinetTest.startSignedIn(backend, 7);
        RecoverFragment recover = awaitRecover(activity, 2);
        String question = "Не нашли своего персонажа? Если закрыть окно, сохранённые персонажи этого сервера больше не будут предложены.";

        // Cancel keeps the list open with its slots.
        recover.closeButton.performClick();
        awaitDialog(activity, question);
        click(activity.getLauncherUI(), "Отмена");
        DialogFragment dialog = (DialogFragment) activity.GetUI(DialogFragment.class);
        idleUntil("dialog closed", () -> !dialog.isShow());
        assertTrue(recover.isShow());
        assertTrue(slots.contains("server:2_id:0_accId"));

        // The continue button leads to the same question as the close button.
        recover.continueButton.performClick();
        awaitDialog(activity, question);
        click(activity.getLauncherUI(), "Закрыть");
        idleUntil("recover screen closed", () -> !recover.isShow() && !dialog.isShow());
        // Closing removes both the account ids and the tokens of server 2's slots. The bind
        // endpoint is never called.
        assertFalse(slots.contains("server:2_id:0_accId"));
        assertFalse(slots.contains("server:2_id:1_token"));
        assertEquals(0, backend.count("/api/selectRecoveryChar"));
    }

    @Test
    public void backendErrorIsShownAndTheSlotsAreKept() {
        // Signed out, the recovery is still offered for Москва, but the backend refuses to bind.
        backend.addCharacter(503, 1, backend.character("Petr_Orlov", 3, 900, 0, 7, "Нет", 0, "Нет", "Нет", ""));
        // The backend gives account 503 both Petr_Orlov on server 1 and a matching recovery token,
        // and the saved slot uses that token.
        backend.recoveryTokens.put(503, "tok-503");
        slots.edit().putInt("server:1_id:0_accId", 503).putString("server:1_id:0_token", "tok-503").commit();
        // The activity is built without account extras, so the launcher starts signed out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecoverFragment recover = awaitRecover(activity, 1);
        assertEquals("Сервер 1", recover.serverName.getText().toString());

        click(recover.charList, "Petr_Orlov");
        awaitDialog(activity, "Привязать персонажа Petr_Orlov к вашему аккаунту?");
        click(activity.getLauncherUI(), "Подтвердить");

        awaitDialog(activity, "Войдите в аккаунт, чтобы восстановить персонажа");
        idleUntil("recover screen closed", () -> !recover.isShow());
        // After the refused bind, the slot stays in place and the character stays with account
        // 503.
        assertTrue(slots.contains("server:1_id:0_accId"));
        assertTrue(backend.characterOf(503, 1) != null);
    }
}
