/*
 * EditText that catches the Back key before the soft keyboard sees it and hands the press to its
 * NvEventQueueActivity.
 */
package com.jalnozo.devtech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class CustomEditText extends EditText {

    private Context mContext = null;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void SetBackListener(Context context)
    {
        mContext = context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                ((NvEventQueueActivity) mContext).onEventBackPressedSpecial();
            // Both down and up events are consumed, so the keyboard never handles Back; only the
            // down event calls the activity, once per press.
            return true;
        }
        return false;
    }
}
