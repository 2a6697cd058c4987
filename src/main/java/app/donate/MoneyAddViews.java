package app.donate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the coin exchange page's views for one view lifetime of DonateMoneyAddFragment.
 */
public final class MoneyAddViews
{
    public View rootView = null;

    public LinearLayout backButton = null;
    public TextView balanceText = null;
    public ConstraintLayout sumButton = null;
    public ConstraintLayout sumResultButton = null;
    public TextView sumText = null;
    public TextView sumResultText = null;
    public CardView acceptButton = null;
    public CardView cancelButton = null;

    /**
     * The text field that the open keyboard input is meant for. It is null when no sum entry is in
     * progress.
     */
    public TextView pendingAction = null;
}
