package androidx.appcompat.widget;

import android.view.View;

import com.nornerel.core.ui.hud.HudManager;

import app.hud.HudVarListener;

/**
 * One posted task for many screens (the project's own code in the library's package): the kind says
 * which screen posted it, the target and the value what it works on. Kind 21: the HUD's event timer,
 * which counts down to its deadline (value, epoch ms) once a second and hides at it.
 */
public final class j_2 implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object value;

    public j_2(int kind, Object target, Object value)
    {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public j_2(Object target, Object value, int kind)
    {
        this(kind, target, value);
    }

    @Override
    public void run()
    {
        switch(kind)
        {
            case 21:
            {
                HudManager hud = ((HudVarListener) target).hud;
                long left = (Long) value - System.currentTimeMillis();
                if(!hud.isInitialized())
                    return;
                if(left <= 0)
                {
                    hud.eventTimerLayout.setVisibility(View.GONE);
                    return;
                }
                hud.eventTimerText.setText(hud.formatTime((int) left));
                hud.eventTimerHandler.postDelayed(this, 1000L);
                return;
            }
        }
    }
}
