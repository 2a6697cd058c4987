/*
 * Binds a list of ChatMessage entries to chat rows in a RecyclerView. Each row has four type
 * labels and four text views, and all four of each get the same text and colour. An entry whose
 * message is empty or a single space is drawn with every part invisible, so the row still holds
 * its slot, while a type character of ' ' hides only the type badge. The list is read in place, so
 * whoever changes it must send the matching notify calls.
 */
package com.melmemex.core.ui.chat;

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

import com.melmemex.core.R;

import java.util.ArrayList;

public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Attached to each row when it is inflated, so it must be set before rows are created; rows
     * made earlier keep the old listener.
     */
    private View.OnClickListener mOnClickListener;
    public void setOnClickListener(View.OnClickListener listener)
    {
        this.mOnClickListener = listener;
    }
    /**
     * Held by reference, so changes made by its owner show up on the next bind.
     */
    private final ArrayList<ChatMessage> mMessages;
    private final Activity mContext;

    public ChatMessagesAdapter(ArrayList<ChatMessage> messages, Activity context) {
        this.mMessages = messages;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message, parent, false);
        view.setOnClickListener(mOnClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {


        final ChatMessage cMessage = mMessages.get(position);


        // If the background is not a GradientDrawable, the cast fails and the border is left as
        // is. The stroke is 2 dp in pixels, for example 6 px at density 3.0. mutate() gives this
        // row's frame its own drawable state: the rows' frames come from one resource and would
        // otherwise share one stroke colour, the last row bound.
        try {
            GradientDrawable shape = (GradientDrawable) viewHolder.mMsgLayout.getBackground().mutate();
            shape.setStroke((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, mContext.getResources().getDisplayMetrics()), cMessage.hexColor);
        }
        catch (Exception ignore){}

        // Blank rows use INVISIBLE rather than GONE, so each keeps its layout space; the return
        // skips the text setup below, leaving the old text in the hidden views.
        if(cMessage.message.equals(" ") || cMessage.message.length() == 0)
        {
            viewHolder.mMsgLayout.setVisibility(View.INVISIBLE);
            viewHolder.mDivider.setVisibility(View.INVISIBLE);
            viewHolder.mMsgType[0].setVisibility(View.INVISIBLE);
            viewHolder.mMsgType[1].setVisibility(View.INVISIBLE);
            viewHolder.mMsgType[2].setVisibility(View.INVISIBLE);
            viewHolder.mMsgType[3].setVisibility(View.INVISIBLE);
            viewHolder.mMsgText[0].setVisibility(View.INVISIBLE);
            viewHolder.mMsgText[1].setVisibility(View.INVISIBLE);
            viewHolder.mMsgText[2].setVisibility(View.INVISIBLE);
            viewHolder.mMsgText[3].setVisibility(View.INVISIBLE);
            return;
        }
        else
        {
            // Every part is made visible again because a reused row may have been blanked before.
            viewHolder.mMsgLayout.setVisibility(View.VISIBLE);
            viewHolder.mDivider.setVisibility(View.VISIBLE);
            viewHolder.mMsgType[0].setVisibility(View.VISIBLE);
            viewHolder.mMsgType[1].setVisibility(View.VISIBLE);
            viewHolder.mMsgType[2].setVisibility(View.VISIBLE);
            viewHolder.mMsgType[3].setVisibility(View.VISIBLE);
            viewHolder.mMsgText[0].setVisibility(View.VISIBLE);
            viewHolder.mMsgText[1].setVisibility(View.VISIBLE);
            viewHolder.mMsgText[2].setVisibility(View.VISIBLE);
            viewHolder.mMsgText[3].setVisibility(View.VISIBLE);
        }

        viewHolder.mDivider.setBackgroundColor(cMessage.hexColor);
        viewHolder.mMsgType[0].setText(String.valueOf(cMessage.wordType));
        viewHolder.mMsgType[1].setText(String.valueOf(cMessage.wordType));
        viewHolder.mMsgType[2].setText(String.valueOf(cMessage.wordType));
        viewHolder.mMsgType[3].setText(String.valueOf(cMessage.wordType));

        viewHolder.mMsgType[0].setTextColor(cMessage.hexColor);
        viewHolder.mMsgType[1].setTextColor(cMessage.hexColor);
        viewHolder.mMsgType[2].setTextColor(cMessage.hexColor);
        viewHolder.mMsgType[3].setTextColor(cMessage.hexColor);

        // A ' ' type hides the badge and its four labels but leaves the divider and the message
        // text showing.
        if(cMessage.wordType == ' ')
        {
            viewHolder.mMsgLayout.setVisibility(View.INVISIBLE);
            viewHolder.mMsgType[0].setVisibility(View.INVISIBLE);
            viewHolder.mMsgType[1].setVisibility(View.INVISIBLE);
            viewHolder.mMsgType[2].setVisibility(View.INVISIBLE);
            viewHolder.mMsgType[3].setVisibility(View.INVISIBLE);
        }
        else
        {
            viewHolder.mMsgLayout.setVisibility(View.VISIBLE);
            viewHolder.mMsgType[0].setVisibility(View.VISIBLE);
            viewHolder.mMsgType[1].setVisibility(View.VISIBLE);
            viewHolder.mMsgType[2].setVisibility(View.VISIBLE);
            viewHolder.mMsgType[3].setVisibility(View.VISIBLE);
        }

        // The message is parsed as HTML, so markup becomes styled text; setTextColor below sets
        // only the base colour, which colour spans in the text override.
        viewHolder.mMsgText[0].setText(Html.fromHtml(cMessage.message));
        viewHolder.mMsgText[1].setText(Html.fromHtml(cMessage.message));
        viewHolder.mMsgText[2].setText(Html.fromHtml(cMessage.message));
        viewHolder.mMsgText[3].setText(Html.fromHtml(cMessage.message));

        viewHolder.mMsgText[0].setTextColor(cMessage.hexColor);
        viewHolder.mMsgText[1].setTextColor(cMessage.hexColor);
        viewHolder.mMsgText[2].setTextColor(cMessage.hexColor);
        viewHolder.mMsgText[3].setTextColor(cMessage.hexColor);

    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Looks up the row's views once at inflation so that binding does no findViewById calls.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;


        public ConstraintLayout mMsgLayout;
        public View mDivider;
        /**
         * Indexes 0 to 3 map to msg_type through msg_type4, and all four always receive the same
         * content.
         */
        public TextView[] mMsgType = new TextView[4];
        public TextView[] mMsgText = new TextView[4];

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mMsgLayout = view.findViewById(R.id.msg_type_rect);
            mDivider = view.findViewById(R.id.msg_divider);
            mMsgType[0] = view.findViewById(R.id.msg_type);
            mMsgType[1] = view.findViewById(R.id.msg_type2);
            mMsgType[2] = view.findViewById(R.id.msg_type3);
            mMsgType[3] = view.findViewById(R.id.msg_type4);

            mMsgText[0] = view.findViewById(R.id.msg_text);
            mMsgText[1] = view.findViewById(R.id.msg_text2);
            mMsgText[2] = view.findViewById(R.id.msg_text3);
            mMsgText[3] = view.findViewById(R.id.msg_text4);

        }

        public final View getMView() {
            return mView;
        }
    }
}
