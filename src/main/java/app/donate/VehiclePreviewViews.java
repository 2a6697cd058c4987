/*
 * Holds the vehicle preview page's views for one view lifetime of DonateVehiclePreviewFragment.
 */
package app.donate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class VehiclePreviewViews
{
    public View rootView = null;

    public LinearLayout backButton = null;
    public TextView titleText = null;
    public ImageView previewImage = null;
    public TextView speedText = null;
    public TextView accelerateText = null;
    public ProgressBar speedBar = null;
    public ProgressBar accelerateBar = null;
    public CardView buyButton = null;
    public ImageView buyButtonImage = null;
    public TextView buyButtonText = null;
    /**
     * Both arrays have a fixed size of twelve, matching colorIndices. Slot i holds color button
     * number i + 1 and its selection mark.
     */
    public final CardView[] colorButtons = new CardView[12];
    public final ImageView[] colorSelectedMarks = new ImageView[12];
}
