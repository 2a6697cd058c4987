/*
 * Binds LorviDorStat rows to list items showing a name, a level and a score. VIP rows get a medium
 * font, a highlight text color and a visible icon. Other rows get the regular font, white text and
 * no icon. The adapter works on its own copy of the list passed in.
 */
package com.melmemex.core.ui.lorvidor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.R;

import java.util.ArrayList;

public class LorviDorStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Activity mContext;
    private final ArrayList<LorviDorStat> mList;

    public LorviDorStatAdapter(Activity context, ArrayList<LorviDorStat> donateList)
    {
        mContext = context;
        // A copy is taken, so later changes to the caller's list are not seen by this adapter.
        mList = new ArrayList<>(donateList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorvidor_stat_item, parent, false);
        return (new ViewHolder(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position)
    {
        LorviDorStat stat = mList.get(position);

        // VIP
        if(stat.isVip)
        {
            holder.mName.setTypeface(ResourcesCompat.getFont(mContext, R.font.ttnorms_medium));
            holder.mName.setTextColor(0xfffad83a);
            holder.mIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mName.setTypeface(ResourcesCompat.getFont(mContext, R.font.ttnorms_regular));
            holder.mName.setTextColor(0xffffffff);
            holder.mIcon.setVisibility(View.GONE);
        }

        // Info
        holder.mName.setText(stat.name);
        // Level and score are shown as plain integers followed by fixed Russian word suffixes.
        holder.mLevel.setText(stat.level + " уровень");
        holder.mExp.setText(stat.exp + " очков");
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        private final View mView;

        TextView mName;
        ImageView mIcon;
        TextView mLevel;
        TextView mExp;

        /**
         * Looks up the four child views once per inflated item so binding only sets their values.
         */
        public ViewHolder(View view)
        {
            super(view);
            mView = view;

            // Get field
            mName = view.findViewById(R.id.stat_name);
            mIcon = view.findViewById(R.id.stat_icon);
            mLevel = view.findViewById(R.id.stat_level);
            mExp = view.findViewById(R.id.stat_score);
        }

        public final View getMView() {
            return mView;
        }
    }
}
