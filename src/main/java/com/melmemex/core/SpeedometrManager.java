/*
 * Drives the vehicle speedometer overlay found in the activity's layout, which starts hidden.
 * UpdateData pushes one snapshot of vehicle state into the text labels, the three circular bars,
 * the status icons and the turn-signal art. Each snapshot replaces the previous one, so callers
 * resend all values on every update. Taps on the left arrow, the right arrow and the speed circle
 * go to the native onSpeedometrClicked as ids 1, 2 and 3. Show and Hide only switch the root's
 * visibility.
 */
package com.melmemex.core;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calledor.game.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CircularProgressBar;

public class SpeedometrManager
{
    /**
     * Kept after construction because UpdateData loads drawables through its resources.
     */
    private Activity mContext;

    private final ConstraintLayout mSpeedometr;

    private final ConstraintLayout mSpeedCl;
    private final ImageView speedBackground;
    private final TextView speedText;
    private final TextView speedType;
    private final CircularProgressBar speedProgress;

    private final TextView fuelText;
    private final CircularProgressBar fuelProgress;

    private final TextView hpText;
    private final CircularProgressBar hpProgress;
    private final TextView probegText;

    private final ImageView lightsImage;
    private final ImageView engineImage;
    private final ImageView doorsImage;

    private final TextView vehnameText;

    private final ImageView turnLeft;
    private final ImageView turnRight;
    private final ImageView alarmImage;

