/*
 * Builds the coins submenu header. It shows four caller-supplied strings and wires a close button
 * and a back button, both tinted with the fraction manager's colors. The strings are copied into
 * the views only in onCreateView, so they must be set before the view is created. Later changes
 * are not shown until the view is built again.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.d_2;

import com.melmemex.core.managers.ButtonAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class FractionCoinsHeaderFragment extends Fragment
{
    /**
     * Between onCreateView and onDestroyView this holds the inflated root and its child views;
     * outside that span it is null.
     */
    public d_2 headerViews;

    public int menuIndex = 0;

    public String familyName;
    public String memberName;
    public String rankText;
    public String coinsText;

    public static final CoinsHeaderFactory defaultHeaderHolder = new CoinsHeaderFactory();

    public FractionCoinsHeaderFragment()
    {
        super();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        // A fresh holder is made on every view creation, so views from an earlier creation are
        // never reused.
        headerViews = new d_2();
        headerViews.a = inflater.inflate(R.layout.fraction_header_submenucoins_fragment, group, false);

        headerViews.e = (TextView)((View) headerViews.a).findViewById(R.id.fam_header_submenucoins_family);
        headerViews.f = (TextView)((View) headerViews.a).findViewById(R.id.fam_header_submenucoins_name);
        headerViews.g = (TextView)((View) headerViews.a).findViewById(R.id.fam_header_submenucoins_rank);
        headerViews.h = (TextView)((View) headerViews.a).findViewById(R.id.fam_header_submenucoins_coins);
        // The close button gets a press animator, the fraction tint, and a ConfirmClickListener
        // with code 0.
        headerViews.b = (FrameLayout)((View) headerViews.a).findViewById(R.id.fam_header_submenucoins_close);

        ((FrameLayout) headerViews.b).setOnTouchListener(new ButtonAnimator(getContext(), (FrameLayout) headerViews.b));
        ((FrameLayout) headerViews.b).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        // The coins button only receives the tint here and has no touch or click listener.
        headerViews.d = (LinearLayout)((View) headerViews.a).findViewById(R.id.frac_header_coins_button);

        ((LinearLayout) headerViews.d).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        ((FrameLayout) headerViews.b).setOnClickListener(new ConfirmClickListener(this, 0));

        // The back button is wired like the close button but with code 1, so the shared listener
        // can tell the two apart.
        headerViews.c = (LinearLayout)((View) headerViews.a).findViewById(R.id.fam_header_submenucoins_back);
        ((LinearLayout) headerViews.c).setOnTouchListener(new ButtonAnimator(getContext(), (LinearLayout) headerViews.c));
        ((LinearLayout) headerViews.c).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        ((LinearLayout) headerViews.c).setOnClickListener(new ConfirmClickListener(this, 1));

        ((TextView) headerViews.e).setText(familyName);
        ((TextView) headerViews.f).setText(memberName);
        ((TextView) headerViews.g).setText(rankText);
        ((TextView) headerViews.h).setText(coinsText);

        return (View) headerViews.a;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the holder after the base teardown lets the old views be collected while the
        // fragment instance lives on.
        headerViews = null;
    }
}
