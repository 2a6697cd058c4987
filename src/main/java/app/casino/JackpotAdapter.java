package app.casino;

import android.content.Context;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import recycler.ViewHolderBase;

import io.sentry.util.a_2;

import java.util.ArrayList;
import java.util.Random;

import app.util.EnumUtils;

import app.views.TrackedAdapter;

/**
 * One reel. A position of -1 means no result is shown, so every row gets a random icon.
 */
public final class JackpotAdapter extends TrackedAdapter
{
    public final Random random;
    public ArrayList numbers;
    public int position;
    public float offset;
    public float targetOffset;
    public final Context context;

    public JackpotAdapter(JackpotDialog dialog, Context context)
    {
        random = new Random();
        position = -1;
        this.context = context;
    }

    @Override
    public final int getItemCount()
    {
        // Integer.MAX_VALUE items make the reel practically endless.
        return Integer.MAX_VALUE;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int adapterPos)
    {
        super.onBindViewHolder(holder, adapterPos);

        JackpotViewHolder viewHolder = (JackpotViewHolder) holder;

        // Picks one of jackpot_icon_0 to jackpot_icon_4; result rows overwrite it below.
        int image = random.nextInt(5);

        // the three rows around the selected position show the result icons
        if (position != -1)
        {
            // With position 500, positions 499, 500 and 501 give offsets 0, 1 and 2, so
            // numbers needs at least three Integer entries.
            int offset = (adapterPos - position) + 1;

            if (offset >= 0 && offset <= 2)
            {
                image = (Integer) numbers.get(offset);
            }
        }

        a_2.c(viewHolder.icon, EnumUtils.concatInt("jackpot_icon_", image), context);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType)
    {
        return new JackpotViewHolder(this, d_2.h(parent, R.layout.casino_jackpot_item, parent, false));
    }
}
