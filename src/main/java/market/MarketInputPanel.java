/*
 * Shows a full-screen panel for entering a price for one market item and opens the game keyboard
 * on its price field. The caller must set item before createView runs, since view creation reads
 * the item's icon ids, counts and name. Icon loading follows the same three sources as the
 * inventory grid, with the snapshot result delivered to a BitmapCallback built on this panel.
 * onShown just calls show, and hide adds nothing to the base class.
 */
package market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.d_2;

import app.views.BaseInterface;

import com.nornerel.core.views.CustomEditText;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import io.sentry.util.a_2;

import transport.backend.ActivityRef;

public final class MarketInputPanel extends BaseInterface {

    public ImageView icon;
    public TextView countView;
    public TextView nameView;

    public final MarketFragment market;

    public MarketInputPanel(NvEventQueueActivity activity, MarketFragment market) {
        super(activity);

        this.market = market;
    }

    @Override
    public final void onShown() {
        show();
    }

    public int mode;

    /**
     * The basket row the price is for.
     */
    public int position;

    public CustomEditText priceInput;

    public MarketItem item;


    @Override
    public final void createView() {
        // Returns early when a view exists, so repeated calls never add a second panel to the
        // front layout.
        if(hasView()) return;

        LayoutInflater inflater = (LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup)inflater.inflate(R.layout.market_input, null);

        // -1 is MATCH_PARENT for both sides; the params are set again after adding so the panel
        // fills the front UI layout.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view,-1,-1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
        params.width = -1;
        params.height = -1;

        view.setLayoutParams(params);

        icon = view.findViewById(R.id.market_icon);
        countView = view.findViewById(R.id.market_count);
        nameView = view.findViewById(R.id.market_name);
        priceInput = view.findViewById(R.id.market_price);

        // The same BitmapCallback type serves as keyboard-open listener here and as snapshot
        // callback below, each built on this panel.
        priceInput.setOnKeyboardOpenListener(new BitmapCallback(this));

        // Icon source order matches MarketAdapter2: iconName when iconId is -1, iconId when typeId
        // is -1, otherwise a 42sdp snapshot.
        if(item.iconId == -1) {
            icon.clearAnimation();
            icon.setAlpha(0f);
            icon.setImageDrawable(null);
            a_2.c(icon, item.iconName, NvEventQueueActivity.getInstance());

            d_2.s(icon,1f,300);
        }
        else if(item.typeId == -1) {
            icon.clearAnimation();
            icon.setAlpha(0f);
            icon.setImageDrawable(null);
            a_2.b(icon, item.iconId, NvEventQueueActivity.getInstance());

            d_2.s(icon,1f,300);
        }
        else {
            icon.clearAnimation();
            icon.setAlpha(0f);
            icon.setImageDrawable(null);
            NvEventQueueActivity.getInstance().getSnapShotHelper().RequestSnapShot(item.typeId, item.iconId,0,0,20f,180f,45f,1f,
                    (int)NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                    (int)NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._42sdp),
                    new BitmapCallback(this)
            );
        }

        // A positive stackCount, the quantity picked for a stack, is shown instead of the full
        // count.
        if(item.stackCount > 0) countView.setText("" + item.stackCount);
        else countView.setText("" + item.count);
        nameView.setText(""+item.name);

        // The keyboard opens at once, seeded with the field's current text; ActivityRef receives
        // this panel, the layout params and 11.
        NvEventQueueActivity.getInstance().getKeyboardManager().openKeyboard(priceInput, true, false, true, false, false, new ActivityRef(this, params, 11), priceInput.getText().toString());
    }

    @Override
    public final void hide() {
        super.hide();

    }
}
