/*
 * Inflates the speedometer layout into the activity's back UI layer, binds its views and wires
 * taps and data. The constructor registers the RPC handler once; createView subscribes the shared
 * listener to each INT_KEYS variable and nameListener to the vehicle name; hide unsubscribes those
 * same objects before the base hide. The handlers write into the public view fields, so they are
 * only meaningful while a view exists. createView's early return keeps a second call from
 * inflating twice or adding the listeners twice.
 */
package com.nornerel.core.ui.hud;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CircularProgressBar;

import app.hud.SpeedometerClickListener;
import app.views.BaseInterface;
import clientvars.ValueListener;
import lorvidor.ClientVarsListener;
import lorvidor.PacketHandler;
import rpc.RpcId;

/**
 * The newer (C) speedometer, filled from the client_veh_* client variables (ClientVarsListener kind
 * 2) and the SPEEDOMETER RPC (PacketHandler kind 13: the name; fuel, its maximum and mileage). The
 * engine opens and closes it (toggle / show), as it does its own speedometer; its arrows and speed
 * circle answer the engine as that one does, its engine and lights keys the server.
 */
public final class SpeedometerManager extends BaseInterface {
    /**
     * Read by both createView and hide, so a key added here is subscribed and unsubscribed
     * together.
     */
    public static final String[] INT_KEYS = {"client_veh_speed", "client_veh_mileage", "client_veh_hp", "client_veh_fuel",
            "client_veh_type", "client_veh_lights", "client_veh_engine", "client_veh_doors", "client_veh_turn_type"};

    /**
     * Fixed at 11 to match the loop in createView, which takes the first 11 children of the marks
     * group.
     */
    public final TextView[] speedMarks = new TextView[11];
    public CircularProgressBar speedProgress;
    public TextView speedText, mileageText, healthText, fuelText, nameText;
    public ImageView fuelIcon, lightsIcon, engineIcon, doorsIcon, alarmIcon;
    public ImageView turnLeftBackground, turnRightBackground, turnLeftIcon, turnRightIcon;

    /**
     * Held in a field so that hide removes the very instance createView added for every key.
     */
    private final ClientVarsListener listener = new ClientVarsListener(this, 2);
    private final ValueListener nameListener = (value, key) -> {
        // Skips values that arrive while no view is attached.
        if (hasView()) {
            nameText.setText((String) value);
        }
    };

    public SpeedometerManager(NvEventQueueActivity activity) {
        super(activity);
        // Registered at construction, not in createView, so the handler stays in place whether or
        // not the view is shown.
        activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.SPEEDOMETER, new PacketHandler(this, 13));
    }

    @Override
    public void createView() {
        if (hasView()) {
            return;
        }
        // Inflated without a parent and then added with -2, -2 (wrap content both ways). The
        // layout params it then carries come from the back UI layout, and the FrameLayout cast
        // below relies on that.
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.speedometer_hud, null);
        activity.getBackUILayout().addView(view, -2, -2);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Bottom right (Gravity.BOTTOM | Gravity.END).
        params.gravity = 0x800055;
        params.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen._20sdp);
        params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen._10sdp);
        view.setLayoutParams(params);
        speedProgress = view.findViewById(R.id.speed_hud_progress);
        speedText = view.findViewById(R.id.speed_hud_speed);
        ViewGroup marks = view.findViewById(R.id.speed_hud_marks);
        // getChildAt yields null past the last child, so the marks group needs at least 11
        // children.
        for (int i = 0; i < 11; i++) {
            speedMarks[i] = (TextView) marks.getChildAt(i);
        }
        mileageText = view.findViewById(R.id.speed_hud_mileage);
        healthText = view.findViewById(R.id.speed_hud_health);
        fuelIcon = view.findViewById(R.id.speed_hud_fuel_icon);
        fuelText = view.findViewById(R.id.speed_hud_fuel);
        nameText = view.findViewById(R.id.speed_hud_name);
        lightsIcon = view.findViewById(R.id.speed_hud_lights);
        engineIcon = view.findViewById(R.id.speed_hud_engine);
        doorsIcon = view.findViewById(R.id.speed_hud_doors);
        alarmIcon = view.findViewById(R.id.speed_hud_alarm);
        turnLeftBackground = view.findViewById(R.id.speed_hud_left_bg);
        turnLeftIcon = view.findViewById(R.id.speed_hud_left);
        turnRightBackground = view.findViewById(R.id.speed_hud_right_bg);
        turnRightIcon = view.findViewById(R.id.speed_hud_right);
        // Each tappable view gets a press animation and a click listener carrying its mode. The
        // arrows register through their icons' parents rather than the icons themselves.
        listen((View) turnLeftIcon.getParent(), 0);
        listen((View) turnRightIcon.getParent(), 1);
        listen(view.findViewById(R.id.speed_hud_circle), 2);
        listen(engineIcon, 3);
        listen(lightsIcon, 4);
        for (String key : INT_KEYS) {
            activity.getClientVars().addIntListener(key, listener, true);
        }
        activity.getClientVars().addStringListener("client_veh_name", nameListener, true);
    }

    private void listen(View button, int mode) {
        button.setOnTouchListener(new ButtonAnimator(activity, button));
        button.setOnClickListener(new SpeedometerClickListener(this, mode));
    }

    @Override
    public void hide() {
        // Must mirror createView's registrations: a key left subscribed would keep calling into
        // this manager after it hides.
        for (String key : INT_KEYS) {
            activity.getClientVars().removeListener(key, listener);
        }
        activity.getClientVars().removeListener("client_veh_name", nameListener);
        super.hide();
    }

    /** 1 the left arrow, 2 the right, 3 the speed circle: the engine's speedometer takes them. */
    public void onSpeedometerClicked(int button) {
        activity.getSpeedometrManager().onSpeedometrClicked(button);
    }
}
