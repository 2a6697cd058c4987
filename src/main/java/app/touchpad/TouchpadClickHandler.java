/*
 * Handles clicks on the phone fragment's buttons, with the case index fixed per button. The
 * contact actions (cases 0 to 4 and the default) share a guard on the host's sendBusy flag. Each
 * sets the flag to 1, clears every pending post on the host's uiHandler, posts a runnable that
 * fires 2 seconds later, and sends a TOUCHPAD RPC carrying the selected contact's id. The dial-pad
 * cases edit or send the enteredNumber string, and cases 8 and 9 restyle the call and contacts
 * title buttons before sending RPC 2 or 3.
 */
package app.touchpad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.donate.AnimationRunnable;
import com.calledor.game.R;
import com.melmemex.core.managers.ButtonAnimator;

public final class TouchpadClickHandler implements View.OnClickListener {
    public final TouchpadPhoneFragment owner;
    public final int caseIndex;

    public TouchpadClickHandler(TouchpadPhoneFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        TouchpadPhoneFragment owner = this.owner;
        Context context;

        switch (caseIndex) {
            case 0:
                TouchpadScreen host = owner.host;
                // A second tap while sendBusy is 1 is dropped, so only one contact RPC is sent per
                // busy window. removeCallbacksAndMessages(null) drops every post on that handler,
                // not only an earlier reset.
                if (host.sendBusy != 1) {
                    host.sendBusy = 1;
                    host.uiHandler.removeCallbacksAndMessages(null);
                    TouchpadScreen host1 = owner.host;
                    host1.uiHandler.postDelayed(new AnimationRunnable(this, 27), 2000L);
                    // selectedIndex must point into contactsList; when it is -1 the get throws
                    // IndexOutOfBoundsException.
                    host1.sendTouchpadRpc(18, ((ContactInfo) owner.contactsList.get(owner.adapter.selectedIndex)).id);
                }
                break;
            case 1:
                host = owner.host;
                if (host.sendBusy != 1) {
                    host.sendBusy = 1;
                    host.uiHandler.removeCallbacksAndMessages(null);
                    TouchpadScreen host1 = owner.host;
                    host1.uiHandler.postDelayed(new AnimationRunnable(this, 28), 2000L);
                    host1.sendTouchpadRpc(4, ((ContactInfo) owner.contactsList.get(owner.adapter.selectedIndex)).id);
                }
                break;
            case 2:
                host = owner.host;
                if (host.sendBusy != 1) {
                    host.sendBusy = 1;
                    host.uiHandler.removeCallbacksAndMessages(null);
                    TouchpadScreen host1 = owner.host;
                    host1.uiHandler.postDelayed(new AnimationRunnable(this, 29), 2000L);
                    host1.sendTouchpadRpc(6, ((ContactInfo) owner.contactsList.get(owner.adapter.selectedIndex)).id);
                }
                break;
            case 3:
                host = owner.host;
                if (host.sendBusy != 1) {
                    host.sendBusy = 1;
                    host.uiHandler.removeCallbacksAndMessages(null);
                    TouchpadScreen host1 = owner.host;
                    // Unlike cases 0 to 2, this case posts DelayedReset case 0, which sets
                    // sendBusy back to 0 once the 2,000 ms have passed.
                    host1.uiHandler.postDelayed(new DelayedReset(this, 0), 2000L);
                    host1.sendTouchpadRpc(18, ((ContactInfo) owner.contactsList.get(owner.adapter.selectedIndex)).id);
                }
                break;
            case 4:
                host = owner.host;
                if (host.sendBusy != 1) {
                    host.sendBusy = 1;
                    host.uiHandler.removeCallbacksAndMessages(null);
                    TouchpadScreen host1 = owner.host;
                    host1.uiHandler.postDelayed(new DelayedReset(this, 1), 2000L);
                    // The contact is sent first and then removed locally by object, so the get
                    // runs twice on the same index before selectedIndex is cleared. The fragment
                    // then returns to mode 0.
                    host1.sendTouchpadRpc(5, ((ContactInfo) owner.contactsList.get(owner.adapter.selectedIndex)).id);
                    owner.contactsList.remove(owner.contactsList.get(owner.adapter.selectedIndex));
                    owner.adapter.selectedIndex = -1;
                    owner.adapter.notifyDataSetChanged();
                    owner.setMode(0);
                }
                break;
            case 5:
                // Cases 5 and 6 send RPC 19 with 0 or 1 and skip the sendBusy guard; only case 5
                // also returns the fragment to mode 0.
                owner.host.sendTouchpadRpc(19, 0);
                owner.setMode(0);
                break;
            case 6:
                owner.host.sendTouchpadRpc(19, 1);
                break;
            case 7:
                if (owner.enteredNumber.length() != 0) {
                    try {
                        // Text that is not a whole number within int range is dropped without
                        // sending. An all-digit entry of at most 9 characters is at most
                        // 999,999,999, which is below the int limit of 2,147,483,647.
                        int number = Integer.parseInt(owner.enteredNumber);
                        host = owner.host;
                        host.sendTouchpadRpc(21, number);
                    } catch (NumberFormatException ignored) {
                    }
                }
                break;
            case 8:
                // Runs only when the adapter is not already in mode 0 and the fragment is not in
                // mode 3. The call button gets the title background and loses its press animator,
                // and the contacts button gets an animator. The contacts text turns white only
                // when menuState is 1. The adapter mode itself is not changed here; RPC 2 is sent
                // with 0.
                if (owner.adapter.mode != 0 && owner.currentMode != 3) {
                    TextView view1 = owner.callButtonView;
                    view1.setOnTouchListener(null);
                    view1 = owner.contactsButtonView;
                    context = owner.activity;
                    ButtonAnimator listener1 = new ButtonAnimator(context, view1);
                    view1.setOnTouchListener(listener1);
                    TouchpadScreen host1 = owner.host;
                    if (host1.menuState == 1) {
                        view1 = owner.callButtonView;
                        view1.setTextColor(Color.BLACK);
                        view1 = owner.contactsButtonView;
                        view1.setTextColor(Color.WHITE);
                    } else {
                        view1 = owner.callButtonView;
                        view1.setTextColor(Color.BLACK);
                        view1 = owner.contactsButtonView;
                        view1.setTextColor(Color.BLACK);
                    }

                    view1 = owner.callButtonView;
                    Drawable drawable1 = context.getDrawable(R.drawable.touchpad_phone_title_btn);
                    view1.setBackground(drawable1);
                    view1 = owner.contactsButtonView;
                    view1.setBackground(null);
                    host1.sendTouchpadRpc(2, 0);
                    break;
                }
                break;
            case 9:
                // Mirror of case 8 for adapter mode 1: the contacts button gets the background,
                // the call button gets the animator, and RPC 3 is sent.
                if (owner.adapter.mode != 1 && owner.currentMode != 3) {
                    TextView view1 = owner.callButtonView;
                    context = owner.activity;
                    ButtonAnimator listener1 = new ButtonAnimator(context, view1);
                    view1.setOnTouchListener(listener1);
                    view1 = owner.contactsButtonView;
                    view1.setOnTouchListener(null);
                    TouchpadScreen host1 = owner.host;
                    if (host1.menuState == 1) {
                        view1 = owner.contactsButtonView;
                        view1.setTextColor(Color.BLACK);
                        view1 = owner.callButtonView;
                        view1.setTextColor(Color.WHITE);
                    } else {
                        view1 = owner.callButtonView;
                        view1.setTextColor(Color.BLACK);
                        view1 = owner.contactsButtonView;
                        view1.setTextColor(Color.BLACK);
                    }

                    view1 = owner.contactsButtonView;
                    Drawable drawable1 = context.getDrawable(R.drawable.touchpad_phone_title_btn);
                    view1.setBackground(drawable1);
                    view1 = owner.callButtonView;
                    view1.setBackground(null);
                    host1.sendTouchpadRpc(3, 0);
                    break;
                }
                break;
            case 10:
                if (owner.enteredNumber.length() != 0) {
                    host = owner.host;
                    if (host.sendBusy != 1) {
                        try {
                            // Parsing comes before sendBusy is set, so bad input leaves the flag
                            // at 0. The reset here is DelayedReset case 2 after 1,000 ms, half the
                            // wait of the contact actions.
                            int number = Integer.parseInt(owner.enteredNumber);
                            host.sendBusy = 1;
                            Handler handler = host.uiHandler;
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new DelayedReset(this, 2), 1000L);
                            host.sendTouchpadRpc(20, number);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
                break;
            case 11:
                // The entry is changed only while it is shorter than 9 characters, and the display
                // is then redrawn.
                if (owner.enteredNumber.length() < 9) {
                    owner.enteredNumber = androidx.activity.d_2.o(new StringBuilder(), owner.enteredNumber, "0");
                    owner.updateInputDisplay();
                }
                break;
            case 12:
                if (owner.enteredNumber != null && owner.enteredNumber.length() > 0) {
                    String number = owner.enteredNumber;
                    // Backspace: "4521" becomes "452", and an empty or null entry is left alone.
                    int newLength = owner.enteredNumber.length() - 1;
                    number = number.substring(0, newLength);
                    owner.enteredNumber = number;
                    owner.updateInputDisplay();
                }
                break;
            case 13:
                // Leaves the contact view for mode 0 and clears the selection, without sending an
                // RPC.
                owner.setMode(0);
                owner.adapter.selectedIndex = -1;
                owner.adapter.notifyDataSetChanged();
                break;
            default:
                host = owner.host;
                if (host.sendBusy != 1) {
                    host.sendBusy = 1;
                    host.uiHandler.removeCallbacksAndMessages(null);
                    TouchpadScreen host1 = owner.host;
                    // Sends the same RPC 6 as case 2, but is reset by DelayedReset case 3.
                    host1.uiHandler.postDelayed(new DelayedReset(this, 3), 2000L);
                    host1.sendTouchpadRpc(6, ((ContactInfo) owner.contactsList.get(owner.adapter.selectedIndex)).id);
                }
        }

    }
}
