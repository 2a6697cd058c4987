/*
 * Routes client-variable change notifications to one screen, picked by the kind fixed at
 * construction. onValueChanged passes kinds 0, 1 and 2 to updateField with the value cast to
 * Integer, and refreshes the touchpad date label for any other kind. updateField treats target as
 * LorviDorView for kind 0, HalloweenScreen for kind 1 and SpeedometerManager otherwise. Each
 * branch first checks hasView() and does nothing while the screen has no views.
 */
package lorvidor;

import android.view.View;
import android.widget.TextView;

import app.halloween.HalloweenScreen;
import app.touchpad.TouchpadScreen;
import app.views.BaseInterface;
import clientvars.ValueListener;
import com.nornerel.core.ui.hud.SpeedometerManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import font.FontLoader;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ClientVarsListener implements ValueListener {
    /**
     * Must agree with the runtime type of target, or the casts below throw ClassCastException.
     */
    public final int kind;
    public final BaseInterface target;

    public ClientVarsListener(BaseInterface target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onValueChanged(Object value, String key) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                updateField(key, (Integer) value);
                return;
            default:
                // The string argument is not displayed; the label is rebuilt from the client_time
                // variable, read again from the client vars.
                String dateString = (String) value;
                TouchpadScreen touchpad = (TouchpadScreen) target;
                if (touchpad.hasView()) {
                    touchpad.dateText.setText(String.format(Locale.US, "%s", touchpad.activity.getClientVars().getString("client_time")));
                    return;
                }
                return;
        }
    }

    public final void updateField(String key, Integer value) {
        int kind = this.kind;
        BaseInterface base = target;
        switch (kind) {
            case 0: {
                // The key is not consulted here: any registered lorvidor change redraws the level
                // labels, progress bar, buy button and remaining time together.
                LorviDorView view = (LorviDorView) base;
                if (view.hasView()) {
                    NvEventQueueActivity activity = view.activity;
                    // Below the cap of 128 the second label shows the next level, e.g. 127 shows
                    // 128; at 128 or above it shows the max label.
                    if (activity.getClientVars().getInt("lorvidor_level") < 128) {
                        view.level2Text.setText(String.format(Locale.US, "%d", activity.getClientVars().getInt("lorvidor_level") + 1));
                    } else {
                        view.level2Text.setText("МАКС.");
                    }
                    TextView textView = view.level1Text;
                    Locale locale = Locale.US;
                    textView.setText(String.format(locale, "%d", activity.getClientVars().getInt("lorvidor_level")));
                    view.progressBar.setProgress(activity.getClientVars().getInt("lorvidor_progress"));
                    BaseInterface lineView = view.lineView;
                    // lineView may be unbuilt or without views; the buy button and time label are
                    // only touched when it has them.
                    if (lineView == null || !lineView.hasView()) {
                        return;
                    }
                    if (activity.getClientVars().getInt("lorvidor_buy") == 1) {
                        view.lineView.buyButton.setVisibility(View.VISIBLE);
                    } else {
                        view.lineView.buyButton.setVisibility(View.GONE);
                    }
                    // Remaining time, given in seconds, shown as days, hours and minutes
                    long days = TimeUnit.SECONDS.toDays(activity.getClientVars().getInt("lorvidor_time"));
                    // Each unit subtracts the larger ones already counted. For 90061 seconds: days
                    // 1, hours 25 - 24 = 1, minutes 1501 - 1440 - 60 = 1, shown as 1д. 1ч. 1м.;
                    // leftover seconds are dropped.
                    long hours = TimeUnit.SECONDS.toHours(activity.getClientVars().getInt("lorvidor_time")) - (24 * days);
                    long minutes = TimeUnit.SECONDS.toMinutes(activity.getClientVars().getInt("lorvidor_time")) - ((24 * days) * 60) - (60 * hours);
                    StringBuilder builder = new StringBuilder();
                    // Zero units are omitted, so 3600 seconds prints only hours and anything under
                    // 60 seconds leaves the label empty.
                    if (days > 0L) {
                        builder.append(days).append("д. ");
                    }
                    if (hours > 0L) {
                        builder.append(hours).append("ч. ");
                    }
                    if (minutes > 0L) {
                        builder.append(minutes).append("м.");
                    }
                    view.lineView.dateText.setText(builder.toString());
                    return;
                }
                return;
            }
            case 1: {
                HalloweenScreen view = (HalloweenScreen) base;
                if (view.hasView()) {
                    view.balanceView.setText(String.format(Locale.US, "%d", view.activity.getClientVars().getInt("halloween_balance")));
                    return;
                }
                return;
            }
            default: {
                SpeedometerManager manager = (SpeedometerManager) base;
                if (manager.hasView()) {
                    if (key.equals("client_veh_speed")) {
                        // Speeds of 1 or less read as 0. The gauge takes the speed clamped to
                        // 0..200 times getEndValue()/200, while the text shows the unclamped
                        // number, so 250 reads 250 with the gauge held at its 200 position.
                        if (value <= 1) value = 0;
                        manager.speedProgress.setValue(Math.max(0, Math.min(200, value)) * (manager.speedProgress.getEndValue() / 200));
                        manager.speedText.setText(String.valueOf(value));
                        // Scale marks every 20 units; the nearer the speed, the bolder and brighter the mark
                        for (int i = 0; i < 11; i++) {
                            // Mark i stands for speed i*20, 0 to 200; alpha here is the distance
                            // from the clamped speed to that mark, not an opacity.
                            int alpha = Math.abs(Math.max(0, Math.min(200, value)) - (i * 20));
                            NvEventQueueActivity activity = manager.activity;
                            // More than 20 away the mark is dim at 0.3; closer, opacity climbs
                            // linearly from 0.3 at 20 to 1.0 at 0 and the font turns bold under
                            // 10. At speed 45 the 40 mark is bold at 0.825, the 60 mark medium at
                            // 0.475 and the 20 mark stays at 0.3.
                            if (alpha > 20) {
                                manager.speedMarks[i].setAlpha(0.3f);
                                manager.speedMarks[i].setTypeface(FontLoader.getFont(activity, R.font.ttnorms_medium));
                            } else {
                                if (alpha < 10) {
                                    manager.speedMarks[i].setTypeface(FontLoader.getFont(activity, R.font.ttnorms_bold));
                                } else {
                                    manager.speedMarks[i].setTypeface(FontLoader.getFont(activity, R.font.ttnorms_medium));
                                }
                                manager.speedMarks[i].setAlpha(((1 - ((float) alpha / 20)) * 0.7f) + 0.3f);
                            }
                        }
                    }
                    if (key.equals("client_veh_mileage")) {
                        // Zero-padded to six digits: 1234 shows 001234.
                        manager.mileageText.setText(String.format(Locale.US, "%06d", value));
                    }
                    if (key.equals("client_veh_hp")) {
                        // Integer division: 1000 shows 100 and 999 shows 99.
                        manager.healthText.setText(String.valueOf(value / 10));
                    }
                    if (key.equals("client_veh_fuel")) {
                        // Tinted red at 10 or less and reset to white above, on each update.
                        if (value <= 10) {
                            manager.fuelIcon.setColorFilter(0xFFFF4342);
                        } else {
                            manager.fuelIcon.setColorFilter(0xFFFFFFFF);
                        }
                        manager.fuelText.setText(String.valueOf(value));
                    }
                    if (key.equals("client_veh_type")) {
                        // Type 0 shows the fuel icon and any other value the battery icon, on the
                        // same view the fuel tint uses.
                        if (value == 0) {
                            manager.fuelIcon.setImageResource(R.drawable.ic_speed_fuel);
                        } else {
                            manager.fuelIcon.setImageResource(R.drawable.ic_speed_battery);
                        }
                    }
                    if (key.equals("client_veh_lights")) {
                        manager.lightsIcon.setImageResource(value != 0 ? R.drawable.ic_speed_in_light_active : R.drawable.ic_speed_in_light);
                    }
                    if (key.equals("client_veh_engine")) {
                        manager.engineIcon.setImageResource(value != 0 ? R.drawable.ic_speed_in_engine_active : R.drawable.ic_speed_in_engine);
                    }
                    if (key.equals("client_veh_doors")) {
                        manager.doorsIcon.setImageResource(value != 0 ? R.drawable.ic_speed_in_key_active : R.drawable.ic_speed_in_key);
                    }
                    if (key.equals("client_veh_turn_type")) {
                        // 1 activates left, 2 right, 3 both plus the alarm icon; any other value
                        // leaves all five inactive.
                        manager.turnLeftBackground.setImageResource(value == 1 || value == 3 ? R.drawable.speed_turn_left_bg_active : R.drawable.speed_turn_left_bg);
                        manager.turnRightBackground.setImageResource(value == 2 || value == 3 ? R.drawable.speed_turn_right_bg_active : R.drawable.speed_turn_right_bg);
                        manager.turnLeftIcon.setImageResource(value == 1 || value == 3 ? R.drawable.ic_speed_in_left_active : R.drawable.ic_speed_in_left);
                        manager.turnRightIcon.setImageResource(value == 2 || value == 3 ? R.drawable.ic_speed_in_right_active : R.drawable.ic_speed_in_right);
                        manager.alarmIcon.setImageResource(value == 3 ? R.drawable.ic_speed_in_alarm_active : R.drawable.ic_speed_in_alarm);
                    }
                    return;
                }
            }
        }
    }
}
