/*
 * Drives the quest-edit screen, which switches between four frames. onCreateView inflates the
 * layout into a QuestsEditViews holder, wires the tag and grid adapters and the
 * FractionActionListener buttons, fills the texts from the fragment arguments, then shows frame 0
 * and category 0. showFrame and showCategory use that holder, so they may only run between
 * onCreateView and onDestroyView, which sets it to null.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import audio.ResourceUtils;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import decoration.GridSpacingDecoration;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class QuestsEditFragment extends Fragment {

    /**
     * Raw list of queue entries passed to the tag adapter. Whether it is empty decides, in
     * showCategory, whether editFrame is shown.
     */
    public final ArrayList queueItems = new ArrayList<Integer[]>();
    public static final QuestsStateFactory stateHolder = new QuestsStateFactory();
    public QuestsEditViews views;

    public QuestsEditFragment() {
    }

    /**
     * Hides every frame except position and then shows that one, so exactly one of the four is
     * visible. position must be 0 to 3, or the array access throws.
     */
    public final void showFrame(final int position) {
        for (int f = 0; f < 4; ++f)
            if (f != position)
                views.frames[f].setVisibility(View.GONE);

        views.frames[position].setVisibility(View.VISIBLE);
    }

    /**
     * Picks what to show for tagIndex. A value of -1 copies the start text into the frame-3 input
     * and shows frame 2, and an empty category clears the frame-2 input and shows frame 1. Any
     * other category loads its entries into the grid and sets the grid title while keeping the
     * current frame.
     */
    public final void showCategory(final int tagIndex){
        views.editFrame.setVisibility(queueItems.isEmpty() ? View.GONE : View.VISIBLE);
        if (tagIndex == -1) {
            views.frame3Input.setText(views.startText.getText());
            showFrame(2);
        } else {
            ArrayList entries = CatalogIndex.findByCategory(tagIndex);
            if (entries.isEmpty()) {
                views.frame2Input.setText("");
                showFrame(1);
            } else {
                views.gridAdapter.items = entries;
                views.gridAdapter.notifyDataSetChanged();
                String label = "";
                // Example: if tagIndex is 5 and a key holds {3, 5}, the title becomes that key's
                // label; if no key matches, it stays empty. When several keys hold tagIndex,
                // HashMap iteration order decides which label is used.
                HashMap labels = CatalogIndex.categoryLabels;
                // Label of the first category whose id list contains tagIndex
                search:
                for (Integer[] ids : (Set<Integer[]>) labels.keySet()) {
                    for (Integer id : ids) {
                        if (tagIndex == id.intValue()) {
                            label = (String) labels.get(ids);
                            break search;
                        }
                    }
                }
                views.gridTitle.setText(label);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new QuestsEditViews();
        views.rootView = inflater.inflate(
            R.layout.fraction_content_quests_edit_fragment,
            container,
            false);

        views.editFrame = views.rootView.findViewById(R.id.frac_content_edit_frame_0);

        views.questRecycler = views.rootView.findViewById(R.id.frac_content_edit_recview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        views.questRecycler.setLayoutManager(layoutManager);
        views.questAdapter = new EditTagAdapter(queueItems);
        // The tag list's callback is MessageListOperation with code 0, and the grid's listener
        // below gets code 1.
        views.questAdapter.callback = new MessageListOperation(this, 0);
        views.questRecycler.setAdapter(views.questAdapter);

        views.frames = new LinearLayout[4];
        views.frames[0] = views.rootView.findViewById(R.id.frac_content_edit_frame_1);

        views.gridTitle = views.rootView.findViewById(R.id.frac_content_edit_gridtext);
        views.gridRecycler = views.rootView.findViewById(R.id.frac_content_edit_gridview);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 3);
        views.gridRecycler.setLayoutManager(layoutManager2);
        // The grid starts on category 0, and showCategory(0) below does the same with title and
        // frame logic.
        views.gridAdapter = new EditListAdapter(CatalogIndex.findByCategory(0));
        views.gridAdapter.listener = new MessageListOperation(this, 1);
        views.gridRecycler.setAdapter(views.gridAdapter);
        // The span count 3 passed here matches the three columns of layoutManager2. The spacing is
        // the _9sdp dimension in pixels.
        views.gridRecycler.addItemDecoration(new GridSpacingDecoration(3, ResourceUtils.getPixelDimension(R.dimen._9sdp)));

        views.frames[1] = views.rootView.findViewById(R.id.frac_content_edit_frame_2);
        views.frame2Input = views.rootView.findViewById(R.id.frame2_input);
        views.frame2Accept = views.rootView.findViewById(R.id.frame2_btn_accept);

        views.frames[2] = views.rootView.findViewById(R.id.frac_content_edit_frame_3);
        views.frame3Input = views.rootView.findViewById(R.id.frame3_input);
        views.frame3Accept = views.rootView.findViewById(R.id.frame3_btn_accept);

        views.frames[3] = views.rootView.findViewById(R.id.frac_content_edit_frame_4);
        views.frame4Text = views.rootView.findViewById(R.id.frame4_text);
        views.frame4Send = views.rootView.findViewById(R.id.frame4_send);
        views.frame4Cancel = views.rootView.findViewById(R.id.frame4_cancel);

        views.queueText = views.rootView.findViewById(R.id.queue_text);
        views.startText = views.rootView.findViewById(R.id.global_start_text);
        views.skipButton = views.rootView.findViewById(R.id.global_skip);
        views.skipButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), views.skipButton));
        // Each button gets a FractionActionListener with its own code: 0 for skip, 1 and 2 for the
        // frame-2 and frame-3 accept buttons, 3 for send and 4 for cancel.
        views.skipButton.setOnClickListener(new FractionActionListener(this, 0));

        views.frame2Accept.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), views.frame2Accept));
        views.frame2Accept.setOnClickListener(new FractionActionListener(this, 1));

        views.frame3Accept.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), views.frame3Accept));
        views.frame3Accept.setOnClickListener(new FractionActionListener(this, 2));

        views.frame4Send.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), views.frame4Send));
        views.frame4Send.setOnClickListener(new FractionActionListener(this, 3));

        views.frame4Cancel.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), views.frame4Cancel));
        views.frame4Cancel.setOnClickListener(new FractionActionListener(this, 4));

        // The fragment must be created with arguments, or args is null and this line throws. A
        // missing startText gives null, which shows as empty, and a missing queueCount puts 0 into
        // the queue string.
        Bundle args = getArguments();
        views.startText.setText(args.getString("startText"));
        views.queueText.setText(getContext().getResources().getString(R.string.fragment_fraction_adv_queue, args.getInt("queueCount")));

        // Clearing before showCategory hides the tag strip. Frame 0 is shown first, but
        // showCategory(0) switches to frame 1 if category 0 is empty.
        queueItems.clear();
        showFrame(0);
        showCategory(0);

        return views.rootView;
    }

    @Override
    public final void onDestroyView () {
        super.onDestroyView();
        // After this, showFrame and showCategory throw if called, because both read views.
        views = null;
    }
}
