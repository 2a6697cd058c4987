/*
 * Fragment for the graffiti text screen. onCreateView inflates the layout and copies five strings
 * stored on the fragment into text views. It then wires a map button and, unless mode is 1, an
 * action button. Each wired button gets a press animation and a GraffitiClickListener on this
 * fragment, with 0 for the action button and 1 for the map button. All fields are read only while
 * the view is built, so they must be set beforehand.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calledor.game.R;

import com.melmemex.core.managers.ButtonAnimator;
import app.drawable.DrawableLoader;

public class GraffitiTextFragment extends Fragment {

    /**
     * One BuyLogViews instance shared by every instance of this fragment class.
     */
    public static final BuyLogViews helper = new BuyLogViews();
    public String buttonLabel;
    public String coinsText;
    public String moneyText;
    /**
     * Only the value 1 changes behaviour. Every other value, including the default 0, leaves the
     * action button clickable.
     */
    public int mode;
    public String greenText;
    public String redText;
    public GraffitiTextHolder views;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.views = new GraffitiTextHolder();
        this.views.rootView = inflater.inflate(R.layout.family_content_quests_graffiti_text_fragment, container, false);
        this.views.onlineGreenText = (TextView) this.views.rootView.findViewById(R.id.fam_quests_graffiti_text_online_green);
        this.views.onlineRedText = (TextView) this.views.rootView.findViewById(R.id.fam_quests_graffiti_text_online_red);
        this.views.coinsText = (TextView) this.views.rootView.findViewById(R.id.fam_quests_graffiti_text_coins);
        this.views.moneyText = (TextView) this.views.rootView.findViewById(R.id.fam_quests_graffiti_text_money);
        this.views.buttonText = (TextView) this.views.rootView.findViewById(R.id.fam_quests_graffiti_text_button);
        this.views.mapButton = (FrameLayout) this.views.rootView.findViewById(R.id.fam_quests_graffiti_text_map_btn);
        this.views.onlineGreenText.setText(this.greenText);
        this.views.onlineRedText.setText(this.redText);
        this.views.coinsText.setText(this.coinsText);
        this.views.moneyText.setText(this.moneyText);
        // A null label leaves the button text empty, since TextView.setText treats null as empty
        // text.
        this.views.buttonText.setText(this.buttonLabel);
        if (this.mode == 1) {
            // Mode 1 shows the button as inactive: no listeners, unfilled background
            this.views.buttonText.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.family_button_nofill));
        } else {
            // For example, mode 0 or 2 reaches this branch, so a tap runs listener value 0 and the
            // background stays as the layout defines it.
            this.views.buttonText.setOnTouchListener(new ButtonAnimator(getContext(), this.views.buttonText));
            this.views.buttonText.setOnClickListener(new GraffitiClickListener(this, 0));
        }
        // The map button is wired in every mode, whatever the state of the action button.
        this.views.mapButton.setOnTouchListener(new ButtonAnimator(getContext(), this.views.mapButton));
        this.views.mapButton.setOnClickListener(new GraffitiClickListener(this, 1));
        return this.views.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder releases the destroyed views while the fragment may still be kept.
        this.views = null;
    }
}
