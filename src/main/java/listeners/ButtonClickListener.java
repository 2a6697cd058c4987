package listeners;

import android.view.MotionEvent;
import android.view.View;

import hud.radial.IntList;
import hud.radial.RadialHud;

/**
 * A touch listener, by kind. Kind 1: the radial HUD's outer ring. A tap on a sub-item of the item
 * picked on the inner ring sends both and closes the HUD.
 */
public final class ButtonClickListener implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public ButtonClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 1: {
                RadialHud hud = (RadialHud) owner;
                int arc = hud.secondaryRadial.getArcAt(event.getX(), event.getY());
                if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                    return arc != -1;
                }
                if (arc == -1 || hud.selectedIndex == -1) {
                    return true;
                }
                IntList item = hud.icons.get(hud.selectedIndex);
                // The sub-items lie on the arcs from the first on (HudStateCallback)
                if (arc >= item.values.size()) {
                    return true;
                }
                hud.sendChoice(item.count, (Integer) item.values.get(arc));
                hud.show();
                return true;
            }
        }
        return false;
    }
}
