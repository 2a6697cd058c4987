/*
 * Binds TabItem rows (id, name, score and ping) from a list owned by the caller into inflated
 * tab_item rows. It tracks one selected row by position, along with that row's highlight view. A
 * tap on a different row moves the highlight using the hide and show animations. A tap on the row
 * that is already selected plays the scale animation and reports the item's id to the double-click
 * listener. The caller must notify the adapter whenever it changes the shared list.
 */
package com.melmemex.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import java.util.ArrayList;

public class TabAdapter extends RecyclerView.Adapter
{
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    int mCurrentSelectedPosition = 0;
    /**
     * The highlight view of the selected row. It is refreshed whenever that position is bound, so
     * the next tap hides the view actually on screen.
     */
    View mCurrentSelectedView;

    /**
     * The same list instance the caller fills. The adapter never copies or changes it.
     */
    private final ArrayList mPlayerList;
    private Activity mContext;

    /**
     * Stays null until setOnDoubleClickListener is called; while null, taps on the selected row do
     * nothing.
     */
    TabManager.DoubleClickListener mOnDoubleClickListener;

    final Animation buttonShow;
    final Animation buttonHide;
    final Animation buttonScale;

    public TabAdapter(ArrayList list, Activity ctx, Animation show,
                      Animation hide, Animation scale) {
        mPlayerList = list;
        mContext = ctx;
        buttonShow = show;
        buttonHide = hide;
        buttonScale = scale;
    }

    @Override
    public int getItemCount() { return mPlayerList.size(); }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The class extends the raw Adapter, so the framework calls this base signature; it casts
        // and forwards to the typed overload. The holder is always one made by onCreateViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
    {
        final TabItem item = (TabItem) mPlayerList.get(position);

        holder.mRowId.setText(String.valueOf(item.id));
        holder.mRowName.setText(String.valueOf(item.name));
        holder.mRowScore.setText(String.valueOf(item.score));
        holder.mRowPing.setText(String.valueOf(item.ping));
        // Rebinding sets visibility both ways because recycled rows keep whatever state their
        // previous position left.
        if(mCurrentSelectedPosition == position)
        {
            mCurrentSelectedView = holder.mRowBg;
            holder.mRowBg.setVisibility(View.VISIBLE);
        }
        else
            holder.mRowBg.setVisibility(View.GONE);

        // The listener captures the position and item from this bind. Example: with row 0
        // selected, a tap on row 2 hides row 0's highlight, selects 2 and shows row 2's highlight;
        // a second tap on row 2 reports that item's id.
        holder.getMView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A click on the already selected row counts as a double click
                if(position == mCurrentSelectedPosition)
                {
                    if(mOnDoubleClickListener != null)
                    {
                        view.startAnimation(buttonScale);
                        mOnDoubleClickListener.onDoubleClick(item.id);
                    }
                }
                else
                {
                    if(mCurrentSelectedView != null)
                    {
                        mCurrentSelectedView.startAnimation(buttonHide);
                        mCurrentSelectedView.setVisibility(View.GONE);
                    }
                    mCurrentSelectedPosition = position;
                    mCurrentSelectedView = holder.mRowBg;
                    holder.mRowBg.startAnimation(buttonShow);
                    holder.mRowBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Inflated against the parent so layout params resolve, but not attached, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tab_item, viewGroup, false);
        Util.scaleViewAndChildren(mContext, view);
        return new ViewHolder(view);
    }

    public void setOnDoubleClickListener(TabManager.DoubleClickListener listener)
    { mOnDoubleClickListener = listener; }

    /**
     * Looks up each row's child views once, so binding only sets text and visibility.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        private final View mView;
        public ConstraintLayout mRowLayout;
        public ImageView mRowBg;
        public TextView mRowId;
        public TextView mRowName;
        public TextView mRowScore;
        public TextView mRowPing;

        public final View getMView() { return mView; }

        public ViewHolder(View view)
        {
            super(view);

            this.mView = view;
            mRowLayout = mView.findViewById(R.id.row_layout);
            mRowBg = mView.findViewById(R.id.row_bg);
            mRowId = view.findViewById(R.id.row_id);
            mRowName = view.findViewById(R.id.row_name);
            mRowScore = view.findViewById(R.id.row_score);
            mRowPing = view.findViewById(R.id.row_ping);

        }
    }
}
