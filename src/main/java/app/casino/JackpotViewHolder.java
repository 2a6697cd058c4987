/*
 * Holds the icon image of one jackpot reel row, looked up once from the row view; the attach and
 * detach hooks do nothing for this holder.
 */
package app.casino;

import android.view.View;
import android.widget.ImageView;

import com.appsflyer.R;

import recycler.ViewHolderBase;

import app.views.Holder;

public final class JackpotViewHolder extends ViewHolderBase implements Holder
{
    public final ImageView icon;

    public JackpotViewHolder(JackpotAdapter adapter, View view)
    {
        super(view);

        icon = view.findViewById(R.id.image);
    }

    @Override
    public final void onAttach()
    {

    }

    @Override
    public final void onDetach()
    {

    }
}
