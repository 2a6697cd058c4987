/*
 * When clicked, sends response 15 for a rank entry, with sub-code 2 for action 0 and 3 for any
 * other action, and the entry's number as the third argument.
 */
package app.fraction.ui;

import android.view.View;

import com.jalnozo.devtech.NvEventQueueActivity;

public final class RankClickListener implements View.OnClickListener {

    public final int action;
    public final RankData owner;

    public RankClickListener(RankData owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // owner.number is parsed on every click, and text that is not a decimal int throws
        // NumberFormatException. For example, "12" sends 12, but "" throws.
        switch(action) {
            default:
                NvEventQueueActivity.getInstance().getFractionManager().SendResponse(15, 3, Integer.parseInt(owner.number));
                break;
            case 0:
                NvEventQueueActivity.getInstance().getFractionManager().SendResponse(15, 2, Integer.parseInt(owner.number));
                break;
        }
    }
}
