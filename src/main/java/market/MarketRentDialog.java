/*
 * Full-screen rent prompt. It inflates market_rent into the front UI layout and sends its two
 * buttons to RentClickListener, which posts the answer as a MARKET RPC. createView returns early
 * once a view exists, so each view gets its listeners once. onShown calls show().
 */
package market;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;

public final class MarketRentDialog extends BaseInterface {

    /**
     * These stay null until createView runs, so any code that writes to them must wait until the
     * view exists.
     */
    public TextView numberText;
    public TextView rentText;
    public TextView stateText;
    public TextView confirmButton;
    public TextView cancelButton;

    public MarketRentDialog(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public final void onShown() {
        this.show();
    }

    @Override
    public final void createView() {
        if (hasView()) return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
        this.view = (ViewGroup) inflater.inflate(R.layout.market_rent, null);

        // MATCH_PARENT in both directions, so the prompt fills the front UI layout.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        this.view.setLayoutParams(params);

        this.numberText = (TextView) this.view.findViewById(R.id.market_number);
        this.stateText = (TextView) this.view.findViewById(R.id.market_state);
        this.rentText = (TextView) this.view.findViewById(R.id.market_rent);

        this.confirmButton = (TextView) this.view.findViewById(R.id.market_confirm);
        this.confirmButton.setOnTouchListener(new ButtonAnimator(this.activity, this.confirmButton));
        // Action 0 sends the confirm answer. Action 1, like any non-zero action, sends the cancel
        // answer and then calls show() on this dialog.
        this.confirmButton.setOnClickListener(new RentClickListener(this, 0));

        this.cancelButton = (TextView) this.view.findViewById(R.id.market_cancel);
        this.cancelButton.setOnTouchListener(new ButtonAnimator(this.activity, this.cancelButton));
        this.cancelButton.setOnClickListener(new RentClickListener(this, 1));
    }

    @Override
    public final void hide() {
        super.hide();
    }
}
