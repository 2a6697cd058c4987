/*
 * Binds AudioItem names into RecyclerView rows in reverse list order and passes a tapped item to
 * the registered AudioItemSelectListener. It remembers the last tapped row position so that
 * tapping the same row again does not notify a second time. updateItemsList replaces the list,
 * clears that memory and rebinds every row.
 */
package com.melmemex.core.ui.audiosystem;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public class AudioSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AudioItem> mItems;
    private final Activity mContext;
    private AudioItemSelectListener mSelectListener = null;

    /**
     * Holds the adapter position of the last reported tap, not a list index; -1 means no row yet.
     */
    private int mSelectedItem = -1;

    public AudioSelectAdapter(ArrayList<AudioItem> mItems, Activity content) {
        this.mItems = mItems;
        this.mContext = content;
    }

    public void setOnSelectListener(AudioItemSelectListener listener) {
        this.mSelectListener = listener;
    }

    public void updateItemsList(ArrayList<AudioItem> newItems) {
        mItems = newItems;
        mSelectedItem = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiosystem_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    // Items are shown in reverse order: the last item of the list comes first
    public void onBindViewHolder(final AudioSelectAdapter.ViewHolder holder, final int position) {
        // With 5 items, row 0 shows index 4 and row 4 shows index 0.
        final AudioItem item = mItems.get(mItems.size() - position - 1);

        holder.mItemText.setText(item.name);
        holder.mView.setOnTouchListener(new ButtonAnimator(mContext, holder.mView));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap is ignored and is not recorded as the selection.
                if (mSelectListener != null && position != mSelectedItem) {
                    mSelectedItem = position;
                    mSelectListener.onSelect(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if(mItems == null)
            return 0;

        return mItems.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        public final TextView mItemText;

        public ViewHolder(View view) {
            super(view);
            this.mView = view;

            mItemText = view.findViewById(R.id.audio_item_text);
        }

        public final View getMView() {
            return mView;
        }
    }
}
