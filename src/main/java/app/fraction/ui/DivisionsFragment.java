/*
 * Builds a screen of four division cards, each with a title, name, date and mission text, a table
 * frame and a button. onCreateView inflates the layout and collects the views into parallel
 * four-slot arrays in the views holder. It tints the tables and buttons with the fraction
 * manager's shared tint list and wires each button to a DivisionClickListener carrying its index.
 * Once every card is wired, it sends one response to the fraction manager. The holder exists only
 * between onCreateView and onDestroyView.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.i4_2;
import androidx.fragment.app.Fragment;

import com.nornerel.core.ui.fraction.FractionManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

public class DivisionsFragment extends Fragment {
    public static final DivisionFactory factory = new DivisionFactory();
    /**
     * Null before onCreateView and after onDestroyView, so any code that reads it must run while
     * the view exists.
     */
    public i4_2 views;

    public DivisionsFragment() {
    }

    /**
     * Fetched from the activity singleton on every call rather than cached. DivisionClickListener
     * calls it to send the button responses.
     */
    public final FractionManager getFractionManager2() {
        return NvEventQueueActivity.getInstance().getFractionManager();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A fresh holder is made on every view creation. Slot c holds the root; b, d, e and f hold
        // the title, name, date and mission texts; g holds the buttons and h the tables.
        this.views = new i4_2((Object) null);
        this.views.c = layoutInflater.inflate(R.layout.fraction_content_divisions_fragment, viewGroup, false);

        // Every array has length 4, one entry per card. Index k pairs with the view IDs ending in
        // k+1; for example, index 0 gets title1, name1, date1, mission1, btn1 and table1.
        this.views.b = new TextView[4];
        this.views.d = new TextView[4];
        this.views.e = new TextView[4];
        this.views.f = new TextView[4];
        this.views.g = new FrameLayout[4];
        // The table and button frames below all take the same tintColors list from the fraction
        // manager. Each button also gets ButtonAnimator touch feedback in addition to its click
        // listener. Button k's listener is built with index k, so it sends k+1.
        this.views.h = new FrameLayout[4];

        ((TextView[]) this.views.b)[0] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_title1);
        ((TextView[]) this.views.b)[1] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_title2);
        ((TextView[]) this.views.b)[2] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_title3);
        ((TextView[]) this.views.b)[3] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_title4);

        ((TextView[]) this.views.d)[0] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_name1);
        ((TextView[]) this.views.d)[1] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_name2);
        ((TextView[]) this.views.d)[2] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_name3);
        ((TextView[]) this.views.d)[3] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_name4);

        ((TextView[]) this.views.e)[0] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_date1);
        ((TextView[]) this.views.e)[1] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_date2);
        ((TextView[]) this.views.e)[2] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_date3);
        ((TextView[]) this.views.e)[3] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_date4);

        ((TextView[]) this.views.f)[0] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_mission1);
        ((TextView[]) this.views.f)[1] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_mission2);
        ((TextView[]) this.views.f)[2] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_mission3);
        ((TextView[]) this.views.f)[3] = (TextView) ((View) this.views.c).findViewById(R.id.frac_content_div_mission4);

        ((FrameLayout[]) this.views.g)[0] = (FrameLayout) ((View) this.views.c).findViewById(R.id.frac_content_div_btn1);
        ((FrameLayout[]) this.views.g)[1] = (FrameLayout) ((View) this.views.c).findViewById(R.id.frac_content_div_btn2);
        ((FrameLayout[]) this.views.g)[2] = (FrameLayout) ((View) this.views.c).findViewById(R.id.frac_content_div_btn3);
        ((FrameLayout[]) this.views.g)[3] = (FrameLayout) ((View) this.views.c).findViewById(R.id.frac_content_div_btn4);

        ((FrameLayout[]) this.views.h)[0] = (FrameLayout) ((View) this.views.c).findViewById(R.id.frac_content_div_table1);
        ((FrameLayout[]) this.views.h)[0].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        ((FrameLayout[]) this.views.h)[1] = (FrameLayout) ((View) this.views.c).findViewById(R.id.frac_content_div_table2);
        ((FrameLayout[]) this.views.h)[1].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        ((FrameLayout[]) this.views.h)[2] = (FrameLayout) ((View) this.views.c).findViewById(R.id.frac_content_div_table3);
        ((FrameLayout[]) this.views.h)[2].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        ((FrameLayout[]) this.views.h)[3] = (FrameLayout) ((View) this.views.c).findViewById(R.id.frac_content_div_table4);
        ((FrameLayout[]) this.views.h)[3].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        ((FrameLayout[]) this.views.g)[0].setOnTouchListener(new ButtonAnimator(getContext(), ((FrameLayout[]) this.views.g)[0]));
        ((FrameLayout[]) this.views.g)[0].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        ((FrameLayout[]) this.views.g)[1].setOnTouchListener(new ButtonAnimator(getContext(), ((FrameLayout[]) this.views.g)[1]));
        ((FrameLayout[]) this.views.g)[1].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        ((FrameLayout[]) this.views.g)[2].setOnTouchListener(new ButtonAnimator(getContext(), ((FrameLayout[]) this.views.g)[2]));
        ((FrameLayout[]) this.views.g)[2].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        ((FrameLayout[]) this.views.g)[3].setOnTouchListener(new ButtonAnimator(getContext(), ((FrameLayout[]) this.views.g)[3]));
        ((FrameLayout[]) this.views.g)[3].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        ((FrameLayout[]) this.views.g)[0].setOnClickListener(new DivisionClickListener(this, 0));
        ((FrameLayout[]) this.views.g)[1].setOnClickListener(new DivisionClickListener(this, 1));
        ((FrameLayout[]) this.views.g)[2].setOnClickListener(new DivisionClickListener(this, 2));
        ((FrameLayout[]) this.views.g)[3].setOnClickListener(new DivisionClickListener(this, 3));

        // Sent once, after all four cards are found and wired, with arguments 9, 0, 1. Its second
        // value, 0, differs from the values 1 to 4 that the button taps send.
        getFractionManager2().SendResponse(9, 0, 1);

        // The root was inflated with attach set to false, so the fragment framework attaches the
        // returned view itself.
        return (View) this.views.c;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is torn down, since the fragment object can
        // outlive its view.
        this.views = null;
    }
}
