/*
 * Robolectric tests that build the game activity fresh for each case and drive its dialogs with
 * scripted engine lines. Each test then checks what the views show and what calls reached the
 * engine or the game server. The open helper fills the server dialog's request fields and toggles
 * it, and the click and engine helpers idle the looper so the dialog's work settles before each
 * assertion. Some tests compare Engine.calls as a whole list, so they rely on setUp clearing the
 * recorders.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmemex.core.GTASA;
import com.nornerel.core.ui.dialog.DialogManager;

import app.keyboard.KeyboardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.LorviDorDialog;
import dialog.NotifyDialog;
import stubs.Engine;
import stubs.GameServer;
import stubs.Script;

/**
 * The in-game dialogs: the server dialog that the engine fills and opens (its reply goes to the engine),
 * the confirm dialog, the notice from the game server's client variables, the connection error.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private GTASA game;

    @Before
    public void setUp() {
        // Both recorders are cleared before the activity is built, so each test's assertions see
        // only what its own activity produced.
        Engine.reset();
        GameServer.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void engine(String... lines) throws Exception {
        // Each script line runs against the activity, using idleFor as its wait, and the final 300
        // ms idle lets work the last line posted finish.
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(300);
    }

    /** The engine fills the server dialog's request and opens it. */
    private DialogManager open(int id, int type, int theme, String text, String positive, String negative) throws Exception {
        // The positive label is written to inputHint and the negative to buttonLabel. The text and
        // labels are quoted so that a value with spaces stays one argument. Toggle comes last, so
        // the dialog opens with every field already set.
        engine("set DialogManager.requestId " + id, "set DialogManager.dialogType " + type, "set DialogManager.theme " + theme,
                "set DialogManager.captionText Банк", "set DialogManager.messageText \"" + text + "\"",
                "set DialogManager.inputHint \"" + positive + "\"", "set DialogManager.buttonLabel \"" + negative + "\"",
                "DialogManager.toggle");
        return game.getDialogManager();
    }

    private void click(View view) {
        // The 400 ms idle lets the click's response and the close animation finish before the
        // caller asserts.
        view.performClick();
        idleFor(400);
    }

    /** The columns a list row shows. */
    private static String row(View item) {
        // A '|' goes before each visible column and hidden columns add nothing. So a full row
        // reads "|a|b|c|d", and a one-value row whose other columns are blank but visible reads
        // "|f|||".
        StringBuilder sb = new StringBuilder();
        int[] ids = {R.id.item_field1, R.id.item_field2, R.id.item_field3, R.id.item_field4};
        for (int id : ids) {
            TextView field = item.findViewById(id);
            if (field.getVisibility() == View.VISIBLE) sb.append('|').append(field.getText());
        }
        return sb.toString();
    }

    private String lastCall() {
        // Assumes the engine recorded at least one call.
        return Engine.calls.get(Engine.calls.size() - 1);
    }

    @Test
    public void messageAndInputFormsAnswerTheEngineAndItClosesThem() throws Exception {
        // Type 0 is a plain message: no input line and no negative button. The positive button
        // answers 1 with list index -1 and empty text, after which the dialog's view is cleared.
        DialogManager dialog = open(7, 0, -1, "Добро пожаловать", "ОК", "");
        assertEquals("Добро пожаловать", dialog.textView.getText().toString());
        assertEquals(View.GONE, dialog.inputLayout.getVisibility());
        assertEquals(View.GONE, dialog.negativeButton.getVisibility());
        click(dialog.positiveButton);
        assertEquals(Arrays.asList("DialogManager.OnDialogResponse(7, 1, -1, )"), Engine.calls);
        assertNull(dialog.view);

        // Type 3 masks its field. The negative button answers 0 but still sends the typed text,
        // and the front layout is emptied afterwards.
        dialog = open(8, 3, 2, "Введите пароль", "Войти", "Выход");
        assertTrue(dialog.inputField.getTransformationMethod() instanceof PasswordTransformationMethod);
        dialog.inputField.setText("Пароль123");
        click(dialog.negativeButton);
        assertEquals("DialogManager.OnDialogResponse(8, 0, -1, Пароль123)", lastCall());
        assertEquals(0, game.getFrontUILayout().getChildCount());
    }

    @Test
    public void theInputFieldTypesWithTheGameKeyboardAndItsTextIsTheAnswer() throws Exception {
        DialogManager dialog = open(9, 1, -1, "Сумма перевода", "Перевести", "Отмена");
        // Tapping the field opens the game keyboard aimed at it. Text typed into the keyboard's
        // line is mirrored into the dialog field, and that field's text becomes the answer.
        click(dialog.inputField);
        KeyboardManager keyboard = game.getKeyboardManager();
        assertTrue(keyboard.hasView());
        assertSame(dialog.inputField, keyboard.target);
        keyboard.inputField.setText("5000");
        assertEquals("5000", dialog.inputField.getText().toString());
        click(dialog.positiveButton);
        assertEquals("DialogManager.OnDialogResponse(9, 1, -1, 5000)", lastCall());
    }

    @Test
    public void thePasswordFormsKeyboardLineIsMaskedAsItsField() throws Exception {
        click(open(10, 3, -1, "Введите PIN-код", "Войти", "").inputField);
        assertTrue(game.getKeyboardManager().inputField.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void listFormsSelectARowAndASecondTapOnItConfirms() throws Exception {
        // Type 2 splits the text on the escaped line breaks into rows and hides the text area and
        // the header row. The first tap on a row only selects it and sends nothing, while a second
        // tap on the same row answers 1 with its index and text.
        DialogManager dialog = open(9, 2, 4, "Снять\\nПоложить\\nПеревести", "Выбрать", "Отмена");
        assertEquals(View.GONE, dialog.textLayout.getVisibility());
        assertEquals(View.GONE, dialog.tabListRow.getVisibility());
        click(dialog.listRecycler.getChildAt(2));
        assertEquals(0, Engine.calls.size());
        click(dialog.listRecycler.getChildAt(2));
        assertEquals(Arrays.asList("DialogManager.OnDialogResponse(9, 1, 2, Перевести)"), Engine.calls);

        // A table list with its header row: the first row is selected from the start.
        dialog = open(10, 5, 4, "Модель\\tЦена\\nPremier\\t45 000$\\nSultan\\t120 000$", "Купить", "Отмена");
        // Type 5 takes the first line as its header. Two header columns fill the first two header
        // fields and hide the third. The negative button still reports the preselected row 0 and
        // sends that row's first column.
        assertEquals("Модель", dialog.fieldViews[0].getText().toString());
        assertEquals("Цена", dialog.fieldViews[1].getText().toString());
        assertEquals(View.GONE, dialog.fieldViews[2].getVisibility());
        assertEquals("|Sultan|120 000$", row(dialog.listRecycler.getChildAt(1)));
        click(dialog.negativeButton);
        assertEquals("DialogManager.OnDialogResponse(10, 0, 0, Premier)", lastCall());
    }

    @Test
    public void tableRowsHaveAtMostFourColumnsAndShortRowsLeaveThemBlank() throws Exception {
        // Type 4 keeps each whole line in listItems, including a fifth column, but a row shows
        // only its first four columns.
        DialogManager dialog = open(11, 4, 0, "a\\tb\\tc\\td\\te\\nf", "ОК", "");
        assertEquals(Arrays.asList("a\tb\tc\td\te", "f"), dialog.listItems);
        assertEquals("|a|b|c|d", row(dialog.listRecycler.getChildAt(0)));
        assertEquals("|f|||", row(dialog.listRecycler.getChildAt(1)));

        // With a header row (type 5) the first line is the header, not a row.
        dialog.hide2();
        // The idle lets the hide finish before the next open reuses the dialog.
        idleFor(400);
        dialog = open(12, 5, 0, "H1\\tH2\\tH3\\tH4\\tH5\\nx", "ОК", "");
        assertEquals(Arrays.asList("x"), dialog.listItems);
        assertEquals("H4", dialog.fieldViews[3].getText().toString());
    }

    @Test
    public void theAnswerIsOneWindows1251LineSentOnceAndListsNeverAnswerMinusOne() throws Exception {
        DialogManager dialog = open(13, 1, -1, "Сумма", "ОК", "");
        // The line break is dropped and a character outside windows-1251 becomes '?', while € is
        // kept. The second respond is ignored because an open request is answered only once.
        dialog.respond(1, -1, "Сумма\n500 日€");
        dialog.respond(1, -1, "again");
        assertEquals(Arrays.asList("DialogManager.OnDialogResponse(13, 1, -1, Сумма500 ?€)"), Engine.calls);

        dialog = open(14, 4, -1, "a", "ОК", "");
        // A list type never reports -1: the index is sent as 0 instead.
        dialog.respond(0, -1, "");
        assertEquals("DialogManager.OnDialogResponse(14, 0, 0, )", lastCall());
    }

    @Test
    public void aThemeOutOfRangeFallsBackToTheDefaultColourAndNoThemeLeavesTheDialogUntinted() throws Exception {
        int fallback = game.getColor(R.color.dialog_default_bg);
        // Theme 9 lies outside the known themes, so it tints with the default colour.
        // getTintList(-2) gives the same colour, while theme 3 maps to the police colour.
        DialogManager dialog = open(15, 0, 9, "Текст", "ОК", "");
        assertEquals(fallback, dialog.view.getBackgroundTintList().getDefaultColor());
        assertEquals(fallback, dialog.getTintList(-2).getDefaultColor());
        assertEquals(game.getColor(R.color.dialog_police_bg), dialog.getTintList(3).getDefaultColor());
        dialog.hide2();
        idleFor(400);

        // Theme -1 sets no tint on the dialog or its buttons.
        dialog = open(16, 0, -1, "Текст", "ОК", "");
        assertNull(dialog.view.getBackgroundTintList());
        assertNull(dialog.positiveButton.getBackgroundTintList());
    }

    @Test
    public void theConfirmDialogRunsTheCallersButtonsAndARequestWhileOpenWaitsForItToClose() throws Exception {
        List<String> taps = new ArrayList<>();
        LorviDorDialog confirm = game.getUiDialogManager();
        // The caller's listeners run on the button taps.
        confirm.showDialog("Выход", "Выйти из игры?", "Да", "Нет", v -> taps.add("yes"), v -> taps.add("no"));
        idleFor(400);
        assertEquals("Выйти из игры?", confirm.textView.getText().toString());
        click(confirm.negativeButton);
        assertEquals(Arrays.asList("no"), taps);

        // This request arrives while the first dialog is still shown. After the wait a new dialog
        // instance holds it, an empty negative label hides that button, and only one dialog sits
        // on the front layout.
        confirm.showDialog("Ошибка", "Недостаточно денег", "ОК", "", v -> taps.add("ok"), null);
        idleFor(600);
        LorviDorDialog shown = game.getUiDialogManager();
        assertNotSame(confirm, shown);
        assertEquals("Недостаточно денег", shown.textView.getText().toString());
        assertEquals(View.GONE, shown.negativeButton.getVisibility());
        assertEquals(1, game.getFrontUILayout().getChildCount());
    }

    @Test
    public void theNoticesPromoGoesToTheServerAndItsLinkToTheBrowser() throws Exception {
        // The notice reads its caption, text and promo from client variables, and the toggle opens
        // it. The promo is shown in quotes.
        engine("var string fcm_notify_caption Подарок", "var string fcm_notify_text \"Код\\nдля вас\"",
                "var string fcm_notify_promo SUMMER24", "NotifyDialog.toggle");
        NotifyDialog notify = game.getDialogNotifyManager();
        assertEquals("Код\nдля вас", notify.textView.getText().toString());
        assertEquals("\"SUMMER24\"", notify.promoView.getText().toString());
        click(notify.useButton);
        // With a promo, the use button sends one DIALOG_NOTIFY packet to the game server and
        // closes the notice.
        assertEquals(Arrays.asList("DIALOG_NOTIFY 00 08 53 55 4d 4d 45 52 32 34"), GameServer.received);
        assertNull(notify.view);

        // Once the promo variable is removed the promo line is hidden. The use button then starts
        // an ACTION_VIEW intent for the button variable's address and closes the notice.
        engine("var remove fcm_notify_promo", "var string fcm_notify_button https://example.com/event", "NotifyDialog.toggle");
        notify = game.getDialogNotifyManager();
        assertEquals(View.GONE, notify.promoView.getVisibility());
        click(notify.useButton);
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/event", browser.getDataString());
        assertNull(notify.view);
    }

    @Test
    public void theEngineOpensAndClosesTheConnectionError() throws Exception {
        // Toggle puts the connection-error text on the front layout, and the show line afterwards
        // leaves that layout empty.
        engine("ConnectionErrorDialog.toggle");
        ViewGroup front = game.getFrontUILayout();
        assertNotNull(TestHost.findText(front, game.getString(R.string.dialog_connection_error)));
        engine("ConnectionErrorDialog.show");
        assertEquals(0, front.getChildCount());
    }
}
