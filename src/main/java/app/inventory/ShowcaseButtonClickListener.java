package app.inventory;

import android.view.View;

/**
 * Kind 0 closes the panel, kinds 1 and 2 both hide item details, and any other kind hides player
 * stats.
 */
public final class ShowcaseButtonClickListener implements View.OnClickListener {
    public final InventoryPanel host;
    public final int kind;

    public ShowcaseButtonClickListener(InventoryPanel host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Closing is blocked during showcase stages 23 to 26.
                if (host.activity.getClientVars().getInt("showcase_stage") == 23
                        || host.activity.getClientVars().getInt("showcase_stage") == 24
                        || host.activity.getClientVars().getInt("showcase_stage") == 25
                        || host.activity.getClientVars().getInt("showcase_stage") == 26) break;
                host.show();
                break;
            case 1:
                host.hideItemDetails();
                break;
            case 2:
                host.hideItemDetails();
                break;
            default:
                host.hidePlayerStats();
        }
    }
}
