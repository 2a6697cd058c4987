/*
 * Shows a vertically scrolling log list whose adapter is the fraction manager's cellList.
 * onCreateView inflates the layout into a WarehouseLogViews holder, finds the list and gives it a
 * vertical layout manager and that adapter. onDestroyView drops the holder.
 */
package app.fraction.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.ui.WarehouseLogViews;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class SettingsLogFragment extends Fragment {
    public static final SettingsLogFragmentFactory factory = new SettingsLogFragmentFactory();
    public WarehouseLogViews views;

    public SettingsLogFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.views = new WarehouseLogViews();
        this.views.rootView = layoutInflater.inflate(R.layout.family_content_settings_log_fragment, viewGroup, false);
        this.views.list = (MemSafeRecyclerView) this.views.rootView.findViewById(R.id.fam_content_topfams_view);
        Context context = getContext();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        this.views.list.setLayoutManager(manager);
        // The adapter belongs to the fraction manager, so the list shows whatever data it holds
        // and is refreshed through it rather than through this fragment.
        this.views.list.setAdapter(NvEventQueueActivity.getInstance().getFractionManager().cellList);
        return this.views.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the holder so the list and root view are not referenced after the view is gone.
        this.views = null;
    }
}
