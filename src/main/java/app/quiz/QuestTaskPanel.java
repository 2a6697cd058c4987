/*
 * Task list panel inside the bully screen. createView inflates the panel into the parent's
 * frameMain, so the parent's createView must have run first. It then sets up a vertical
 * RecyclerView backed by a TaskAdapter, styles the background, wires the claim button and finally
 * asks the server for data through parent.sendBullyRequest. The adapter reads from items, so rows
 * shown are whatever that list holds when the adapter is refreshed.
 */
package app.quiz;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ClickAction;
import app.views.BaseInterface;
import audio.ResourceUtils;
import com.melmemex.core.managers.SpeedyLinearLayoutManager;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public final class QuestTaskPanel extends BaseInterface {

    public final BullyScreen parent;
    public MemSafeRecyclerView recycler;
    /**
     * The adapter holds this same list instance, so changes to it appear after the adapter is
     * notified.
     */
    public final ArrayList items = new ArrayList();

    public final TaskAdapter adapter;
    public TextView claimButton;
    public QuestTaskPanel(NvEventQueueActivity activity, BullyScreen parent) {
        super(activity);
        this.parent = parent;
        adapter = (new TaskAdapter(items, NvEventQueueActivity.getInstance()));
    }

    @Override
    public final void createView() {
        super.createView();
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.view = (ViewGroup) inflater.inflate(R.layout.bully_quest_task, null);

        // Added full size to the parent's frameMain and centred, alongside the other bully panels.
        this.parent.frameMain.addView(this.view,-1,-1);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        params1.gravity = Gravity.CENTER;
        this.view.setLayoutParams(params1);

        recycler = this.view.findViewById(R.id.rec);
        SpeedyLinearLayoutManager speedyLinearLayoutManager = new SpeedyLinearLayoutManager(activity, 1, false);
        recycler.setLayoutManager(speedyLinearLayoutManager);
        recycler.setAdapter(adapter);
        ImageView background = (ImageView)this.view.findViewById(R.id.imageView2);
        io.sentry.util.a_2.c(background,"bully_tasks_shop_bg", activity);
        claimButton  = this.view.findViewById(R.id.button);
        ResourceUtils.attachTextTouch(activity, claimButton);
        // The claim button's behaviour comes from ClickAction with this panel and selector 27.
        claimButton.setOnClickListener(new ClickAction(this, 27));

        // Sent last, so the recycler and adapter exist before any reply fills items.
        parent.sendBullyRequest();
    }


}
