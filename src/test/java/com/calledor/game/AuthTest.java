/*
 * Checks the launcher's sign-in screen (AuthFragment) by running MainActivity under Robolectric
 * against LauncherBackend. Each test opens the sign-in from the home screen, types into the e-mail
 * form, presses continue, and waits with idleUntil for subState to reach the step the server's
 * answer leads to. It then checks which layouts show and what the backend holds: accounts,
 * sessions, mailed codes and the request log. Google and VK sign-in are driven by handing results
 * in through Robolectric's activity shadow. After each test, settle() waits until requests stop,
 * so none spills into the next test's counts.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calledor.game.fragment.AuthFragment;
import com.calledor.game.fragment.AuthFragment.eEmailState;
import com.calledor.game.fragment.AuthFragment.eState;
import com.calledor.game.fragment.DialogFragment;
import com.calledor.game.fragment.MainFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import stubs.LauncherBackend;

/**
 * The sign-in screen against the backend stand-in: e-mail login, registration with a mailed code,
 * password recovery and change, the server's field errors, and Google / VK sign-in through their
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private LauncherBackend backend;
    private MainActivity activity;
    private AuthFragment auth;

    @Before
    public void setUp() {
        backend = LauncherBackend.start();
        backend.reset();
    }

    /**
     * A sign-in reloads the home screen: its requests (servers, stories, their pictures) are let
     * reach the stand-in here, so that none lands in the next test's request log.
     */
    @After
    public void settle() throws InterruptedException {
        // The loop ends only when a round adds no request; the looper idle runs main-thread work,
        // and the sleep gives requests in flight time to arrive.
        int seen;
        do {
            seen = backend.requests.size();
            idleFor(300);
            Thread.sleep(300);
        } while (seen != backend.requests.size());
    }

    @Test
    public void emailLoginSignsInAndReloadsHome() {
        // The count of server loads taken before the password went in, for the reload check below.
        int serverLoads = signInWithEmail();
        assertEquals(1001, activity.getAuthManager().getAccountId());
        assertEquals(backend.sessions.get(1001), activity.getAuthManager().getSessionHash());
        // Compared with the count before sign-in, so this passes only once home has asked for its
        // servers again.
        idleUntil("home reloads its servers", () -> backend.count("/api/servers") > serverLoads);
        assertTrue(((MainFragment) activity.GetUI(MainFragment.class)).isShow());
    }

    @Test
    public void registrationWithMailedCodeCreatesAccount() {
        openSignIn();
        enterEmail("new.player@mail.ru");
        // An address the backend doesn't know leads to the REGISTER step, with the repeat-password
        // field shown.
        assertEquals(eEmailState.REGISTER, auth.subState);
        assertEquals(View.VISIBLE, auth.repeatPassLayout.getVisibility());

        type(R.id.email_layout_pass_input, "secret77");
        type(R.id.email_layout_repeat_pass_input, "secret77");
        clickContinue();
        // During the code step the password field is locked, so it can't change after the code was
        // mailed.
        waitForStep(eEmailState.REGISTER_CODE);
        assertEquals(View.VISIBLE, auth.codeLayout.getVisibility());
        assertFalse(auth.passInput.isEnabled());

        // The backend keeps each address's mailed code, and the test reads it from there.
        type(R.id.email_layout_code_input, backend.registrationCodes.get("new.player@mail.ru"));
        clickContinue();
        // Both conditions are awaited: signed in, and the sign-in screen closed.
        idleUntil("signed in and closed", () -> activity.getAuthManager().isAuthorized() && !auth.isShow());
        LauncherBackend.Account account = backend.accounts.get("new.player@mail.ru");
        assertNotNull(account);
        // The stored password shows that the typed one reached registration.
        assertEquals("secret77", account.password);
        assertEquals(account.id, activity.getAuthManager().getAccountId());
    }

    @Test
    public void recoveryWithMailedCodeSetsNewPassword() {
        openSignIn();
        enterEmail("player@mail.ru");
        // The recovery link appears only after the e-mail step has answered.
        idleUntil("the recovery link", () -> auth.passRecover.getVisibility() == View.VISIBLE);
        auth.passRecover.performClick();
        waitForStep(eEmailState.RECOVERY);
        // Recovery leaves the e-mail field editable, unlike the password step, where
        // signInWithEmail finds it locked.
        assertTrue(auth.emailInput.isEnabled());
        // Continue with the e-mail already filled in asks for a recovery code.
        clickContinue();
        waitForStep(eEmailState.RECOVERY_CODE);

        type(R.id.email_layout_code_input, backend.recoveryCodes.get("player@mail.ru"));
        clickContinue();
        waitForStep(eEmailState.RECOVERY_NEW_PASS);
        type(R.id.email_layout_pass_input, "newpass1");
        type(R.id.email_layout_repeat_pass_input, "newpass1");
        clickContinue();
        idleUntil("signed in and closed", () -> activity.getAuthManager().isAuthorized() && !auth.isShow());
        assertEquals("newpass1", backend.accounts.get("player@mail.ru").password);
        // Recovery signs in as the same account, 1001.
        assertEquals(1001, activity.getAuthManager().getAccountId());
    }

    @Test
    public void changePasswordChecksOldOneThenSetsNewOne() {
        signInWithEmail();
        // Called directly while signed in; the idle after the wait lets the screen's entry finish
        // before the e-mail row is checked.
        auth.showChangePassword();
        idleUntil("the old-password step", () -> auth.isShow() && auth.subState == eEmailState.CHANGEPASS_OLD);
        idleFor(500);
        assertEquals(View.GONE, auth.emailLayoutEmail.getVisibility());

        // The old password is the one every test starts with.
        type(R.id.email_layout_pass_input, "qwerty123");
        clickContinue();
        waitForStep(eEmailState.CHANGEPASS_NEW);
        type(R.id.email_layout_pass_input, "changed42");
        type(R.id.email_layout_repeat_pass_input, "changed42");
        clickContinue();
        idleUntil("closed", () -> !auth.isShow());
        assertEquals("changed42", backend.accounts.get("player@mail.ru").password);
    }

    @Test
    public void wrongPasswordShowsServerErrorOnPasswordField() {
        openSignIn();
        enterEmail("player@mail.ru");
        type(R.id.email_layout_pass_input, "wrong-one");
        clickContinue();
        // The server's message lands in the password's error text.
        idleUntil("the password error", () -> "Неверный пароль".contentEquals(auth.passErrorText.getText()));
        idleFor(400);
        // A translationY of 0 means the password error has slid in, while the e-mail error stays
        // moved away.
        assertEquals(0f, auth.passErrorLayout.getTranslationY(), 0f);
        assertTrue(auth.emailErrorLayout.getTranslationY() > 0);
        // A failed password keeps the AUTH step and leaves the user signed out.
        assertEquals(eEmailState.AUTH, auth.subState);
        assertFalse(activity.getAuthManager().isAuthorized());

        // Typing into the field takes the error away again.
        type(R.id.email_layout_pass_input, "qwerty12");
        idleFor(400);
        // After typing, the password error slides away again.
        assertTrue(auth.passErrorLayout.getTranslationY() > 0);
    }

    @Test
    public void emptyEmailShowsServerErrorOnEmailField() {
        openSignIn();
        clickMenuButton(R.id.main_btn_email);
        // Continue with an empty e-mail gets the server's error, stays at MAIN, and opens no
        // password field.
        clickContinue();
        idleUntil("the e-mail error", () -> "Введите e-mail".contentEquals(auth.emailErrorText.getText()));
        idleFor(400);
        assertEquals(0f, auth.emailErrorLayout.getTranslationY(), 0f);
        assertEquals(eEmailState.MAIN, auth.subState);
        assertEquals(View.GONE, auth.passLayout.getVisibility());
    }

    @Test
    public void googleSignsNobodyInUntilTheTestHandsInAnAccount() {
        openSignIn();
        clickMenuButton(R.id.main_btn_google);
        // Pressing Google starts an activity for result, and nothing reaches /api/auth until a
        // result comes back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        idleFor(500);
        assertEquals(0, backend.count("/api/auth"));
        assertFalse(activity.getAuthManager().isAuthorized());

        // The test's own call: the sign-in answers with an account and its ID token.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", "google-id-token", "gamer@gmail.com",
                "Gamer", "Gamer", "", null, 4_000_000_000L, "g-1", Collections.emptySet());
        // The result carries the account under the "googleSignInAccount" extra.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        idleUntil("signed in and closed", () -> activity.getAuthManager().isAuthorized() && !auth.isShow());
        // The backend keys Google accounts as "google:" plus the ID token.
        assertEquals(backend.accounts.get("google:google-id-token").id, activity.getAuthManager().getAccountId());
    }

    @Test
    public void vkSignsNobodyInUntilTheTestHandsInAToken() {
        openSignIn();
        clickMenuButton(R.id.main_btn_vk);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // VK sign-in is started with request code 282.
        assertEquals(282, request.requestCode);
        idleFor(500);
        assertEquals(0, backend.count("/api/auth"));
        assertFalse(activity.getAuthManager().isAuthorized());

        // A result without a token is a failed sign-in: the VK error dialog.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        DialogFragment dialog = (DialogFragment) activity.GetUI(DialogFragment.class);
        idleUntil("the VK error", dialog::isShow);
        assertNotNull(findText(activity.getLauncherUI(), activity.getString(R.string.launcher_vk_error)));
        ((View) findText(activity.getLauncherUI(), "Понял").getParent()).performClick();
        idleUntil("the dialog closes", () -> !dialog.isShow());
        // A failed VK result sends no auth request.
        assertEquals(0, backend.count("/api/auth"));

        // The test's own call: the VK sign-in answers with a token.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra-token-data", "access_token=vk-token-7&user_id=77&email=vk.gamer@mail.ru"));
        idleUntil("signed in and closed", () -> activity.getAuthManager().isAuthorized() && !auth.isShow());
        assertEquals(backend.accounts.get("vk:vk-token-7").id, activity.getAuthManager().getAccountId());
        // The request carries type=vk, the e-mail URL-encoded (@ as %40) and the token taken from
        // the result's extra.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("/api/auth?type=vk&email=vk.gamer%40mail.ru&token=vk-token-7")));
    }

    /** Starts the launcher and opens the sign-in from the home screen's cabinet button. */
    private void openSignIn() {
        // A fresh MainActivity each call, so state from an earlier screen can't carry over.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        idleUntil("the home screen", main::isShow);
        activity.findViewById(R.id.btn_cabinet).performClick();
        auth = (AuthFragment) activity.GetUI(AuthFragment.class);
        idleUntil("the sign-in menu", () -> auth.isShow() && auth.screenState == eState.MAIN);
        // The idle lets the menu's entry finish before its visibility is checked.
        idleFor(400);
        assertEquals(View.VISIBLE, auth.mainLayout.getVisibility());
    }

    /** Signs player@mail.ru in through the e-mail form; answers how often home had loaded its servers before. */
    private int signInWithEmail() {
        openSignIn();
        enterEmail("player@mail.ru");
        // A known address gets the password field only, with the e-mail field locked.
        assertEquals(View.VISIBLE, auth.passLayout.getVisibility());
        assertEquals(View.GONE, auth.repeatPassLayout.getVisibility());
        assertFalse(auth.emailInput.isEnabled());

        // Counted before sign-in, so the caller can wait for the reload that follows it.
        int serverLoads = backend.count("/api/servers");
        type(R.id.email_layout_pass_input, "qwerty123");
        clickContinue();
        idleUntil("signed in and closed", () -> activity.getAuthManager().isAuthorized() && !auth.isShow());
        return serverLoads;
    }

    /** Opens the e-mail form from the menu and sends the e-mail, up to the step the server picks. */
    private void enterEmail(String email) {
        clickMenuButton(R.id.main_btn_email);
        type(R.id.email_layout_email_input, email);
        clickContinue();
        // Waits until the server's answer moves the form off MAIN; the idle lets the new step's
        // layouts settle.
        idleUntil("the next step", () -> auth.subState != eEmailState.MAIN);
        idleFor(500);
    }

    private void clickMenuButton(int id) {
        activity.findViewById(id).performClick();
        idleFor(400);
    }

    private void type(int id, String text) {
        EditText input = activity.findViewById(id);
        // Typing into a locked field fails the test instead of going through silently.
        assertTrue(input.isEnabled());
        input.setText(text);
    }

    private void clickContinue() {
        // No idle here: callers wait for the step or result they expect.
        activity.findViewById(R.id.email_layout_continue).performClick();
    }

    private void waitForStep(eEmailState step) {
        // The idle after the step lets its layouts finish changing before the caller checks them.
        idleUntil("step " + step, () -> auth.subState == step);
        idleFor(500);
    }
}
