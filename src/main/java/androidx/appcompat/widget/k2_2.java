package androidx.appcompat.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.showcase.ShowcaseManager;
import app.showcase.ShowcaseParams;
import hud.radial.IntList;
import hud.radial.RadialHud;

/**
 * A touch listener, by kind. Kind 1: the radial HUD's inner ring. A tap on an item without sub-items
 * sends it and closes the HUD; a tap on one with sub-items picks it and opens them on the outer ring,
 * centred on its arc. Kind 2: the showcase's dimmed layer. While a hint shows, a touch on its target
 * goes through to the target (and, lifted, runs the hint's target action); one elsewhere is kept from
 * the game, and lifted it moves a dismissible hint on.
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
            case 2:
            {
                ShowcaseManager manager = (ShowcaseManager) owner;
                ShowcaseParams params = manager.currentParams;
                if(!manager.showing || params == null)
                    return false;
                Rect target = manager.currentTarget;
                boolean onTarget = target != null && target.contains((int) event.getRawX(), (int) event.getRawY());
                if(event.getActionMasked() == MotionEvent.ACTION_UP)
                {
                    if(onTarget && params.onTargetClick != null)
                        params.onTargetClick.run();
                    else if(!onTarget && params.dismissible)
                        manager.skipStep();
                }
                return !onTarget;
            }
        }
        return false;
    }
}
