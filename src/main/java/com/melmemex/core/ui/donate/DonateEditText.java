/*
 * EditText that intercepts the Back key before the input method sees it and forwards the press to
 * a DonateFragmentHeightInterface listener; with no listener set, Back is left to normal handling.
 */
package com.melmemex.core.ui.donate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class DonateEditText extends EditText {
    private Context mContext = null;
    private DonateFragmentHeightInterface mListener = null;

    public DonateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    /**
     * Passing null turns the interception off again.
     */
    public void SetBackListener(DonateFragmentHeightInterface listener) {
        mListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // While a listener is set, both the down and the up Back events are consumed, so the input
        // method never handles Back; the listener fires once, on ACTION_DOWN.
        if (mListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                mListener.onEventBackPressed();
            return true;
        }

        // Returns false without calling super, leaving every other key and any Back press with no
        // listener to normal dispatch.
        return false;
    }
}
