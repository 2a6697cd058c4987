/*
 * Shows a family header with a name, a rank, a horizontal list of submenu buttons, and back and
 * close buttons. HeaderFragmentFactory.newInstance sets the name and rank fields before the
 * fragment is shown. onCreateView then inflates the layout, binds the list to the fraction
 * manager's eventController adapter and writes the name and rank into their text views. The views
 * holder lives from onCreateView until onDestroyView clears it.
 */
package app.fraction.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.v_2;
import androidx.appcompat.widget.x_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

public class FamilyHeaderFragment extends Fragment {
    public static final HeaderFragmentFactory factory = new HeaderFragmentFactory();
    /**
     * Set by HeaderFragmentFactory and read only in onCreateView. A change made after the view
     * exists is not shown until the view is created again.
     */
    public String name;
    public String rank;
    public int type;
    public x_2 views;

    public FamilyHeaderFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Holder slots: b is the root, c the submenu list, d the close button, e the back button,
        // f the name text and g the rank text.
        this.views = new x_2((v_2) null);
        this.views.b = layoutInflater.inflate(R.layout.family_header_submenubuttons_fragment, viewGroup, false);
        this.views.c = (MemSafeRecyclerView) ((View) this.views.b).findViewById(R.id.fam_header_submenubuttons_view);
        Context context = getContext();
        // The list draws its items from the fraction manager's eventController rather than from an
        // adapter owned by this fragment.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // The submenu buttons scroll sideways.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        ((MemSafeRecyclerView) this.views.c).setLayoutManager(manager);
        ((MemSafeRecyclerView) this.views.c).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().eventController);
        
        this.views.f = (TextView) ((View) this.views.b).findViewById(R.id.fam_header_submenubuttons_name);
        this.views.g = (TextView) ((View) this.views.b).findViewById(R.id.fam_header_submenubuttons_rank);

        // The back and close buttons get the same touch feedback and tint. CommandClickListener
        // 1 is for back and 0 is for close.
        this.views.e = (LinearLayout) ((View) this.views.b).findViewById(R.id.fam_header_submenubuttons_back);
        ((LinearLayout) this.views.e).setOnTouchListener(new ButtonAnimator(getContext(), (LinearLayout) this.views.e));
        ((LinearLayout) this.views.e).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        ((LinearLayout) this.views.e).setOnClickListener(new CommandClickListener(1));

        this.views.d = (FrameLayout) ((View) this.views.b).findViewById(R.id.fam_header_submenubuttons_close);
        ((FrameLayout) this.views.d).setOnTouchListener(new ButtonAnimator(getContext(), (FrameLayout) this.views.d));
        ((FrameLayout) this.views.d).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        ((FrameLayout) this.views.d).setOnClickListener(new CommandClickListener(0));

        // A null name or rank simply leaves its text view empty.
        String FamHeadername = this.name;
        String FamHeaderrank = this.rank;

        ((TextView) this.views.f).setText(FamHeadername);
        ((TextView) this.views.g).setText(FamHeaderrank);

        return (View) this.views.b;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the holder so no view references outlive the destroyed view.
        this.views = null;
    }
}
