package com.calledor.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calledor.game.R;
import com.calledor.game.structures.StoryInfo;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

/**
 * Story cards of the home screen: the small picture with both captions, and a mark on stories not
 * seen yet. A tap reports where the card stands, so the story viewer can open out of it.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {
    private final Context mContext;
    private ArrayList<StoryInfo> mStoryList = new ArrayList<>();
    private OnSelectListener mOnSelectListener;

    public StoryAdapter(Context context) {
        mContext = context;
    }

    public void setStoryList(ArrayList<StoryInfo> storyList) {
        mStoryList = storyList;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        StoryInfo storyInfo = mStoryList.get(position);
        holder.captionTop.setText(storyInfo.captionTop);
        holder.captionBottom.setText(storyInfo.captionBottom);
        holder.newMark.setVisibility(storyInfo.isNew ? View.VISIBLE : View.GONE);
        Glide.with(mContext).load(storyInfo.imageMiniUrl).into(holder.image);

        holder.itemView.setOnTouchListener(new ButtonAnimator(mContext, holder.itemView));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int listPosition = holder.getAdapterPosition();
                if (mOnSelectListener == null || listPosition == RecyclerView.NO_POSITION) return;
                int[] location = new int[2];
                view.getLocationInWindow(location);
                mOnSelectListener.onSelect(location[0], location[1], view.getWidth(), view.getHeight(), listPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStoryList.size();
    }

    public interface OnSelectListener {
        /**
         * @param x            left of the tapped card in the window
         * @param y            top of the tapped card in the window
         * @param width        card width
         * @param height       card height
         * @param listPosition index of the story in the list
         */
        void onSelect(int x, int y, int width, int height, int listPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView captionTop;
        final TextView captionBottom;
        final View newMark;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.story_image);
            captionTop = itemView.findViewById(R.id.story_caption_top);
            captionBottom = itemView.findViewById(R.id.story_caption_bottom);
            newMark = itemView.findViewById(R.id.story_new);
        }
    }
}
