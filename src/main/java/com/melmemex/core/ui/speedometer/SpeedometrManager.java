/*
 * Drives a bottom-centered speedometer panel with speed, fuel, health and mileage readouts, light,
 * engine and door indicators, turn signals and a vehicle name, and reports taps on it to native
 * code. UpdateData and SetVehName redraw only while the panel is showing, and only the values that
 * differ from the previous call, but they always record the new values in a shared Bundle.
 * onCreateView inflates the layout and binds the views, then clears that Bundle and replays the
 * stored values, so data received before the views existed is drawn once they exist. Taps on the
 * left arrow, the right arrow and the speed block send 1, 2 and 3 to onSpeedometrClicked.
 */
package com.melmemex.core.ui.speedometer;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.views.CircularProgressBar;

public class SpeedometrManager extends AndroidUI
{
    public SpeedometrManager(NvEventQueueActivity activity)
    {
        super(activity);
    }

    /**
     * Cache of the last values passed to UpdateData and SetVehName. It serves both as the change
     * check that skips redundant redraws and as the source of the replay in onCreateView.
     */
    final Bundle mBundle = new Bundle();

    public void Show()
    {
        super.showView();
        if (isShow()) return;
    }

    public void Hide()
    {
        super.hideView();
    }

    /**
     * Each group of views is redrawn when its key is missing or any of its values has changed, so
     * the first call after the Bundle is cleared draws everything. The values are saved at the end
     * whether or not the panel is showing.
     */
    public void UpdateData(int speed, final int maxSpeed, int fuel, final int maxFuel, int health, final int maxHealth, final int probeg, final boolean lights, final boolean engine, final boolean doors, final byte turnSignalType, final boolean turnNow)
    {
        if (isShow())
        {
            if(!mBundle.containsKey("speed") || mBundle.getInt("speed") != speed || !mBundle.containsKey("maxSpeed") || mBundle.getInt("maxSpeed") != maxSpeed) {
                // A speed above the maximum is clamped before display. Because the parameter
                // itself is reassigned, the clamped value is what gets stored at the end. The bar
                // is set to the end value divided by the maximum, times the speed; a zero speed or
                // a zero maximum sets it to 0 and so never divides by zero.
                if(speed > maxSpeed) speed = maxSpeed;
                speedText.setText(String.valueOf(speed));
                if (speed == 0 || maxSpeed == 0)
                    speedProgress.setValue(0);
                else
                    speedProgress.setValue((speedProgress.getEndValue() / maxSpeed) * speed);
            }
            if(!mBundle.containsKey("fuel") || mBundle.getInt("fuel") != fuel || !mBundle.containsKey("maxFuel") || mBundle.getInt("maxFuel") != maxFuel) {
                if(fuel > maxFuel) fuel = maxFuel;
                fuelText.setText(fuel + "л");
                if (fuel == 0 || maxFuel == 0)
                    fuelProgress.setValue(0);
                else
                    fuelProgress.setValue((fuelProgress.getEndValue() / maxFuel) * fuel);
            }
            if(!mBundle.containsKey("hp") || mBundle.getInt("hp") != health || !mBundle.containsKey("maxHp") || mBundle.getInt("maxHp") != maxHealth) {
                if(health > maxHealth) health = maxHealth;
                // The percentage is computed in double and then truncated. For example, health 30
                // of 120 gives 0.25 * 100 = 25, which is shown as 25%.
                hpText.setText((int) (((double) health / maxHealth) * 100) + "%");
                if (health == 0 || maxHealth == 0)
                    hpProgress.setValue(0);
                else
                    hpProgress.setValue((hpProgress.getEndValue() / maxHealth) * health);
            }

            // Mileage is zero-padded to six digits, so 1234 is shown as 001234.
            if(!mBundle.containsKey("probeg") || mBundle.getInt("probeg") != probeg) probegText.setText(String.format("%06d", probeg));

            if(!mBundle.containsKey("lights") || mBundle.getBoolean("lights") != lights) {
                lightsImage.setImageResource(lights ? R.drawable.ic_lights_on : R.drawable.ic_lights_off);
            }
            if(!mBundle.containsKey("engine") || mBundle.getBoolean("engine") != engine) engineImage.setImageResource(engine ? R.drawable.ic_engine_on : R.drawable.ic_engine_off);
            // When doors is true the key-off image is shown, and when it is false the key-on image
            // is shown.
            if(!mBundle.containsKey("doors") || mBundle.getBoolean("doors") != doors) doorsImage.setImageResource((doors) ? R.drawable.ic_key_off : R.drawable.ic_key_on);

            // The turn signals are redrawn when turnNow or the signal type changes. When turnNow
            // is false or the type is 0, both arrows return to the idle look.
            if(!mBundle.containsKey("turnNow") || mBundle.getBoolean("turnNow") != turnNow || (!mBundle.containsKey("turnSignalType") || mBundle.getByte("turnSignalType") != turnSignalType)) {
                // Type 1 lights only the left arrow and type 2 only the right, turning the other
                // arrow and the alarm state off. Type 3 lights both, shows the alarm image and hides
                // the speed text. Any other non-zero type changes nothing.
                if(turnNow && turnSignalType != 0) {
                    if(turnSignalType == 1) {
                        showIdleTurnSignals();
                        turnLeft.setImageResource(R.drawable.speed_turn_left_active);
                    } else if(turnSignalType == 2) {
                        showIdleTurnSignals();
                        turnRight.setImageResource(R.drawable.speed_turn_right_active);
                    } else if (turnSignalType == 3) {
                        speedBackground.setImageResource(R.drawable.ic_speed_circle_active);
                        turnLeft.setImageResource(R.drawable.speed_turn_left_active);
                        turnRight.setImageResource(R.drawable.speed_turn_right_active);
                        alarmImage.setVisibility(View.VISIBLE);
                        speedText.setVisibility(View.INVISIBLE);
                        speedType.setVisibility(View.INVISIBLE);
                    }
                }else {
                    showIdleTurnSignals();
                }
            }
        }
        // These values are stored unconditionally, including while the panel is hidden, so
        // onCreateView can replay the latest state. Speed, fuel and health hold their clamped
        // values if their block ran.
        mBundle.putInt("speed", speed);
        mBundle.putInt("maxSpeed", maxSpeed);
        mBundle.putInt("fuel", fuel);
        mBundle.putInt("maxFuel", maxFuel);
        mBundle.putInt("hp", health);
        mBundle.putInt("maxHp", maxHealth);
        mBundle.putInt("probeg", probeg);
        mBundle.putBoolean("lights", lights);
        mBundle.putBoolean("engine", engine);
        mBundle.putBoolean("doors", doors);
        mBundle.putByte("turnSignalType", turnSignalType);
        mBundle.putBoolean("turnNow", turnNow);
    }

