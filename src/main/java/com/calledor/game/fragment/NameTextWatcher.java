/*
 * Filters and reshapes typed text for the nickname field (mode 0), or the surname field in any
 * other mode, of a CharacterFragment. onTextChanged rebuilds buffer from the new text, keeping
 * only allowed letters, capitalising the first and lower-casing the rest, and records a pending
 * error. afterTextChanged writes buffer back into the field, then shows or acts on that error and
 * resets it. The two calls share buffer and pendingError and rely on TextWatcher calling
 * onTextChanged before afterTextChanged.
 */
package com.calledor.game.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.calledor.game.R;

public final class NameTextWatcher implements TextWatcher {
    public StringBuilder buffer;
    /**
     * 0 means none, 1 a disallowed character, 2 the combined length limit, and 3 a space or
     * underscore in the nickname. When several occur in one scan, the last one set wins.
     */
    public int pendingError;
    public final int mode;
    public final CharacterFragment screen;

    public NameTextWatcher(CharacterFragment fragment, int mode) {
        this.mode = mode;
        screen = fragment;
        buffer = new StringBuilder();
        pendingError = 0;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CharacterFragment.FormField field = CharacterFragment.FormField.NICKNAME;

        switch (mode) {
            case 0:
                // The watcher is detached during the replacement, so writing buffer back does not
                // trigger it again and loop.
                screen.nicknameInput.removeTextChangedListener(this);
                // Replacing the whole text drops every rejected character. For example, typing
                // "jo3n" leaves "Jon" and pending error 1.
                editable.replace(0, editable.length(), buffer);
                screen.nicknameInput.addTextChangedListener(this);
                if (pendingError == 1) {
                    screen.applyFormFieldState(field, 2, false,
                            screen.mContext.getResources().getString(R.string.launcher_use_english_symbols));
                } else if (pendingError == 2) {
                    screen.applyFormFieldState(field, 2, false,
                            screen.mContext.getResources().getString(R.string.launcher_long_name));
                } else if (pendingError == 3) {
                    // The separator itself was dropped from the nickname by the replacement, so
                    // only the focus changes.
                    screen.surnameInput.requestFocus();
                }
                // The reset happens after the error is handled, so the next edit starts with no
                // error.
                pendingError = 0;
                break;
            default:
                screen.surnameInput.removeTextChangedListener(this);
                // Surname mode follows the nickname branch but has no separator case.
                editable.replace(0, editable.length(), buffer);
                screen.surnameInput.addTextChangedListener(this);
                if (pendingError == 1) {
                    screen.applyFormFieldState(field, 2, false,
                            screen.mContext.getResources().getString(R.string.launcher_use_english_symbols));
                } else if (pendingError == 2) {
                    screen.applyFormFieldState(field, 2, false,
                            screen.mContext.getResources().getString(R.string.launcher_long_name));
                }
                pendingError = 0;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence string, int start, int before, int count) {
        CharacterFragment.FormField field = CharacterFragment.FormField.NICKNAME;
        int letterCount = 0;
        switch (mode) {
            case 0: {
                // State 1 is applied at the start of every edit, before any error from this edit
                // is shown in afterTextChanged.
                screen.applyFormFieldState(field, 1, false, null);
                buffer = new StringBuilder();

                // Each kept letter must keep the two fields together under 24 characters. With a
                // 10-character surname, the 13th kept letter passes (10 + 12 + 1 = 23) and the
                // 14th sets error 2.
                for (int sym_index = 0; sym_index < string.length(); sym_index++) {
                    char sym = string.charAt(sym_index);
                    boolean isAllowed =
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_ ".contains(Character.toString(sym));
                    if (!isAllowed) {
                        pendingError = 1;
                    } else if (sym == 32 || sym == 95) {
                        // A space or underscore moves the focus to the surname field
                        pendingError = 3;
                    } else if (screen.surnameInput.length() + letterCount + 1 < 24) {
                        // Case depends on the position among kept letters, not in the raw text.
                        // The first kept letter is upper-cased and all later ones lower-cased, so
                        // "mcDonald" becomes "Mcdonald".
                        if (letterCount == 0 && !Character.isUpperCase(sym)) {
                            sym = Character.toUpperCase(sym);
                        }

                        if (letterCount != 0 && !Character.isLowerCase(sym)) {
                            sym = Character.toLowerCase(sym);
                        }

                        buffer.append(sym);
                        letterCount++;
                    } else {
                        pendingError = 2;
                    }
                }
                break;
            }
            default: {
                screen.applyFormFieldState(field, 1, false, null);
                buffer = new StringBuilder();

                for (int sym_index = 0; sym_index < string.length(); sym_index++) {
                    char sym = string.charAt(sym_index);
                    // The surname accepts letters only, so a space or underscore sets error 1
                    // here.
                    boolean isLetter = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".contains(Character.toString(sym));
                    if (!isLetter) {
                        pendingError = 1;
                    } else if (screen.nicknameInput.length() + letterCount + 1 < 24) {
                        if (letterCount == 0 && !Character.isUpperCase(sym)) {
                            sym = Character.toUpperCase(sym);
                        }

                        if (letterCount != 0 && !Character.isLowerCase(sym)) {
                            sym = Character.toLowerCase(sym);
                        }

                        buffer.append(sym);
                        letterCount++;
                    } else {
                        pendingError = 2;
                    }
                }
            }
        }
    }
}
