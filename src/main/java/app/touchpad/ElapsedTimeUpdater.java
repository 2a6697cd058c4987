/*
 * Runs one of three jobs on the phone fragment, chosen by the case index: clearing the host's
 * transitionBusy, restoring the call and contacts title buttons to their mode-0 look, or ticking
 * the call timer. The timer case shows the time since the static
 * TouchpadPhoneFragment.callStartTime in bellTimeView. It then reposts the same instance on the
 * fragment's uiHandler, so one instance keeps ticking until it is removed from that handler.
 */
package app.touchpad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.TextView;

import com.calledor.game.R;
import com.melmemex.core.managers.ButtonAnimator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ElapsedTimeUpdater implements Runnable {
    public final TouchpadPhoneFragment owner;
    public final int caseIndex;

    public ElapsedTimeUpdater(TouchpadPhoneFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        TouchpadPhoneFragment owner = this.owner;
        Context context;

        switch (caseIndex) {
            case 0:
                owner.host.transitionBusy = 0;
                break;
            case 1:
                // Gives the buttons the same styling as TouchpadClickHandler case 8, but with both
                // texts black: the call button loses its press animator and gets the title
                // background, while the contacts button gets a ButtonAnimator and no background.
                // The list adapter then goes back to mode 0 with no selection.
                TextView button = owner.callButtonView;
                button.setOnTouchListener(null);
                button = owner.contactsButtonView;
                context = owner.activity;
                ButtonAnimator touchListener = new ButtonAnimator(context, button);
                button.setOnTouchListener(touchListener);
                button = owner.callButtonView;
                Drawable background = context.getDrawable(R.drawable.touchpad_phone_title_btn);
                button.setBackground(background);
                button = owner.contactsButtonView;
                button.setBackground(null);
                owner.adapter.mode = 0;
                owner.adapter.notifyDataSetChanged();
                owner.setMode(0);
                owner.adapter.selectedIndex = -1;
                owner.adapter.notifyDataSetChanged();
                button = owner.callButtonView;
                button.setTextColor(Color.BLACK);
                button = owner.contactsButtonView;
                button.setTextColor(Color.BLACK);
                break;
            default:
                TextView timeView = owner.bellTimeView;
                if (timeView != null) {
                    long elapsed = System.currentTimeMillis() - TouchpadPhoneFragment.callStartTime;
                    Calendar calendar = Calendar.getInstance();
                    Locale locale = Locale.US;
                    SimpleDateFormat format;
                    calendar.setTimeInMillis(elapsed);
                    Date time;
                    String formatted;
                    // The elapsed time is read as a moment after the epoch, so 65,000 ms formats
                    // as "01:05". 3,725,000 ms is past the one-hour mark of 3,600,000, so it
                    // formats as "01:02:05".
                    if (elapsed < 3600000L) {
                        format = new SimpleDateFormat("mm:ss", locale);
                    } else {
                        format = new SimpleDateFormat("HH:mm:ss", locale);
                    }
                    // The value is a duration, so it must not be shifted by the local time zone
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    time = calendar.getTime();
                    formatted = format.format(time);
                    timeView.setText(formatted);
                }

                // Reposts itself a second later, as the timer shows whole seconds. It keeps going
                // even while bellTimeView is null, until its callbacks are removed.
                Handler handler = owner.uiHandler;
                handler.postDelayed(this, 1000);
        }

    }
}
