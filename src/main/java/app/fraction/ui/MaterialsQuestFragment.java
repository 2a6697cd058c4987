/*
 * Shows a vertical list backed by the fraction manager's slotAdapter, two header texts and a
 * button. onCreateView inflates the layout, attaches a scroll listener built with code 18, this
 * fragment and the list's own layout manager, tints one background frame, and wires another frame
 * to a BuyLogClickListener with code 12. The title and subtitle must be set before the view is
 * created, because they are copied into the texts only here.
 */
package app.fraction.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorvidor.LorviDorScrollListener;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import app.buylog.BuyLogClickListener;
import com.melmemex.core.managers.ButtonAnimator;

public class MaterialsQuestFragment extends Fragment {
    public static final QuestsFragmentFactory factory = new QuestsFragmentFactory();
    public BuyLogViews views;

    public int index = 0;

    public String title;
    public String subtitle;

    public MaterialsQuestFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.views = new BuyLogViews();
        this.views.root = layoutInflater.inflate(R.layout.fraction_content_quests_medic_log_fragment, viewGroup, false);
        this.views.list = (MemSafeRecyclerView) this.views.root.findViewById(R.id.fam_content_members_view);
        Context context = getContext();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        this.views.list.setLayoutManager(manager);
        this.views.list.setAdapter(NvEventQueueActivity.getInstance().getFractionManager().slotAdapter);
        // The scroll listener receives the same layout manager the list uses, along with this
        // fragment.
        this.views.list.addOnScrollListener(new LorviDorScrollListener(18, this, manager));
        this.views.onlineText = (TextView) this.views.root.findViewById(R.id.frac_quests_materials_online);
        this.views.offlineText = (TextView) this.views.root.findViewById(R.id.frac_quests_materials_offline);
        // The button slot first holds bg2 only so it can be tinted, then is reassigned to bg1
        // below. After that, only bg1 is reachable through the holder.
        this.views.button = (FrameLayout) this.views.root.findViewById(R.id.frac_quests_materials_bg2);
        this.views.button.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        this.views.button = (FrameLayout) this.views.root.findViewById(R.id.frac_quests_materials_bg1);
        this.views.button.setOnTouchListener(new ButtonAnimator(getContext(), this.views.button));
        this.views.button.setOnClickListener(new BuyLogClickListener(this, 12));

        String MaterialsQuesttitle = this.title;
        String MaterialsQuestsubtitle = this.subtitle;
        this.views.onlineText.setText(MaterialsQuesttitle);
        this.views.offlineText.setText(MaterialsQuestsubtitle);
        return this.views.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the holder when the view is destroyed, so the fragment keeps no view references.
        this.views = null;
    }
}
