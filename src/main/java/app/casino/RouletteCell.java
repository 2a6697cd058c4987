package app.casino;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Holds one roulette cell's image and frame; the constructor argument is ignored.
 */
public final class RouletteCell
{
    public ImageView image;
    public FrameLayout frame;
    
    public RouletteCell(int ignore1)
    {

    }
}
