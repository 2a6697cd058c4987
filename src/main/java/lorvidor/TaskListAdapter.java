/*
 * Fills lorvidor_task_item rows from a list of TaskData. The adapter keeps the caller's list
 * reference, so changes the owner makes to that list appear after the adapter is notified. Each
 * bind reloads three images and the texts, then marks a row as done when progress reaches target.
 */
package lorvidor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import recycler.ViewHolderBase;

import java.util.ArrayList;

public final class TaskListAdapter extends TrackedAdapter {

    @Override
    public final int getItemCount() {
        return tasks.size();
    }

    /**
     * Raw list shared with the caller. Elements are cast to TaskData on bind, so any other type
     * throws ClassCastException there.
     */
    public final ArrayList tasks;

    public TaskListAdapter(ArrayList<TaskData> itemList) {
        this.tasks = itemList;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        // The superclass bind runs before this row is filled.
        super.onBindViewHolder(holder, position);
        LevelHolder levelHolder = (LevelHolder) holder;
        TaskData data = (TaskData) tasks.get(position);
        View itemLayout = levelHolder.itemView;
        // The images are assigned again on every bind, so recycled rows always get them.
        io.sentry.util.a_2.c((ImageView) itemLayout.findViewById(R.id.img_0), "lorvidor_task_item_bg",
                NvEventQueueActivity.getInstance());
        io.sentry.util.a_2.c((ImageView) itemLayout.findViewById(R.id.img_1), "lorvidor_nut",
                NvEventQueueActivity.getInstance());
        io.sentry.util.a_2.c((ImageView) itemLayout.findViewById(R.id.img_2), "lorvidor_task_item_btn_bg",
                NvEventQueueActivity.getInstance());
        // String concatenation turns a null title into the text "null" instead of failing.
        String text2 = "" + data.title;
        levelHolder.titleText.setText(text2);
        String text3 = "" + data.reward;
        levelHolder.xpText.setText(text3);
        String text4 = "" + data.bonus;
        levelHolder.nutText.setText(text4);
        int progress = data.progress;
        int target = data.target;
        View mainFrame = levelHolder.mainFrame;
        TextView progressText = levelHolder.progressText;
        // Example: progress 3 and target 5 show "3/5" at full opacity, while 5 of 5, or 6 of 5,
        // shows the completed label at 0.3 alpha. Setting both alpha values keeps a recycled row
        // from carrying over the previous state.
        if (progress < target) {
            mainFrame.setAlpha(1.0f);
            progressText.setText(data.progress + "/" + data.target);
        } else {
            progressText.setText("Выполнено");
            mainFrame.setAlpha(0.3f);
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        // The inflated row is wrapped in a LevelHolder that gets this adapter.
        View view1 = androidx.activity.d_2.h(parent, R.layout.lorvidor_task_item, parent, false);
        return new LevelHolder(this, view1);
    }
}
