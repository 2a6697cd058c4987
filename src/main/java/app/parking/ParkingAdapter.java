/*
 * Binds a list of ParkingSpot entries to parking_item rows. Each bind fills the row's texts and
 * bars and asks the activity's snapshot helper for a vehicle image, which arrives through a
 * SnapshotCallback. It also wires the take and fill buttons to ItemClickListener, which reports
 * taps to the listener field.
 */
package app.parking;

import android.view.View;
import android.widget.ImageView;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.views.TrackedAdapter;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import recycler.ViewHolderBase;
import snapshot.SnapshotCallback;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public final class ParkingAdapter extends TrackedAdapter
{
    public ArrayList<ParkingSpot> items;
    /**
     * Receiver of button taps; it may stay null, in which case taps are ignored.
     */
    public ActionModeWrapper listener;

    public ParkingAdapter(ArrayList<ParkingSpot> items)
    {
        this.items = items;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i)
    {
        return new ParkingViewHolder(this, d_2.h(recyclerView, R.layout.parking_item, recyclerView, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int idx)
    {
        // Lets TrackedAdapter record the holder and call its attach hooks before the row is
        // filled.
        super.onBindViewHolder(holder, idx);

        ParkingViewHolder ph = (ParkingViewHolder)holder;
        ParkingSpot item = items.get(idx);

        // Only the last row hides its divider: with three items, index 2 hides it and indexes 0
        // and 1 show it. Both branches set it because recycled holders keep their previous state.
        if(idx == items.size() - 1)
            ph.divider.setVisibility(View.GONE);
        else
            ph.divider.setVisibility(View.VISIBLE);

        ph.nameText.setText(item.name);
        ph.timedDivider.setVisibility(item.timed ? View.VISIBLE : View.GONE);
        ph.timedText.setVisibility(item.timed ? View.VISIBLE : View.GONE);

        ImageView image = ph.image;
        // Clears any image a recycled holder still shows from an earlier row and keeps it
        // transparent until the new snapshot is applied.
        image.clearAnimation();
        image.setAlpha(0.0f);
        image.setImageDrawable(null);

        // The callback gets this holder and idx, so the result can be checked against the holder's
        // position when it arrives; width and height come from the same dimension.
        NvEventQueueActivity.getInstance().getSnapShotHelper().RequestSnapShot(1, item.modelId, item.primaryColor, item.secondaryColor, 20.0f, 180.0f, 45.0f, 1.0f, (int)NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._149sdp), (int)NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._149sdp), new SnapshotCallback(this, ph, idx, 9));

        ph.statusProgress.setValue(item.statusPercent);
        // A value of 75 shows as 75%.
        ph.statusText.setText(item.statusPercent + "%");

        ph.fuelProgress.setProgress(item.fuelPercent);
        ph.fuelText.setText(item.fuelPercent + "%");

        View view = ph.takeButton;
        view.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), view));
        view.setOnClickListener(new ItemClickListener(this, item, 0));

        View fillButton;
        // When filling is not allowed the button is dimmed to 0.2 alpha and its listeners are
        // cleared, so a reused holder does not keep handlers from a spot that allowed it.
        if(item.canFill)
        {
            fillButton = ph.fillButton;
            fillButton.setAlpha(1.0f);
            fillButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), fillButton));
            fillButton.setOnClickListener(new ItemClickListener(this, item, 1));
        }
        else
        {
            fillButton = ph.fillButton;
            fillButton.setAlpha(0.2f);
            fillButton.setOnTouchListener(null);
            fillButton.setOnClickListener(null);
        }
    }
}
