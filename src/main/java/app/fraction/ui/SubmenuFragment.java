/*
 * Builds the submenu header, with title, name and rank texts plus close and back buttons. Both
 * buttons get the manager's tint list, a press animator and a FractionRequestClickListener: code 0
 * for close, 1 for back. The three strings are assigned by SubmenuFragmentFactory.newInstance
 * before the fragment is shown. They are copied into the text views only when the view is created.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.family.ui.SubmenuViews;
import com.melmemex.core.managers.ButtonAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class SubmenuFragment extends Fragment {
    public static final SubmenuFragmentFactory factory = new SubmenuFragmentFactory();
    /**
     * Starts at 0 and is overwritten with the index by SubmenuFragmentFactory.newInstance.
     */
    public int position;
    public SubmenuViews views;
    public String title;
    public String name;
    public String rank;
    
    public SubmenuFragment() {
        super();
        this.position = 0;
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.views = new SubmenuViews();
        this.views.rootView = inflater.inflate(R.layout.fraction_header_submenu_fragment, container, false);
        this.views.titleText = this.views.rootView.findViewById(R.id.fam_header_submenu_title);
        this.views.nameText = this.views.rootView.findViewById(R.id.fam_header_submenu_name);
        this.views.rankText = this.views.rootView.findViewById(R.id.fam_header_submenu_rank);
        this.views.closeButton = this.views.rootView.findViewById(R.id.fam_header_submenu_close);
        this.views.backButton = this.views.rootView.findViewById(R.id.fam_header_submenu_back);
        // Both buttons share the fraction manager's tint list, so they follow the same colour
        // state as the other fraction screens.
        this.views.closeButton.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintList);
        this.views.backButton.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintList);
        this.views.closeButton.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.closeButton));
        this.views.closeButton.setOnClickListener(new FractionRequestClickListener(this, 0));
        this.views.backButton.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.backButton));
        this.views.backButton.setOnClickListener(new FractionRequestClickListener(this, 1));
        // A null string leaves its TextView empty.
        final String title = this.title;
        final String name = this.name;
        final String rank = this.rank;
        this.views.titleText.setText(title);
        this.views.nameText.setText(name);
        this.views.rankText.setText(rank);
        return this.views.rootView;
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view holder when the view is torn down.
        this.views = null;
    }
}
