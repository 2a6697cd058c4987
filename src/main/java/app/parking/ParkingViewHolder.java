/*
 * Holds one parking row's views, looked up once by id when the holder is built, so ParkingAdapter
 * can fill them on every bind without searching the layout again. Its attach and detach hooks,
 * which TrackedAdapter calls on bind and recycle, do nothing.
 */
package app.parking;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmemex.core.views.CircularProgressBar;
import com.calledor.game.R;

import app.views.Holder;
import recycler.ViewHolderBase;

public final class ParkingViewHolder extends ViewHolderBase implements Holder
{
    /**
     * Circular bar driven by the spot's status percent; fuelProgress below is the plain bar for
     * fuel.
     */
    public final CircularProgressBar statusProgress;
    public final ProgressBar fuelProgress;
    public final TextView takeButton;
    public final TextView fillButton;

    public final TextView nameText;
    public final View timedDivider;
    public final TextView timedText;
    public final ImageView image;
    public final TextView statusText;
    public final TextView fuelText;
    public final View divider;

    /**
     * The adapter argument is not stored; every field depends only on the inflated view.
     */
    public ParkingViewHolder(ParkingAdapter parkingAdapter, View view)
    {
        super(view);

        this.nameText = (TextView) view.findViewById(R.id.name);
        this.timedDivider = view.findViewById(R.id.timed_divider);
        this.timedText = (TextView) view.findViewById(R.id.timed_text);
        this.image = (ImageView) view.findViewById(com.appsflyer.R.id.image);
        this.statusProgress = (CircularProgressBar) view.findViewById(R.id.status_progress);
        this.statusText = (TextView) view.findViewById(R.id.status_text);
        this.fuelProgress = (ProgressBar) view.findViewById(R.id.fuel_progress);
        this.fuelText = (TextView) view.findViewById(R.id.fuel_text);
        this.takeButton = (TextView) view.findViewById(R.id.btn_take);
        this.fillButton = (TextView) view.findViewById(R.id.btn_fill);
        this.divider = view.findViewById(R.id.divider);
    }

    /**
     * No per-row work is started on attach, so both hooks are empty.
     */
    @Override
    public void onDetach() { }

    @Override
    public void onAttach() { }
}