    public SpeedometrManager(Activity context)
    {
        mContext = context;

        mSpeedometr = mContext.findViewById(R.id.speedometr);

        mSpeedCl = mContext.findViewById(R.id.speed_cl);
        speedBackground = mContext.findViewById(R.id.speed_bg);
        speedText = mContext.findViewById(R.id.speed_text);
        speedType = mContext.findViewById(R.id.speed_type);
        speedProgress = mContext.findViewById(R.id.speed_progress);

        fuelText = mContext.findViewById(R.id.fuel_text);
        fuelProgress = mContext.findViewById(R.id.fuel_progress);

        hpText = mContext.findViewById(R.id.hp_text);
        hpProgress = mContext.findViewById(R.id.hp_progress);

        probegText = mContext.findViewById(R.id.probeg_text);

        lightsImage = mContext.findViewById(R.id.light_image);
        engineImage = mContext.findViewById(R.id.engine_image);
        doorsImage = mContext.findViewById(R.id.doors_image);

        vehnameText = mContext.findViewById(R.id.name_text);

        turnLeft = mContext.findViewById(R.id.turn_left);
        turnRight = mContext.findViewById(R.id.turn_right);
        alarmImage = mContext.findViewById(R.id.speed_alarm);

        // The alarm icon is tinted with a fixed opaque ARGB colour once, so every later visibility
        // change shows it already tinted.
        alarmImage.setColorFilter(0xFFA01FE7);

        turnLeft.setOnTouchListener(new ButtonAnimator(mContext, turnLeft));
        turnRight.setOnTouchListener(new ButtonAnimator(mContext, turnRight));
        mSpeedCl.setOnTouchListener(new ButtonAnimator(mContext, mSpeedCl));

        // Button ids sent to native code: 1 is the left arrow, 2 is the right arrow and 3 is the
        // speed circle.
        turnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedometrClicked(1);
            }
        });

        turnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedometrClicked(2);
            }
        });

        mSpeedCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedometrClicked(3);
            }
        });

        // Hidden with GONE, so the overlay takes no layout space until Show is called.
        mSpeedometr.setVisibility(View.GONE);
    }

    public void SetVehName(String vehname)
    {
        vehnameText.setText(vehname);
    }

    public void UpdateData(int speed, int maxspeed, int fuel, int maxfuel, int hp, int maxhp,
                           int probeg, boolean lights, boolean engine, boolean doors,
                           byte turnStatus, boolean alarm)
    {
        // Clamping first keeps both the label and the bar from going past the maximum; a speed of
        // 250 with maxspeed 200 shows as 200 and a full bar.
        if(speed > maxspeed) speed = maxspeed;
        speedText.setText(String.valueOf(speed));
        // A zero speed or a zero maxspeed forces the bar to 0, which also keeps maxspeed out of
        // the divisor below. Otherwise the bar's end value is divided by maxspeed and then
        // multiplied by speed, in that order.
        if(speed == 0 || maxspeed == 0) speedProgress.setValue(0);
        else speedProgress.setValue(speedProgress.getEndValue()/maxspeed*speed);

        if(fuel > maxfuel) fuel = maxfuel;
        fuelText.setText(fuel + "л");
        if(fuel == 0 || maxfuel == 0) fuelProgress.setValue(0);
        else fuelProgress.setValue(fuelProgress.getEndValue()/maxfuel*fuel);

        if(hp > maxhp) hp = maxhp;
        // The percentage is computed in double and truncated: hp 755 of maxhp 1000 gives 75.5,
        // shown as "75%". With maxhp 0, hp is clamped to 0 and 0.0/0 is NaN, which the int cast
        // turns into "0%".
        hpText.setText((int)((double)hp / maxhp * 100) + "%");
        if(hp == 0 || maxhp == 0) hpProgress.setValue(0);
        else hpProgress.setValue(hpProgress.getEndValue()/maxhp*hp);

        // Pads the odometer to at least six digits: 1234 prints as "001234", while a seven-digit
        // value prints in full.
        probegText.setText(String.format("%06d", probeg));

        lightsImage.setImageDrawable(mContext.getResources().getDrawable
                (lights ? R.drawable.ic_lights_on : R.drawable.ic_lights_off));
        engineImage.setImageDrawable(mContext.getResources().getDrawable
                (engine ? R.drawable.ic_engine_on : R.drawable.ic_engine_off));
        doorsImage.setImageDrawable(mContext.getResources().getDrawable
                (doors ? R.drawable.ic_key_off : R.drawable.ic_key_on));

        // The turn art only changes while alarm is true and turnStatus is non-zero; any other
        // combination falls through to the idle look. Resetting to idle first clears whatever the
        // last snapshot lit, so going from status 1 to status 2 never leaves the left arrow on. A
        // non-zero status other than 1, 2 or 3 leaves only the reset applied.
        if(alarm && turnStatus != 0)
        {
            showIdleTurnSignals();
            if(turnStatus == 1) turnLeft.setImageResource(R.drawable.speed_turn_left_active);
            else if(turnStatus == 2) turnRight.setImageResource(R.drawable.speed_turn_right_active);
            else if(turnStatus == 3)
            {
                // Status 3 lights both arrows and swaps the circle, then shows the alarm icon in
                // place of the speed number and its unit.
                speedBackground.setImageResource(R.drawable.ic_speed_circle_active);
                turnLeft.setImageResource(R.drawable.speed_turn_left_active);
                turnRight.setImageResource(R.drawable.speed_turn_right_active);
                alarmImage.setVisibility(View.VISIBLE);
                speedText.setVisibility(View.INVISIBLE);
                speedType.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            showIdleTurnSignals();
        }
    }

    /** The idle look: both arrows off, the plain circle, and the speed readout that status 3 hides. */
    private void showIdleTurnSignals()
    {
        speedBackground.setImageResource(R.drawable.ic_speed_circle);
        turnLeft.setImageResource(R.drawable.speed_turn_left_inactive);
        turnRight.setImageResource(R.drawable.speed_turn_right_inactive);
        alarmImage.setVisibility(View.INVISIBLE);
        speedText.setVisibility(View.VISIBLE);
        speedType.setVisibility(View.VISIBLE);
    }

    public void Show()
    {
        // Returns early when already visible, so repeated calls do nothing.
        if(mSpeedometr.getVisibility() == View.VISIBLE) return;
        mSpeedometr.setVisibility(View.VISIBLE);
    }

    public void Hide()
    {
        if(mSpeedometr.getVisibility() != View.VISIBLE) return;
        // Uses GONE rather than INVISIBLE, matching the constructor's initial state.
        mSpeedometr.setVisibility(View.GONE);
    }

    /**
     * Implemented in native code through JNI; it receives the button id chosen by the click
     * listeners.
     */
    public native void onSpeedometrClicked(int buttonId);
}
