package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import hud.radial.IntList;
import hud.radial.RadialHud;

/**
 * A touch listener, by kind. Kind 1: the radial HUD's inner ring. A tap on an item without sub-items
 * sends it and closes the HUD; a tap on one with sub-items picks it and opens them on the outer ring,
 * centred on its arc.
 */
public final class k2_2 implements View.OnTouchListener
{
    public final Object owner;
    public final int kind;

    public k2_2(Object owner, int kind)
    {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch(kind)
        {
            case 1:
            {
                RadialHud hud = (RadialHud) owner;
                int arc = hud.primaryRadial.getArcAt(event.getX(), event.getY());
                // A touch that starts on the ring is taken, so that its up comes here; one off the
                // ring (its hole, the corners) goes on to the views below
                if(event.getActionMasked() != MotionEvent.ACTION_UP)
                    return arc != -1;
                if(arc == -1 || arc >= hud.icons.size())
                    return true;
                IntList item = hud.icons.get(arc);
                if(item.values.isEmpty())
                {
                    hud.sendChoice(item.count, -1);
                    hud.show();
                    return true;
                }
                hud.selectedIndex = arc;
                hud.primaryRadial.setSelectedArcIndex(arc);
                hud.updateSectors();
                float sweep = 360f / hud.secondaryRadial.getNumArcs();
                hud.secondaryRadial.setStartAngle(hud.primaryRadial.getArcCenterAngle(arc) - item.values.size() * sweep / 2f);
                if(hud.secondaryRadial.getVisibility() != View.VISIBLE)
                {
                    hud.secondaryRadial.setVisibility(View.VISIBLE);
                    hud.secondaryRadial.setAlpha(0f);
                    RadialHud.showView(hud.secondaryRadial);
                }
                return true;
            }
        }
        return false;
    }
}
