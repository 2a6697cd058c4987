/*
 * Runnable posted to the HUD's call handler. Mode 0 stores 3 under "call_type" in the client
 * variables. Any other mode writes the elapsed call time to the full and mini timer views and
 * schedules itself again on callHandler.
 */
package app.hud;

import com.nornerel.core.ui.hud.HudManager;

public final class CallTimerTask implements Runnable {
    public final int mode;

    public final HudVarListener owner;

    public CallTimerTask(HudVarListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                int state = HudManager.callState;
                owner.hud.activity.getClientVars().setInt(3, "call_type");
                break;
            case 1:
                // Elapsed time is measured in milliseconds from HudManager.callStartTime, so that
                // start time must be set before the task first runs.
                owner.hud.callTimerView.setText(owner.hud.formatCallDuration(System.currentTimeMillis() - HudManager.callStartTime));
                owner.hud.callTimerMiniView.setText(owner.hud.formatCallDuration(System.currentTimeMillis() - HudManager.callStartTime));
                // Re-posting itself keeps the timers ticking once a second until its callbacks are
                // removed from callHandler.
                owner.hud.callHandler.postDelayed(this, 1000L);
                break;
            default:
                // Behaves exactly like mode 1.
                owner.hud.callTimerView.setText(owner.hud.formatCallDuration(System.currentTimeMillis() - HudManager.callStartTime));
                owner.hud.callTimerMiniView.setText(owner.hud.formatCallDuration(System.currentTimeMillis() - HudManager.callStartTime));
                owner.hud.callHandler.postDelayed(this, 1000L);
                break;
        }
    }
}
