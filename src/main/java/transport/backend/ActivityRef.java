package transport.backend;

import android.widget.FrameLayout;

import app.keyboard.Router;
import market.MarketInputPanel;

/**
 * What a screen hears from the game keyboard it opened for one of its fields; the kind says whose
 * field it is: 11 the market's price field (MarketInputPanel, with its layout params), where the
 * panel rises with the keyboard and the price handed over is set on its basket row.
 */
public final class ActivityRef implements Router {
    public final Object owner;
    public final Object params;
    public final int kind;

    public ActivityRef(Object owner, Object params, int kind) {
        this.owner = owner;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void onTextInput(String text) {
    }

    @Override
    public void onHeightChanged(int height) {
        switch (kind) {
            case 11:
                MarketInputPanel panel = (MarketInputPanel) owner;
                if (panel.hasView()) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
                    lp.bottomMargin = height;
                    panel.view.setLayoutParams(lp);
                }
                break;
        }
    }

    @Override
    public void onTextSubmit(String text) {
        switch (kind) {
            case 11:
                // An empty or non-numeric price counts as none (0): checkout then flags the row.
                MarketInputPanel panel = (MarketInputPanel) owner;
                int price = 0;
                try {
                    price = Integer.parseInt(text.trim());
                } catch (NumberFormatException ignored) {
                }
                panel.item.amount = price;
                panel.market.basketAdapter.setPrice(panel.position, price);
                panel.show();
                break;
        }
    }
}
