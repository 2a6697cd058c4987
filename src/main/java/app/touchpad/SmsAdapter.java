package app.touchpad;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.ArrayList;

/**
 * The SMS page's list of threads (sub-codes 7 and 18): the contact's picture
 * ("touchpad_cont_bg_" + progress, as the open thread shows it), the title and the description; the
 * thread at selectedPosition is blue (-1: none). tab 1 is the list's edit state that the edit
 * button switches (TouchpadRpcClickHandler).
 */
public final class SmsAdapter extends TrackedAdapter {
    public final ArrayList<QuestItemData> items;
    public final Activity context;
    public final TouchpadScreen owner;
    public int selectedPosition = -1;
    public int tab = 0;

    public SmsAdapter(ArrayList<QuestItemData> list, Activity activity, TouchpadScreen owner) {
        this.items = list;
        this.context = activity;
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        return new TouchpadRowHolder(androidx.activity.d_2.h(recyclerView, R.layout.touchpad_row_item, recyclerView, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        super.onBindViewHolder(viewHolderBase, i);
        TouchpadRowHolder holder = (TouchpadRowHolder) viewHolderBase;
        QuestItemData thread = this.items.get(i);
        io.sentry.util.a_2.c(holder.image, "touchpad_cont_bg_" + thread.progress, this.context);
        holder.nameText.setText(thread.title);
        holder.numberText.setText(thread.description);
        int color = this.selectedPosition == i ? -13338378 : (this.owner.menuState == 1 ? -1 : -14737633);
        holder.nameText.setTextColor(color);
        holder.numberText.setTextColor(color);
    }
}
