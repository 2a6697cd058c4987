/*
 * Runnable that copies two strings from a DeferredAction into the parameter text views of one
 * beltatix screen. The constructor's kind fixes the screen: 0 targets the actions fragment, 1 the
 * fine fragment, and any other value the amount fragment. Each fragment is read from the
 * BeltatixManager stored as the payload's target. If that fragment currently has no views, the
 * task does nothing, so it may run after the screen's view is destroyed.
 */
package beltatix.ui;

import com.nornerel.core.ui.beltatix.BeltatixManager;

import app.menu.DeferredAction;

public final class BeltatixUpdateTask implements Runnable
{
    private final int kind;
    private final DeferredAction payload;

    public BeltatixUpdateTask(final DeferredAction payload, final int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // This default branch covers every kind other than 0 and 1, so kind 2 or -1 both
            // update the amount screen.
            default: {
                final AmountFragment amountFragment = ((BeltatixManager)this.payload.target).amountFragment;
                // target must be a BeltatixManager, and extra and extra2 must be Strings;
                // otherwise these casts throw ClassCastException.
                final String param1 = (String)this.payload.extra;
                final String param2 = (String)this.payload.extra2;
                final AmountViews views = amountFragment.views;
                if (views != null) {
                    views.amountParam1.setText(param1);
                    amountFragment.views.amountParam2.setText(param2);
                }
                return;
            }
            case 1: {
                final FineFragment fineFragment = ((BeltatixManager)this.payload.target).fineFragment;
                final String param1 = (String)this.payload.extra;
                final String param2 = (String)this.payload.extra2;
                final FineViews views2 = fineFragment.views;
                if (views2 != null) {
                    views2.fineParam1.setText(param1);
                    fineFragment.views.fineParam2.setText(param2);
                }
                return;
            }
            case 0: {
                final ActionsFragment actionsFragment = ((BeltatixManager)this.payload.target).actionsFragment;
                final String param1 = (String)this.payload.extra;
                final String param2 = (String)this.payload.extra2;
                final ActionsViews views3 = actionsFragment.views;
                if (views3 != null) {
                    views3.actionParam1.setText(param1);
                    actionsFragment.views.actionParam2.setText(param2);
                }
                return;
            }
        }
    }
}
