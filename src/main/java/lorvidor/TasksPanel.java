/*
 * A task list panel placed inside the host LorviDorView's root. createView inflates the layout
 * once and attaches it at full size. It then sets up a vertical grid whose column count comes from
 * getColumnCount, and binds the items list through a shared TaskListAdapter. The clear button gets
 * a press animation, ClickAction id 11, and a price label read from the client variable
 * lorvidor_clear_tasks. The panel starts hidden.
 */
package lorvidor;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.ClickAction;
import app.views.BaseInterface;

import audio.ResourceUtils;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import decoration.GridSpacingDecoration;

import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;
import java.util.Locale;

public final class TasksPanel extends BaseInterface {

    public TasksPanel(NvEventQueueActivity activity, LorviDorView batlle) {
        super(activity);
        host = batlle;
    }

    /**
     * The same list object is handed to the adapter, so filling it and notifying the adapter
     * updates the grid.
     */
    public final ArrayList items = new ArrayList<>();
    public final LorviDorView host;
    public MemSafeRecyclerView recycler;
    public TaskListAdapter adapter;
    public TextView clearButton;

    @Override
    public final void createView() {
        // Prevents inflating and attaching a second copy when the view already exists.
        if (hasView()) {
            return;
        }
        ViewGroup view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lorvidor_tasks, null);
        this.view = view;
        host.root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams layout = view.getLayoutParams();
        ((FrameLayout.LayoutParams) layout).width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((FrameLayout.LayoutParams) layout).height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layout);
        ImageView background = (ImageView) view.findViewById(R.id.img_0);
        io.sentry.util.a_2.c(background, "lorvidor_tasks_bg", this.activity);
        recycler = (MemSafeRecyclerView) view.findViewById(R.id.recycler);
        // getColumnCount is called for both the layout manager and the spacing decoration, so both
        // see the same span count while the display size stays the same.
        LinearLayoutManager lm = new GridLayoutManager(activity, getColumnCount());
        lm.setOrientation(GridLayoutManager.VERTICAL);
        recycler.addItemDecoration(new GridSpacingDecoration(getColumnCount(), activity.getResources().getDimensionPixelSize(R.dimen._3sdp)));
        recycler.setLayoutManager(lm);
        adapter = new TaskListAdapter(items);
        recycler.setAdapter(adapter);
        clearButton = (TextView) view.findViewById(R.id.clear);
        clearButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), clearButton));
        clearButton.setOnClickListener(new ClickAction(this, 11));
        // The price is read when the view is created, so the label does not follow later changes
        // to that variable.
        clearButton.setText(String.format(Locale.US, "СБРОСИТЬ ЗАДАНИЯ ЗА %d Р", Integer.valueOf(NvEventQueueActivity.getInstance().getClientVars().getInt("lorvidor_clear_tasks"))));
        view.setVisibility(View.GONE);
    }

    // Number of task columns that fit into the usable screen width.
    public final int getColumnCount() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = androidx.activity.d_2.g(display);
        // The x value of the Point from androidx.activity.d_2.g is reduced by two _20sdp margins
        // and then passed through ResourceUtils.subtractDimension with _19sdp. For example, 1000
        // px left and a 300 px _154sdp column give floor(3.33) = 3. A width smaller than one
        // column gives 0.
        int left = point.x = (int) (point.x - (activity.getResources().getDimension(R.dimen._20sdp) * 2));
        left = (int) ResourceUtils.subtractDimension(activity, R.dimen._19sdp, left);
        point.x = left;
        float size = activity.getResources().getDimension(R.dimen._154sdp);
        return (int) Math.floor((float) left / size);
    }
}
