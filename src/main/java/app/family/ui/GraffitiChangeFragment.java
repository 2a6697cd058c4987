/*
 * Builds the screen for changing a graffiti color. It inflates the layout, shows the price string
 * set on the fragment beforehand, and wires ten numbered color buttons and a buy button to press
 * animations and click listeners. The caller must set colorOwned and price before the view is
 * created, because onCreateView reads both once. The views holder lives only from onCreateView to
 * onDestroyView.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.quiz.DiaryClickListener2;
import com.melmemex.core.managers.ButtonAnimator;
import app.util.EnumUtils;
import com.calledor.game.R;

public class GraffitiChangeFragment extends Fragment {

    public static final GraffitiChangeCompanion COMPANION = new GraffitiChangeCompanion();
    /**
     * One entry per color slot, read at indexes 0 to 9; a zero hides that slot's button and any
     * other value leaves it as the layout shows it, so the array needs at least ten entries.
     */
    public int[] colorOwned;
    public int selectedIndex;
    public String price;
    public GraffitiChangeViews views = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        views = new GraffitiChangeViews();
        views.root = inflater.inflate(R.layout.family_content_graffiti_change_fragment, container, false);

        views.priceText = views.root.findViewById(R.id.fam_content_graffiti_price);
        views.image = views.root.findViewById(R.id.fam_content_graffiti_change_image);
        // The image is made visible but fully transparent and its running animation is dropped, so
        // the task posted next starts from a known state; post queues that task on the UI thread
        // instead of running it now.
        views.image.setVisibility(View.VISIBLE);
        views.image.clearAnimation();
        views.image.setAlpha(0f);
        views.image.post(new androidx.activity.b_2(this, 16));

        // The price is copied into the label only here, so changing the field after the view
        // exists does not update the text.
        views.priceText.setText(price);

        // The layout must define all ten ids fam_content_graffiti_change_color_btn_0 to _9, or a
        // button lookup returns nothing and the listener setup fails.
        views.colorButtons = new LinearLayout[10];
        for (int i = 0; i < 10; i++) {
            // Color buttons are looked up by their numbered resource names
            int resourceViewId = this.getContext().getResources().getIdentifier(EnumUtils.concatInt("fam_content_graffiti_change_color_btn_", i), "id", getContext().getPackageName());
            views.colorButtons[i] = views.root.findViewById(resourceViewId);
            views.colorButtons[i].setOnTouchListener(new ButtonAnimator(getContext(), views.colorButtons[i]));
            // Each click listener carries its own slot index i, so one listener class can tell the
            // ten colors apart.
            views.colorButtons[i].setOnClickListener(new DiaryClickListener2(this, i, 1));
            // For example colorOwned {1, 0, ...} keeps button 0 and hides button 1 with GONE, so
            // hidden slots also take no space in the row.
            if (colorOwned[i] == 0)
                views.colorButtons[i].setVisibility(View.GONE);
        }

        views.buyButton = views.root.findViewById(R.id.fam_content_graffiti_change_buy_btn);
        views.buyButton.setOnTouchListener(new ButtonAnimator(getContext(), views.buyButton));
        views.buyButton.setOnClickListener(new com.akexorcist.roundcornerprogressbar.a_2(this, 7));

        return views.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder lets the old view tree be collected while the fragment object is
        // kept; views stays null until the next onCreateView.
        views = null;
    }

}
