/*
 * Binds the ChatMessage list owned by ChatManager to rows inflated from the chat_message layout.
 * Each row has four type labels and four text views that get identical content and color, plus a
 * bordered badge and a divider tinted with the message color. Rows whose text is empty or a single
 * space are hidden entirely, and a space type marker hides only the badge. Because rows are
 * recycled, every bind sets each view's visibility explicitly. The click listener must be set
 * before rows are created, since it is attached only in onCreateViewHolder.
 */
package com.melmemex.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import java.util.ArrayList;

public class ChatMessagesAdapter extends RecyclerView.Adapter
{
    /**
     * The same list instance that ChatManager changes; it is not copied here, so counts and
     * positions follow its latest state.
     */
    private final ArrayList mMessages;
    private final Activity mContext;
    private View.OnClickListener mOnClickListener;

    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        public ConstraintLayout mMsgLayout;
        public View mDivider;

        /**
         * Four parallel label and text pairs, filled with the same values on every bind.
         */
        public TextView mMsgType[] = new TextView[4];
        public TextView mMsgText[] = new TextView[4];

        private final View mView;

        @SuppressLint("WrongViewCast")
        public ViewHolder(View view)
        {
            super(view);

            mView = view;
            mMsgLayout = mView.findViewById(R.id.msg_type_rect);
            mDivider = mView.findViewById(R.id.msg_divider);
            mMsgType[0] = mView.findViewById(R.id.msg_type);
            mMsgType[1] = mView.findViewById(R.id.msg_type2);
            mMsgType[2] = mView.findViewById(R.id.msg_type3);
            mMsgType[3] = mView.findViewById(R.id.msg_type4);
            mMsgText[0] = mView.findViewById(R.id.msg_text);
            mMsgText[1] = mView.findViewById(R.id.msg_text2);
            mMsgText[2] = mView.findViewById(R.id.msg_text3);
            mMsgText[3] = mView.findViewById(R.id.msg_text4);
        }

        public final View getMView()
        {
            return mView;
        }
    }

    public ChatMessagesAdapter(ArrayList items, Activity context)
    {
        mMessages = items;
        mContext = context;
    }

    @Override
    public int getItemCount()
    {
        return mMessages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The raw adapter type routes binds here; the cast holds because onCreateViewHolder only
        // creates this ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        ChatMessage message = (ChatMessage) mMessages.get(position);

        try {
            // mutate() gives this row its own drawable state, so tinting one border leaves others
            // sharing the resource alone. The stroke is 2 dp converted to pixels. A missing
            // background or one that is not a GradientDrawable leaves the border unchanged.
            GradientDrawable d = (GradientDrawable) holder.mMsgLayout.getBackground().mutate();
            d.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, mContext.getResources().getDisplayMetrics()), message.hexColor);
        } catch (Exception ignored) { }

        // Placeholder rows from ClearChat have empty text and end up here; each view is set
        // INVISIBLE, so the row keeps its height.
        if (message.message.equals(" ") || message.message.length() == 0)
        {
            holder.mMsgLayout.setVisibility(View.INVISIBLE);
            holder.mDivider.setVisibility(View.INVISIBLE);
            holder.mMsgType[0].setVisibility(View.INVISIBLE);
            holder.mMsgType[1].setVisibility(View.INVISIBLE);
            holder.mMsgType[2].setVisibility(View.INVISIBLE);
            holder.mMsgType[3].setVisibility(View.INVISIBLE);
            holder.mMsgText[0].setVisibility(View.INVISIBLE);
            holder.mMsgText[1].setVisibility(View.INVISIBLE);
            holder.mMsgText[2].setVisibility(View.INVISIBLE);
            holder.mMsgText[3].setVisibility(View.INVISIBLE);
            return;
        }

        // A recycled holder may have been a hidden placeholder, so everything is made visible
        // again before the type check below may hide the badge.
        holder.mMsgLayout.setVisibility(View.VISIBLE);
        holder.mDivider.setVisibility(View.VISIBLE);
        holder.mMsgType[0].setVisibility(View.VISIBLE);
        holder.mMsgType[1].setVisibility(View.VISIBLE);
        holder.mMsgType[2].setVisibility(View.VISIBLE);
        holder.mMsgType[3].setVisibility(View.VISIBLE);
        holder.mMsgText[0].setVisibility(View.VISIBLE);
        holder.mMsgText[1].setVisibility(View.VISIBLE);
        holder.mMsgText[2].setVisibility(View.VISIBLE);
        holder.mMsgText[3].setVisibility(View.VISIBLE);

        holder.mDivider.setBackgroundColor(message.hexColor);

        holder.mMsgType[0].setText(String.valueOf(message.wordType));
        holder.mMsgType[1].setText(String.valueOf(message.wordType));
        holder.mMsgType[2].setText(String.valueOf(message.wordType));
        holder.mMsgType[3].setText(String.valueOf(message.wordType));
        holder.mMsgType[0].setTextColor(message.hexColor);
        holder.mMsgType[1].setTextColor(message.hexColor);
        holder.mMsgType[2].setTextColor(message.hexColor);
        holder.mMsgType[3].setTextColor(message.hexColor);
        if (message.wordType == ' ') {
            holder.mMsgLayout.setVisibility(View.INVISIBLE);
            holder.mMsgType[0].setVisibility(View.INVISIBLE);
            holder.mMsgType[1].setVisibility(View.INVISIBLE);
            holder.mMsgType[2].setVisibility(View.INVISIBLE);
            holder.mMsgType[3].setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.mMsgLayout.setVisibility(View.VISIBLE);
            holder.mMsgType[0].setVisibility(View.VISIBLE);
            holder.mMsgType[1].setVisibility(View.VISIBLE);
            holder.mMsgType[2].setVisibility(View.VISIBLE);
            holder.mMsgType[3].setVisibility(View.VISIBLE);
        }
        // Text is parsed as HTML, so markup in the message renders as styling rather than
        // literally.
        holder.mMsgText[0].setText(Html.fromHtml(message.message));
        holder.mMsgText[1].setText(Html.fromHtml(message.message));
        holder.mMsgText[2].setText(Html.fromHtml(message.message));
        holder.mMsgText[3].setText(Html.fromHtml(message.message));
        holder.mMsgText[0].setTextColor(message.hexColor);
        holder.mMsgText[1].setTextColor(message.hexColor);
        holder.mMsgText[2].setTextColor(message.hexColor);
        holder.mMsgText[3].setTextColor(message.hexColor);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself; the row
        // keeps the listener stored at this moment.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_message, viewGroup, false);
        view.setOnClickListener(mOnClickListener);
        return new ViewHolder(view);
    }

    /**
     * Takes effect only for rows created afterwards; ChatManager sets it before setAdapter.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
