/*
 * RecyclerView adapter for bully quest tasks. It binds each TaskItem from the shared list into a
 * TaskItemHolder row. Binding sets the row images, fills title, time and prize, and then either
 * enables the row (status 0) or dims and blocks it. Row count and ids come straight from the list
 * size and position.
 */
package app.quiz;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;
import com.calledor.game.R;
import recycler.ViewHolderBase;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public final class TaskAdapter extends TrackedAdapter {

    public final ArrayList items;
    public final Activity activity;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        TaskItemHolder vh = (TaskItemHolder)holder;
        // The base adapter's bind runs before this one's.
        super.onBindViewHolder(vh, position);
        TaskItem item = (TaskItem)items.get(position);
        View view = vh.itemView;
        ImageView bgIV = (ImageView) view.findViewById(R.id.bully_quest_task_item_bg);
        ImageView btnIV = (ImageView) view.findViewById(R.id.bully_quest_task_item_btn_bg);

        // Images are set on every bind, since recycled rows may carry any prior state.
        io.sentry.util.a_2.c(bgIV, "bully_quest_task_item_bg", activity);
        io.sentry.util.a_2.c(btnIV, "bully_quest_task_item_btn_bg", activity);
        io.sentry.util.a_2.c((ImageView) view.findViewById(R.id.bully_task_block), "bully_task_block", activity);

        String title = item.title;
        vh.nameText.setText(title);
        vh.timeText.setText(item.timeText);
        // Concatenating with "" turns the int prize into text. For example, 150 becomes "150".
        String prize = "" + item.prize;
        vh.prizeText.setText(prize);
        // Only tasks with status 0 are active and clickable; others are shown dimmed behind a block overlay.
        if (item.status == 0) {
            vh.frameBlock.setVisibility(View.GONE);
            vh.frameMain.setAlpha(1.0F);
            view.setOnTouchListener(new ButtonAnimator(activity, view));
            // The row's click behaviour comes from c_2 with selector 3, this adapter and the bound
            // item.
            view.setOnClickListener(new androidx.appcompat.widget.c_2(3, this,  item));
        } else {
            vh.frameBlock.setVisibility(View.VISIBLE);
            vh.frameMain.setAlpha(0.6F);
            // Listeners are cleared because holders are recycled. Without this, a row that once
            // showed an active task would keep that task's click handler.
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
        }

        // Visibility is set to VISIBLE on every bind, so a recycled row is always shown.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        // Each row is built from the bully_quest_task_item layout, without attaching it to parent
        // yet.
        View view = androidx.activity.d_2.h(parent, R.layout.bully_quest_task_item, parent, false);
        return (ViewHolderBase)(new TaskItemHolder(this, view));
    }

    public TaskAdapter(ArrayList<TaskItem> items, Activity activity) {
        super();
        // The caller's list is stored, not copied, so the adapter sees later changes made through
        // the caller's reference.
        this.items = (ArrayList)items;
        this.activity = activity;
    }
}
