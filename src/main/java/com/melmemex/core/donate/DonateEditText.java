/*
 * An EditText that passes the back key to a DonateFragmentHeightInterface listener before the
 * keyboard can consume it.
 */
package com.melmemex.core.donate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class DonateEditText extends EditText
{
    private Context mContext = null;
    private DonateFragmentHeightInterface mListener = null;

    public DonateEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    public void SetBackListener(DonateFragmentHeightInterface listener)
    {
        mListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // Both the down and up events are consumed, so neither reaches the keyboard; only the up
        // event notifies, giving one call per press. Without a listener, default handling applies.
        if (mListener != null && keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
                mListener.onEventBackPressed();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
