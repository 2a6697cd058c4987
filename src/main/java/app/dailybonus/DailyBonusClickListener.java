package app.dailybonus;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.calledor.game.R;
import com.nornerel.core.ui.dailybonus.DailyBonusManager;

import app.drawable.DrawableLoader;

/**
 * The daily bonus's buttons: kind 0 (close) fades the screen out; kind 1 (collect) tells the engine
 * how many days are filled, that is shown with the filled background (DailyBonusManager.setDayState 2).
 */
public final class DailyBonusClickListener implements View.OnClickListener {
    public final DailyBonusManager manager;
    public final int kind;

    public DailyBonusClickListener(DailyBonusManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                manager.show();
                break;
            case 1:
                manager.SendResponse(filledDays());
                break;
        }
    }

    /**
     * A loaded resource's drawables share one constant state, so a day's background is the filled one
     * when its state is that of the filled drawable.
     */
    private int filledDays() {
        Drawable.ConstantState filled = DrawableLoader.getDrawable(manager.activity, R.drawable.dailybonus_bg_filled).getConstantState();
        int count = 0;
        for (LinearLayout day : manager.dayLayouts) {
            Drawable background = day.getBackground();
            if (background != null && background.getConstantState() == filled) {
                count++;
            }
        }
        return count;
    }
}
