/*
 * Holds the views of one chat row: a container, a divider and four text views that the adapter
 * fills with identical content. The adapter writes lastTime and animating on each bind.
 * AnimationEndHandler clears animating when a row animation ends.
 */
package app.hud;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calledor.game.R;

import recycler.ViewHolderBase;

import app.donate.AnimationRunnable;
import app.views.Holder;

/**
 * Row holder whose handler and click listener exist only between onAttach() and onDetach().
 */
public final class ChatMessageViewHolder extends ViewHolderBase implements Holder {

    public final LinearLayout chatBox;

    public final ChatMessageAdapter adapter;
    /**
     * Slots 0 to 3 map to msg_text through msg_text4 in order. The adapter touches all four, so
     * each id must exist in the layout.
     */
    public final TextView[] messageTexts = new TextView[4];
    public final View itemView;
    public Handler handler;
    public long lastTime;
    public final View divider;
    public boolean animating = false;

    public ChatMessageViewHolder(ChatMessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        this.chatBox = (LinearLayout) itemView.findViewById(R.id.chat_msg);
        this.divider = itemView.findViewById(R.id.msg_divider);

        this.messageTexts[0] = (TextView) itemView.findViewById(R.id.msg_text);
        this.messageTexts[1] = (TextView) itemView.findViewById(R.id.msg_text2);
        this.messageTexts[2] = (TextView) itemView.findViewById(R.id.msg_text3);
        this.messageTexts[3] = (TextView) itemView.findViewById(R.id.msg_text4);
    }

    @Override
    public void onDetach() {
        if (handler != null) {
            // Clearing every callback and message stops a pending AnimationRunnable from running
            // on a detached row.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (itemView != null) {
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public void onAttach() {
        // The handler is bound to the main looper, so the posted runnable runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        handler.post(new AnimationRunnable(this, 10));
        View.OnClickListener listener;
        listener = new com.akexorcist.roundcornerprogressbar.a_2(this, 9);
        itemView.setOnClickListener(listener);
    }

}
