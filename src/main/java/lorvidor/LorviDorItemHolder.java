/*
 * Looks up, by resource id, the child views of one row bound by LorviDorAdapter and exposes them
 * as final fields that the adapter reads directly. The holder stores no item data and binds
 * nothing itself; its attach and detach hooks do nothing.
 */
package lorvidor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.Holder;

/**
 * Holds the child views of one lorvidor_line_item row, looked up once here so binding does not
 * search the tree again. The adapter fills and toggles every one of them on each bind.
 */
public final class LorviDorItemHolder extends ViewHolderBase implements Holder {
    /**
     * Same view handed to the base class; the adapter also searches it for number_bg, buy_frame
     * and the two button backgrounds, which have no field here.
     */
    public final View itemView;
    public final FrameLayout marginFrame;
    public final TextView number;
    public final ImageView progress;
    public final TextView name1;
    public final TextView nutName1;
    public final TextView name2;
    public final TextView nutName2;
    public final ImageView buyBg;
    public final TextView buy;
    public final ImageView icon1;
    public final ImageView nut1;
    public final ImageView icon2;
    public final ImageView nut2;
    public final TextView get1;
    public final TextView get2;
    public final ImageView background1;
    public final ImageView background2;
    /**
     * Shown by default on each bind and set GONE when the matching slot's status is 0.
     */
    public final ImageView selected1;
    public final ImageView selected2;
    /**
     * Slot containers that the adapter dims to alpha 0.3 when a slot's status is 0, and hides on
     * the reset row.
     */
    public final FrameLayout frameTop;
    public final FrameLayout frameBottom;
    /**
     * Visible only at positions above 127, where it carries the reset price text and click
     * handler.
     */
    public final TextView clear;

    /**
     * Each lookup runs once per holder; findViewById returns null for an id absent from the
     * inflated layout, and the adapter would then fail on first use of that field.
     */
    public LorviDorItemHolder(LorviDorAdapter lorviDorAdapter, View view) {
        super(view);
        itemView = view;
        marginFrame = itemView.findViewById(R.id.margin_frame);
        name1 = itemView.findViewById(R.id.name1);
        nutName1 = itemView.findViewById(R.id.nut_name1);
        nutName2 = itemView.findViewById(R.id.nut_name2);
        name2 = itemView.findViewById(R.id.name2);
        get1 = itemView.findViewById(R.id.get1);
        get2 = itemView.findViewById(R.id.get2);
        background1 = itemView.findViewById(R.id.background1);
        background2 = itemView.findViewById(R.id.background2);
        selected1 = itemView.findViewById(R.id.selected1);
        selected2 = itemView.findViewById(R.id.selected2);
        icon1 = itemView.findViewById(R.id.icon1);
        icon2 = itemView.findViewById(R.id.icon2);
        nut1 = itemView.findViewById(R.id.nut1);
        nut2 = itemView.findViewById(R.id.nut2);
        number = itemView.findViewById(R.id.number);
        ImageView number_bg = itemView.findViewById(R.id.number_bg);
        progress = itemView.findViewById(R.id.progress);
        buyBg = itemView.findViewById(R.id.buy_bg);
        buy = itemView.findViewById(R.id.buy);
        frameTop = itemView.findViewById(R.id.frame_top);
        frameBottom = itemView.findViewById(R.id.frame_bottom);
        clear = itemView.findViewById(R.id.clear);
    }

    @Override // app.views.Holder
    public final void onAttach() {
    }

    @Override // app.views.Holder
    public final void onDetach() {
    }
}
