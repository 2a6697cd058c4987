/*
 * Binds a list of name/value pairs into rows of the beltatix_cards_item layout and reports a
 * tapped row to the native side. The list is kept by reference, so whoever edits it must call a
 * notify method afterwards for rows to refresh. Each row's touch animation and click handler are
 * attached once, when its holder is created. Text is refilled on every bind, and a click sends
 * SendResponse(2, row index, 0).
 */
package com.melmemex.core.ui.beltatix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.List;

public class BeltatixAdapter extends RecyclerView.Adapter<BeltatixAdapter.ViewHolder> {

    Context context;
    public List<BeltatixListItem> beltatixItems;

    /**
     * Stores the list without copying, so getItemCount and onBindViewHolder read it live.
     */
    public BeltatixAdapter(List<BeltatixListItem> beltatixItems, Context context) {
        this.beltatixItems = beltatixItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.beltatix_cards_item,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BeltatixListItem beltatixItem = beltatixItems.get(position);

        holder.textName.setText(beltatixItem.name);
        holder.textValue.setText(beltatixItem.value);

    }

    @Override
    public int getItemCount() {
        return beltatixItems.size();
    }

    /**
     * Inner rather than static so that its constructor can pass the adapter's context to
     * ButtonAnimator.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textName;
        TextView textValue;
        LinearLayout buttonItem;

        public ViewHolder(View itemView) {
            super(itemView);

            textName = (TextView) itemView.findViewById(R.id.bnk_item_name);
            textValue = (TextView) itemView.findViewById(R.id.bnk_item_value);

            buttonItem = (LinearLayout) itemView.findViewById(R.id.bnk_listitem);

            buttonItem.setOnTouchListener(new ButtonAnimator(context, buttonItem));

            buttonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it matches the current list even
                    // after rows have moved: tapping the third row sends (2, 2, 0). If the holder
                    // has no position, RecyclerView.NO_POSITION (-1) is passed on unchanged.
                    NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, getAbsoluteAdapterPosition(), 0);
                }
            });
        }
    }

}
