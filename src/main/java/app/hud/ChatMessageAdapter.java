/*
 * Recycler adapter that binds ChatMessage entries to ChatMessageViewHolder rows. The list is
 * stored by reference, so later changes to the caller's list show up in getItemCount and in
 * binding. Each bound row writes the same HTML text and colour into all four text views and tints
 * the divider with that colour.
 */
package app.hud;

import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import recycler.ViewHolderBase;

import app.views.TrackedAdapter;

import java.util.ArrayList;

public final class ChatMessageAdapter extends TrackedAdapter {

    public final ArrayList messages;
    public View.OnClickListener clickListener;

    public ChatMessageAdapter(ArrayList<ChatMessage> messages) {
        this.messages = messages;
    }

    public int getItemCount() {
        return this.messages.size();
    }

    public void onBindViewHolder(ViewHolderBase holder, int position) {
        super.onBindViewHolder(holder, position);
        ChatMessageViewHolder viewHolder = (ChatMessageViewHolder) holder;
        ChatMessage item = (ChatMessage) this.messages.get(position);

        // A single space or empty text counts as blank. The row keeps its space in the layout
        // (INVISIBLE, not GONE), but its divider and texts are hidden.
        boolean visible = !item.text.equals(" ") && item.text.length() != 0;

        if (visible) {
            viewHolder.divider.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                viewHolder.messageTexts[i].setVisibility(View.VISIBLE);
            }
            int color = item.color;
            viewHolder.divider.setBackgroundColor(color);
            for (int i = 0; i < 4; i++) {
                // Html.fromHtml parses the text, so markup in a message styles it rather than
                // appearing literally.
                viewHolder.messageTexts[i].setText(Html.fromHtml(item.text));
                viewHolder.messageTexts[i].setTextColor(color);
            }
            // A recycled holder gets this message's time and a cleared animating flag, so no state
            // carries over from its previous row.
            viewHolder.lastTime = item.timestamp;
            viewHolder.animating = false;
        } else {
            viewHolder.divider.setVisibility(View.INVISIBLE);
            for (int i = 0; i < 4; i++) {
                viewHolder.messageTexts[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = androidx.activity.d_2.h(parent, R.layout.chat_message, parent, false);
        return new ChatMessageViewHolder(this, view);
    }

    /**
     * Besides the base detach, drops the click listener reference.
     */
    public void detachAll() {
        super.detachAll();
        this.clickListener = null;
    }
}
