package com.nornerel.core.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import binding.TextBinding;

import input.OnKeyboardOpenListener;

import java.util.ArrayList;

/**
 * The text field of the in-game screens, which the game keyboard fills. BaseInterface.releaseView
 * drops what the keyboard hung on it: its text listeners, its binding and its callback.
 */
public class CustomEditText extends AppCompatEditText {
    public final ArrayList<TextWatcher> listeners = new ArrayList<>();
    public TextBinding binding;
    public OnKeyboardOpenListener callback;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tap on the field calls the listener (its screen opens the game keyboard for it) in place of
     * the system keyboard; null gives the field back to the system keyboard.
     */
    public void setOnKeyboardOpenListener(OnKeyboardOpenListener listener) {
        callback = listener;
        setShowSoftInputOnFocus(listener == null);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (callback != null) {
            callback.onKeyboardOpen();
            return true;
        }
        return handled;
    }
}
