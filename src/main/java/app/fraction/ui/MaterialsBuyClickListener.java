/*
 * Sends one of two fixed responses to the fraction manager when a MaterialsBuyFragment button is
 * clicked: action 0 sends (44, 0, 0), and any other action sends (43, 1, 0).
 */
package app.fraction.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class MaterialsBuyClickListener implements View.OnClickListener {

    /**
     * It is only compared with 0, so every non-zero value behaves the same.
     */
    public final int action;
    public final MaterialsBuyFragment owner;

    public MaterialsBuyClickListener(MaterialsBuyFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            default:
                NvEventQueueActivity.getInstance().getFractionManager().SendResponse(43, 1, 0);
                break;
            case 0:
                NvEventQueueActivity.getInstance().getFractionManager().SendResponse(44, 0, 0);
                break;
        }
    }


}
