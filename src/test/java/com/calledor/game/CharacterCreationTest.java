/*
 * Exercises the character form that Play opens for a signed-in account with no character on the
 * home screen's server, against the LauncherBackend stub. Each test goes through
 * openCreationFromPlay, which launches MainActivity with the account's launch extras, waits for
 * the home screen and then presses Play. The form is then driven by id through the small view,
 * click and text helpers. The tests cover a new name through to a created character, errors the
 * backend returns onto their fields, reclaiming a taken name by password or mailed code, and the
 * checks the form makes on its own before sending any request.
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

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calledor.game.fragment.CharacterFragment;
import com.calledor.game.fragment.DialogFragment;
import com.calledor.game.fragment.MainFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.LauncherBackend;

/**
 * Character creation: Play on a server where the signed-in account has no character opens the form;
 * the stand-in checks every step, and a created (or reclaimed) character shows on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CharacterCreationTest {
    /**
     * The account that SESSION belongs to; setUp registers the pair with the backend, and the
     * launch extras carry the same pair.
     */
    private static final int ACCOUNT = 8;
    private static final String SESSION = "session-8";

    private LauncherBackend backend;
    /** The stand-in's characters before a test creates any. */
    private int seeded;
    private MainActivity activity;
    private CharacterFragment character;

    @Before
    public void setUp() {
        backend = LauncherBackend.start();
        backend.reset();
        backend.sessions.put(ACCOUNT, SESSION);
        // Counted after reset, so tests that must create nothing compare the list's size against
        // it.
        seeded = backend.characters.size();
    }

    @Test
    public void newCharacterFromPlayShowsOnTheHomeScreen() throws Exception {
        openCreationFromPlay();
        assertEquals("Придумайте имя и фамилию", caption());

        // Typed in lower and upper case on purpose; the asserts below expect each field to keep
        // only its first letter capital.
        typeName("ivan", "SIDOROV");
        // The name fields capitalise as they are typed.
        assertEquals("Ivan", text(R.id.char_layout_nickname_input));
        assertEquals("Sidorov", text(R.id.char_layout_nickname_input2));
        click(R.id.char_layout_continue);
        idleUntil("the new character step", () -> "Это имя свободно".equals(caption()));
        assertEquals(View.VISIBLE, view(R.id.char_layout_sex).getVisibility());
        // An accepted name moves the form on to its sex and skin step and disables the name field.
        assertFalse(view(R.id.char_layout_nickname_input).isEnabled());

        click(R.id.char_layout_sex_female);
        click(R.id.char_layout_skin_right);
        ((CheckBox) view(R.id.char_layout_rules_checkbox)).setChecked(true);
        ((EditText) view(R.id.char_layout_promo_input)).setText("START");
        click(R.id.char_layout_continue);

        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        idleUntil("the home screen with the new character", () -> !character.isShow()
                && "Ivan_Sidorov".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_person_name)).getText()));
        assertTrue(main.isShow());
        assertNotNull(findText(activity.getLauncherUI(), "Персонаж: "));
        // The new character is the last one the backend stored. Its fields show what the form
        // sent: the joined nickname, the account, server 1, the female choice and the skin after
        // one step right.
        JSONObject created = backend.characters.get(backend.characters.size() - 1);
        assertEquals("Ivan_Sidorov", created.getString("nickname"));
        assertEquals(ACCOUNT, created.getInt("accountId"));
        assertEquals(1, created.getInt("serverId"));
        assertEquals("female", created.getString("sex"));
        assertEquals(63, created.getInt("skin"));
    }

    @Test
    public void standInErrorsShowOnTheirFields() {
        openCreationFromPlay();

        // A name another account holds.
        typeName("Anna", "Smirnova");
        click(R.id.char_layout_continue);
        // The taken name comes back as an error on the name field, while the caption stays on the
        // name step.
        idleUntil("the nickname error", () -> "Это имя уже занято".equals(text(R.id.char_layout_nickname_error_text)));
        idleFor(400);
        // A translationY of 0 means the error panel has fully slid into place; the 400 ms wait
        // before it gives the panel time to get there.
        assertEquals(0f, view(R.id.char_layout_nickname_error).getTranslationY(), 0f);
        assertEquals("Придумайте имя и фамилию", caption());

        // A free name, then the form sent with no sex, a wrong promo code and the rules unaccepted.
        typeName("Oleg", "Volkov");
        idleFor(400);
        // Typing a new name slides the error panel back out, so its translationY rises above 0.
        assertTrue(view(R.id.char_layout_nickname_error).getTranslationY() > 0);
        click(R.id.char_layout_continue);
        idleUntil("the new character step", () -> "Это имя свободно".equals(caption()));
        ((EditText) view(R.id.char_layout_promo_input)).setText("NOPE");
        click(R.id.char_layout_continue);
        idleUntil("the promo error", () -> "Промокод не найден".equals(text(R.id.char_layout_promo_error_text)));
        // The rules box was left unchecked, so it shows the error drawable alongside the promo
        // error, and no character is stored.
        assertEquals(R.drawable.checkbox_launcher_error, buttonDrawable());
        assertEquals("Это имя свободно", caption());
        assertEquals(seeded, backend.characters.size());

        // Checking the box drops its error look.
        ((CheckBox) view(R.id.char_layout_rules_checkbox)).setChecked(true);
        assertEquals(R.drawable.checkbox_launcher, buttonDrawable());
    }

    @Test
    public void oldCharacterIsReclaimedWithItsPasswordOrAMailedCode() throws Exception {
        openCreationFromPlay();
        typeName("Ivan", "Petrov");
        click(R.id.char_layout_continue);
        // This taken name leads to a password step instead, unlike the taken name in the error
        // test, which only raised a field error.
        idleUntil("the password step", () -> "Это имя уже занято".equals(caption()));
        assertEquals(View.VISIBLE, view(R.id.char_layout_pass).getVisibility());

        ((EditText) view(R.id.char_layout_pass_input)).setText("wrong");
        click(R.id.char_layout_continue);
        idleUntil("the password error", () -> "Неверный пароль".equals(text(R.id.char_layout_pass_error_text)));

        // "Forgot the password?" mails a code; the code step then takes it.
        idleUntil("the recovery link", () -> view(R.id.char_layout_pass_recover).getVisibility() == View.VISIBLE);
        click(R.id.char_layout_pass_recover);
        idleUntil("the code step", () -> view(R.id.char_layout_code).getVisibility() == View.VISIBLE
                && view(R.id.char_layout_code_input).isEnabled() && !view(R.id.char_layout_pass_input).isEnabled());
        // The mailed code is read from the backend's recovery record now and is used only at the
        // end, after the wrong code has been tried.
        String code = backend.recoveries.get(ACCOUNT).getString("code");
        ((EditText) view(R.id.char_layout_code_input)).setText("000000");
        click(R.id.char_layout_continue);
        idleUntil("the code error", () -> "Неверный код".equals(text(R.id.char_layout_code_error_text)));

        // The resend link is held back while the stand-in's cooldown runs.
        int sent = backend.count("/api/character");
        click(R.id.char_layout_code_send);
        idleFor(300);
        assertEquals(sent, backend.count("/api/character"));

        ((EditText) view(R.id.char_layout_code_input)).setText(code);
        click(R.id.char_layout_continue);
        idleUntil("the home screen with the old character", () -> !character.isShow()
                && "Ivan_Petrov".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_person_name)).getText()));
        assertEquals("Ivan_Petrov", backend.characterOf(ACCOUNT, 1).getString("nickname"));
        // The last request to the character path must carry the code step's continue action with
        // the reclaimed nickname and the recovery id.
        String last = backend.requests.get(lastIndexOf("/api/character"));
        assertTrue(last, last.contains("type=password_code&action=continue&nickname=Ivan_Petrov"));
        assertTrue(last, last.contains("&recovery=r1&"));
    }

    @Test
    public void formChecksItsNameFieldsItselfAndAsksBeforeLeaving() {
        openCreationFromPlay();
        int sent = backend.count("/api/character");

        // An empty form is refused with a message before any request; the unchanged count checked
        // further down covers these checks too.
        click(R.id.char_layout_continue);
        assertEquals("Введите имя и фамилию", text(R.id.char_layout_nickname_error_text));
        typeName("Ivan", "");
        click(R.id.char_layout_continue);
        assertEquals("Введите фамилию", text(R.id.char_layout_nickname_error_text));

        // Letters other than Latin are dropped with a message, and so is what goes past 23 letters.
        ((EditText) view(R.id.char_layout_nickname_input2)).setText("Иванов");
        assertEquals("", text(R.id.char_layout_nickname_input2));
        assertEquals("Используйте только латинские буквы", text(R.id.char_layout_nickname_error_text));
        ((EditText) view(R.id.char_layout_nickname_input2)).setText("Abcdefghijklmnopqrstuvwxyz");
        // Worked example: the first name Ivan takes 4 letters, and 23 minus 4 leaves 19, so the
        // 26-letter surname is cut to Abcdefghijklmnopqrs.
        assertEquals("Abcdefghijklmnopqrs", text(R.id.char_layout_nickname_input2));
        assertEquals("Слишком длинное имя", text(R.id.char_layout_nickname_error_text));
        idleFor(500);
        assertEquals(sent, backend.count("/api/character"));

        // Past the name step, closing asks first; "Да" leaves for the home screen.
        typeName("Oleg", "Volkov");
        click(R.id.char_layout_continue);
        idleUntil("the new character step", () -> "Это имя свободно".equals(caption()));
        click(R.id.btn_close);
        DialogFragment dialog = (DialogFragment) activity.GetUI(DialogFragment.class);
        idleUntil("the exit question", dialog::isShow);
        assertNotNull(findText(activity.getLauncherUI(), "Прервать создание персонажа?"));
        ((View) findText(activity.getLauncherUI(), "Да").getParent()).performClick();
        idleUntil("the form closed", () -> !character.isShow() && !dialog.isShow());
        // The continue button is gone from the activity, which shows the form's views were removed
        // and not just hidden.
        assertNull(activity.findViewById(R.id.char_layout_continue));
        assertEquals(seeded, backend.characters.size());
    }

    /**
     * Starts the launcher signed in with the stand-in's account (the launch extras AuthManager
     * takes), waits for the home screen and presses Play.
     */
    private void openCreationFromPlay() {
        // The account and session travel as the accountId and sessionHash extras; the next
        // assertion checks that AuthManager picked up the account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("accountId", ACCOUNT).putExtra("sessionHash", SESSION);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(ACCOUNT, activity.getAuthManager().getAccountId());
        character = (CharacterFragment) activity.GetUI(CharacterFragment.class);
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        // Ready means the home screen shows with its server's name filled in, so Play acts on a
        // known server.
        idleUntil("the home screen with its server", () -> main.isShow()
                && "Москва".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_name)).getText()));
        // Confirms this account has no character on that server, which is the case where Play
        // opens the form.
        assertEquals("Аккаунт не найден", ((TextView) activity.findViewById(R.id.serverinfo_person_text)).getText().toString());
        idleFor(500);
        activity.findViewById(R.id.btn_play).performClick();
        // Waits for both the fragment and its name step; the extra 400 ms afterwards lets posted
        // work settle before typing starts.
        idleUntil("the character form", () -> character.isShow() && view(R.id.char_layout_nickname).getVisibility() == View.VISIBLE);
        idleFor(400);
    }

    private void typeName(String name, String surname) {
        ((EditText) view(R.id.char_layout_nickname_input)).setText(name);
        ((EditText) view(R.id.char_layout_nickname_input2)).setText(surname);
    }

    private void click(int id) {
        view(id).performClick();
        // Gives work posted by the click 50 ms of looper time; the steps that need the backend
        // still wait with idleUntil.
        idleFor(50);
    }

    private View view(int id) {
        View found = activity.findViewById(id);
        // Fails right at the lookup if the id is absent, rather than with a NullPointerException
        // further on.
        assertNotNull(found);
        return found;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String caption() {
        return text(R.id.char_caption_1);
    }

    private int buttonDrawable() {
        // Robolectric's shadow reports which drawable resource the box's button was created from,
        // which tells the normal look from the error look.
        return org.robolectric.Shadows.shadowOf(((CheckBox) view(R.id.char_layout_rules_checkbox)).getButtonDrawable()).getCreatedFromResId();
    }

    private int lastIndexOf(String path) {
        // Scans newest first and matches the path followed by a question mark, so only requests to
        // exactly that path with a query count; returns -1 when there are none.
        for (int i = backend.requests.size() - 1; i >= 0; i--) {
            if (backend.requests.get(i).startsWith(path + "?")) return i;
        }
        return -1;
    }
}
