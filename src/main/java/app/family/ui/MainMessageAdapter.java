/*
 * Binds message items, each with a name, date and text, to rows inflated from
 * family_content_main_message. The list is kept by reference, so changes made to it show once the
 * adapter is notified.
 */
package app.family.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ViewHolderBase;
import app.views.TrackedAdapter;
import com.calledor.game.R;

import java.util.List;

public final class MainMessageAdapter extends TrackedAdapter {

    public final List<MainMessageItem> messages;

    public MainMessageAdapter(List<MainMessageItem> messages, Context context) {
        this.messages = messages;
    }

    @Override
    public final int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return this.messages.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        MainMessageHolder messageHolder = (MainMessageHolder) holder;
        super.onBindViewHolder(messageHolder, position);
        // Position runs from 0 to getItemCount minus 1, so it indexes the list directly.
        MainMessageItem item = this.messages.get(position);
        String something = item.name;
        messageHolder.nameText.setText(something);
        messageHolder.dateText.setText(item.date);
        messageHolder.messageText.setText(item.message);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        View itemView = androidx.activity.d_2.h(parent, R.layout.family_content_main_message, parent, false);
        return new MainMessageHolder(this, itemView);
    }

}