    /** Both arrows off, the plain speed circle and the speed readout shown, the alarm image hidden. */
    private void showIdleTurnSignals()
    {
        speedBackground.setImageResource(R.drawable.ic_speed_circle);
        turnLeft.setImageResource(R.drawable.speed_turn_left_inactive);
        turnRight.setImageResource(R.drawable.speed_turn_right_inactive);
        alarmImage.setVisibility(View.INVISIBLE);
        speedText.setVisibility(View.VISIBLE);
        speedType.setVisibility(View.VISIBLE);
    }

    public void SetVehName(final String name)
    {
        // Follows the same pattern as UpdateData: the text is set only while the panel is showing
        // and the name differs, and the name is always stored afterwards.
        if (isShow())
        {
            if(!mBundle.containsKey("name") || !mBundle.getString("name").equals(name)) vehnameText.setText(name);
        }
        mBundle.putString("name", name);
    }

    /**
     * View references bound in onCreateView; they are null before it runs.
     */
    private ConstraintLayout mSpeedCl;
    private ImageView speedBackground;
    private TextView speedText;
    private TextView speedType;
    private CircularProgressBar speedProgress;

    private TextView fuelText;
    private CircularProgressBar fuelProgress;

    private TextView hpText;
    private CircularProgressBar hpProgress;

    private TextView probegText;
    private ImageView lightsImage;
    private ImageView engineImage;
    private ImageView doorsImage;

    private TextView vehnameText;

    private ImageView turnLeft;
    private ImageView turnRight;
    private ImageView alarmImage;

    @Override
    protected void onCreateView()
    {
        if (isShow()) return;
        // The view is added full-screen first, then resized to its content width and a fixed
        // height from a dimension resource, anchored bottom-center.
        mView = (ViewGroup) ((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.speedometr, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = (int) NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._88sdp);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mView.setLayoutParams(params);
        mView.setZ(GlobalViewsZ.SPEEDOMETR);

        mSpeedCl = mView.findViewById(R.id.speed_cl);
        speedBackground = mView.findViewById(R.id.speed_bg);
        speedText = mView.findViewById(R.id.speed_text);
        speedType = mView.findViewById(R.id.speed_type);
        speedProgress = mView.findViewById(R.id.speed_progress);

        fuelText = mView.findViewById(R.id.fuel_text);
        fuelProgress = mView.findViewById(R.id.fuel_progress);

        hpText = mView.findViewById(R.id.hp_text);
        hpProgress = mView.findViewById(R.id.hp_progress);

        probegText = mView.findViewById(R.id.probeg_text);
        lightsImage = mView.findViewById(R.id.light_image);
        engineImage = mView.findViewById(R.id.engine_image);
        doorsImage = mView.findViewById(R.id.doors_image);

        vehnameText = mView.findViewById(R.id.name_text);

        turnLeft = mView.findViewById(R.id.turn_left);
        turnRight = mView.findViewById(R.id.turn_right);
        alarmImage = mView.findViewById(R.id.speed_alarm);

        alarmImage.setColorFilter(0xFFA01FE7);

        turnLeft.setOnTouchListener(new ButtonAnimator(mContext, turnLeft));
        turnRight.setOnTouchListener(new ButtonAnimator(mContext, turnRight));
        mSpeedCl.setOnTouchListener(new ButtonAnimator(mContext, mSpeedCl));

        // Button codes 1, 2 and 3 are the same numbers UpdateData uses for the left, right and
        // both-arrow signal types.
        turnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSpeedometrClicked(1);
            }
        });
        turnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSpeedometrClicked(2);
            }
        });
        mSpeedCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSpeedometrClicked(3);
            }
        });

        mView.setVisibility(View.GONE);

        // The cached values are copied and the Bundle is cleared, so every containsKey check in
        // UpdateData fails and each value is treated as new during the replay. The replay runs
        // only if UpdateData has stored data before, which is detected by the speed key. The name
        // is replayed separately because SetVehName may have been called on its own.
        Bundle lastData = new Bundle(mBundle);
        mBundle.clear();
        if(lastData.containsKey("speed"))
            UpdateData(lastData.getInt("speed"), lastData.getInt("maxSpeed"), lastData.getInt("fuel"), lastData.getInt("maxFuel"), lastData.getInt("hp"), lastData.getInt("maxHp"), lastData.getInt("probeg"), lastData.getBoolean("lights"), lastData.getBoolean("engine"), lastData.getBoolean("doors"), lastData.getByte("turnSignalType"), lastData.getBoolean("turnNow"));

        if(lastData.containsKey("name"))
            SetVehName(lastData.getString("name"));
    }

    //Native methods
    public native void onSpeedometrClicked(final int button);
}
