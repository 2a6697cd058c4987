/*
 * Full-screen dialog for choosing a stack count for one basket item. It inflates market_stack into
 * the front UI layout, forwards seek bar changes to SeekListener and sends button taps to
 * StackClickListener. That listener reads the owner fragment, item and selectedCount fields here
 * as its shared state. item must be set before either button is pressed, because both paths
 * dereference it.
 */
package market;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import seekbar.SeekListener;
import app.views.BaseInterface;

public final class MarketStackDialog extends BaseInterface {

    public TextView countText;
    public TextView maxCountText;
    public SeekBar seekBar;
    public TextView confirmButton;
    public TextView cancelButton;
    /**
     * The item being sized: confirm writes selectedCount into its stackCount, and cancel uses its
     * id for the RPC, the grid deselection and the basket removal.
     */
    public MarketItem item;
    public final MarketFragment owner;
    /**
     * Starts at 0. StackClickListener copies it into item.stackCount on confirm.
     */
    public int selectedCount = 0;

    public MarketStackDialog(NvEventQueueActivity activity, MarketFragment owner) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public final void onShown() {
        this.show();
    }

    @Override
    public final void createView() {
        // Returning here when a view exists keeps a second createView from adding another copy of
        // the layout and another set of listeners.
        if (hasView()) return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
        this.view = (ViewGroup) inflater.inflate(R.layout.market_stack, null);

        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        this.view.setLayoutParams(params);

        this.countText = (TextView) this.view.findViewById(R.id.market_seek_count);
        this.maxCountText = (TextView) this.view.findViewById(R.id.market_seek_count_max);

        this.seekBar = (SeekBar) this.view.findViewById(R.id.market_seek);
        this.seekBar.setOnSeekBarChangeListener(new SeekListener(this, 2));

        this.confirmButton = (TextView) this.view.findViewById(R.id.market_confirm);
        this.confirmButton.setOnTouchListener(new ButtonAnimator(this.activity, this.confirmButton));
        this.confirmButton.setOnClickListener(new StackClickListener(this, 0));

        this.cancelButton = (TextView) this.view.findViewById(R.id.market_cancel);
        this.cancelButton.setOnTouchListener(new ButtonAnimator(this.activity, this.cancelButton));
        // Action 0 confirms the count; action 1, like any non-zero action, takes the cancel path.
        this.cancelButton.setOnClickListener(new StackClickListener(this, 1));
    }

    @Override
    public final void hide() {
        super.hide();
    }
}
