/*
 * Reacts to client variable changes for a HudPanel, with mode choosing the branch. Mode 0 handles
 * integer keys: the keyboard key moves the panel between bottom and top, and any other key
 * rewrites the server and ID line. Other modes handle string keys and rebuild the date line. Apart
 * from the keyboard case, both branches read current values from the activity's client vars rather
 * than from the passed value. Nothing happens while the panel has no view.
 */
package app.hud;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnozo.devtech.NvEventQueueActivity;

import clientvars.ValueListener;

import java.util.Locale;

public final class ClientVarsListener implements ValueListener {
    public final HudPanel panel;
    public final int mode;

    public ClientVarsListener(HudPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    public void onValueChanged(Object value, String key) {
        switch (mode) {
            case 0:
                final Integer keyboardOpen = (Integer) value;
                if (panel.hasView()) {
                    if (key.equals("client_keyboard_open")) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) panel.view.getLayoutParams();
                        // 80 is Gravity.BOTTOM and 48 is Gravity.TOP: a value of 0 docks the panel
                        // at the bottom, and any other value moves it to the top.
                        layoutParams.gravity = keyboardOpen == 0 ? 80 : 48;
                        panel.view.setLayoutParams(layoutParams);
                    } else {
                        TextView idText = panel.idText;
                        Locale locale = Locale.US;
                        Object[] args = new Object[2];
                        NvEventQueueActivity activity = panel.activity;
                        args[0] = activity.getClientVars().getInt("client_serverid");
                        args[1] = activity.getClientVars().getInt("client_id");
                        // %02d pads the server id to two digits, so server 7 with id 1234 gives
                        // "07 • ID 1234".
                        idText.setText(String.format(locale, "%02d \u2022 ID %d", args));
                    }
                }
                break;
            default:
                final String timeStamp = (String) value;
                if (panel.hasView()) {
                    // An empty incoming value clears the line even when the stored date and time
                    // are set.
                    if (timeStamp.isEmpty()) {
                        panel.dateText.setText("");
                    } else {
                        TextView dateText = panel.dateText;
                        Locale locale = Locale.US;
                        Object[] args = new Object[2];
                        NvEventQueueActivity activity = panel.activity;
                        args[0] = activity.getClientVars().getString("client_date");
                        args[1] = activity.getClientVars().getString("client_time");
                        // The stored date and time are joined with a bullet, so "A" and "B" show
                        // as "A • B".
                        dateText.setText(String.format(locale, "%s \u2022 %s", args));
                    }
                }
                break;
        }
    }
}
