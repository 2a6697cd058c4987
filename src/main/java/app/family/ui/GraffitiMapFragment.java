/*
 * Fragment for the graffiti map screen, showing four strings stored on the fragment: a green and a
 * red online value, coins and money. onCreateView inflates the layout, passes the map image view
 * with the key "fam_map" and the context to a helper, and copies the strings into their text
 * views. It also gives the text button a press animation and a BuyLogClickListener built with this
 * fragment and 4. The strings are read only in onCreateView, so later assignments do not reach an
 * existing view.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calledor.game.R;

import app.buylog.BuyLogClickListener;
import com.melmemex.core.managers.ButtonAnimator;

public class GraffitiMapFragment extends Fragment {

    public static final GraffitiMapHelper helper = new GraffitiMapHelper();
    /**
     * A null value here leaves its text view empty, since TextView.setText treats null as empty
     * text.
     */
    public String coinsText;
    public String moneyText;
    public String greenText;
    public String redText;
    public GraffitiMapViews views;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.views = new GraffitiMapViews();
        this.views.rootView = inflater.inflate(R.layout.family_content_quests_graffiti_map_fragment, container, false);
        io.sentry.util.a_2.c((ImageView) this.views.rootView.findViewById(R.id.image_map), "fam_map", getContext());
        this.views.onlineGreenText = (TextView) this.views.rootView.findViewById(R.id.fam_quests_graffiti_map_online_green);
        this.views.onlineRedText = (TextView) this.views.rootView.findViewById(R.id.fam_quests_graffiti_map_online_red);
        this.views.coinsText = (TextView) this.views.rootView.findViewById(R.id.fam_quests_graffiti_map_coins);
        this.views.moneyText = (TextView) this.views.rootView.findViewById(R.id.fam_quests_graffiti_map_money);
        this.views.textButton = (FrameLayout) this.views.rootView.findViewById(R.id.fam_quests_graffiti_map_text_btn);
        // These fields must be assigned before the view is created; the views are not updated when
        // the fields change afterwards.
        this.views.onlineGreenText.setText(this.greenText);
        this.views.onlineRedText.setText(this.redText);
        this.views.coinsText.setText(this.coinsText);
        this.views.moneyText.setText(this.moneyText);
        this.views.textButton.setOnTouchListener(new ButtonAnimator(getContext(), this.views.textButton));
        this.views.textButton.setOnClickListener(new BuyLogClickListener(this, 4));
        return this.views.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder releases the destroyed views while the fragment instance itself may
        // be kept.
        this.views = null;
    }
}
